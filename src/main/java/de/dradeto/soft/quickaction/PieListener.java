/*
 * Callback for a pie-menu click that receives the item and its position.
 */
package de.dradeto.soft.quickaction;

public interface PieListener {
    public void onItemClick(QuickActionItem item, int position);

}
