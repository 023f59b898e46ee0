/*
 * Hands a click on the favourites button to Portal.openFavorites, which asks for an account first
 * when none is stored.
 */
package de.dradeto.soft;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {
    final Portal portal;

    FavoritesClickListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onClick(View v) {
        portal.openFavorites();
    }
}
