/*
 * ImageView that shows the expander drawable and carries a VideoEntry set by its owner. The
 * drawable is loaded once in the constructor, so showIcon and hideIcon only swap it in or clear
 * it.
 */
package de.dradeto.soft;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DetailsButton extends ImageView {

	private VideoEntry details = null;
	private Drawable expanderDrawable;
	
	public DetailsButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
        expanderDrawable = getResources().getDrawable(R.drawable.expander);
        setImageDrawable(expanderDrawable);
        setPadding(12, 8, 20, 8);
        details = null;
	}
	
	public void setDetails(VideoEntry details) {
		this.details = details;
	}
	
	public VideoEntry getDetails() {
		return details;
	}
	
	public void showIcon() {
	    this.setImageDrawable(expanderDrawable);
	}
	
	public void hideIcon() {
	    this.setImageDrawable(null);
	}
}
