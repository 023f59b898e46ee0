/*
 * A value object that pairs a title, icon, key and description with its owning Portal. toString
 * returns only the title, so anything that shows the item as text displays its title.
 */
package de.dradeto.soft;

import android.graphics.drawable.Drawable;

class PortalItem {
    final Portal portal;
    public final Drawable icon;
    public final String key;
    public final String title;
    public final String description;

    public PortalItem(Portal portal, String title, Drawable icon, String key, String description) {
        this.portal = portal;
        this.title = title;
        this.icon = icon;
        this.key = key;
        this.description = description;
    }

    @Override
    public String toString() {
        return title;
    }
}
