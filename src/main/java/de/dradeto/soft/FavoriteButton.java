/*
 * Star ImageView that carries a VideoEntry and shows the on or off star for it. Both drawables are
 * loaded once in the constructor, and setItem picks between them.
 */
package de.dradeto.soft;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FavoriteButton extends ImageView {
    
	private Drawable onDrawable;
	private Drawable offDrawable;
	private VideoEntry item = null;
	
	public FavoriteButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
        offDrawable = getResources().getDrawable(android.R.drawable.btn_star_big_off);
        onDrawable = getResources().getDrawable(android.R.drawable.btn_star_big_on);
        this.setImageDrawable(offDrawable);
        this.setPadding(12, 2, 8, 2);
        this.item = null;
	}
	
	public void showOnIcon() {
		this.setImageDrawable(onDrawable);
	}
	
	public void showOffIcon() {
	    this.setImageDrawable(offDrawable);
	}
	
	public void setItem(VideoEntry item) {
		this.item = item;
		// A loading item shows the on star unless BaseActivity.pendingFlag is nonzero, which
		// switches it back off. A null item throws NullPointerException here, after the field has
		// already been set.
		if (item.isLoading()) {
			showOnIcon();
			if (BaseActivity.pendingFlag != 0) {
				showOffIcon();
			}
		} else {
			showOffIcon();
		}
	}
	
	public VideoEntry getItem() {
		return item;
	}
}
