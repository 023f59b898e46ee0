/*
 * Value holder for one player application offered by DefaultPlayerChooser.
 * PlayerChoiceClickListener stores its title, description and summary as the video player.
 * toString returns only the title, so adapters that show toString display just that.
 */
package de.dradeto.soft;

import android.graphics.drawable.Drawable;

class PlayerAppItem
{
  final DefaultPlayerChooser owner;
  public final String title;
  public final Drawable icon;
  public final String description;
  public final String summary;
  
  public PlayerAppItem(DefaultPlayerChooser owner, String title, Drawable icon, String description, String summary) {
		this.owner = owner;
  	this.title = title;
  	this.icon = icon;
  	this.description = description;
  	this.summary = summary;
  }
  
  @Override
  public String toString(){
  	return title;
  }
}
