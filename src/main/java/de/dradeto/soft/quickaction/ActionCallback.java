/*
 * Declares a single no-argument callback, onAction, for code that reacts to an action.
 */
package de.dradeto.soft.quickaction;

public interface ActionCallback {
	public void onAction();

}
