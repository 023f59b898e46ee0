/*
 * QuickActionBar calls this when one of its buttons is tapped, passing itself, the item's position
 * and its action id.
 */
package de.dradeto.soft.quickaction;

public interface QuickActionListener {
	public void onActionItemSelected(QuickActionBar source, int pos, int actionId);

}
