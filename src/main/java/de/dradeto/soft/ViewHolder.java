package de.dradeto.soft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Один набор кнопок и текстовых полей элемента списка*/
	public class ViewHolder {
	    public TextView title;
	    public TextView subtitle;
	    public ImageView image;
	    public DetailsButton detailsButton;
	    public FavoriteButton favoriteButton;
	    public View itemView;
	    public View footerView;
	}
