/*
 * Supplies the pie menu's items by index, from 0 to getCount() minus one.
 */
package de.dradeto.soft.quickaction;

public interface PieAdapter {
    int getCount();

    QuickActionItem getItem(int position);
}
