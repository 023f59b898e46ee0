/*
 * List adapter for the player chooser that draws each PlayerAppItem's icon to the left of its text
 * at a density-scaled size.
 */
package de.dradeto.soft;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class MenuItemAdapter extends ArrayAdapter<PlayerAppItem>
{
	final DefaultPlayerChooser activity;
	final PlayerAppItem[] items;
	
	/**
	 * items is read by list position, so it must be at least as long as objects and in the same
	 * order.
	 */
	MenuItemAdapter(DefaultPlayerChooser activity, Context context, int resource, int textViewResourceId, PlayerAppItem[] objects, PlayerAppItem[] items) {
  	super(context, resource, textViewResourceId, objects);
		this.activity = activity;
		this.items  = items;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    
    TextView tv = (TextView)view.findViewById(android.R.id.text1);
    int dps = 32;
    float scale = activity.portal.getResources().getDisplayMetrics().density;
    // Converts 32 dp to pixels with rounding; at density 2.0 this gives (int)64.5 = 64 px.
    int pixels = (int) (dps * scale + 0.5f);
        
    // Bounds are required because setCompoundDrawables uses them as given.
    items[position].icon.setBounds(0, 0, pixels, pixels);
    tv.setCompoundDrawables(items[position].icon, null, null, null);
        
    int dps2 = 5;
    float scale2 = activity.portal.getResources().getDisplayMetrics().density;
    int pixels2 = (int) (dps2 * scale2 + 0.5f);
    tv.setCompoundDrawablePadding(pixels2);
        
    return view;
  }
}
