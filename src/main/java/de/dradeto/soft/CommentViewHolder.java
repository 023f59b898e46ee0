/*
 * Plain holder for one comment row's root view, title text and icon image.
 */
package de.dradeto.soft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {

	public View root;
	public TextView title;
	public ImageView icon;

}
