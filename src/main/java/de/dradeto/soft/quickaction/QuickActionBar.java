/*
 * Shows a row of buttons in a focusable drop-down popup, one button per added QuickActionItem, and
 * reports a tapped button to the registered QuickActionListener. The constructor inflates the
 * popup layout once and keeps its tracks container. addItem appends to the item list and to that
 * container in step, so an item's index in getItem and getCount matches its button's place. Items
 * can be added but never removed.
 */
package de.dradeto.soft.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.ArrayList;

import de.dradeto.soft.R;

public class QuickActionBar implements PieAdapter {
	private final LayoutInflater inflater;
	private final ViewGroup tracks;
	private final PopupWindow window;
	private final ArrayList<QuickActionItem> items = new ArrayList<QuickActionItem>();
	private QuickActionListener listener;

	public QuickActionBar(Context context) {
		inflater = LayoutInflater.from(context);
		final View root = inflater.inflate(R.layout.popup_horizontal, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	// one button a item; a click tells the listener and closes the bar
	public void addItem(final QuickActionItem item) {
		// The position is read before the add, so the first item gets 0 and the second 1; the
		// click handler reports this fixed value.
		final int position = items.size();
		items.add(item);

		// Passing tracks with false gives the button the container's layout params without
		// attaching it; addView below attaches it exactly once.
		final Button button = (Button) inflater.inflate(R.layout.action_item_horizontal, tracks, false);
		button.setText(item.getTitle());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after addItem still gets the
				// click; with none set the tap only closes the bar.
				if (listener != null) {
					listener.onActionItemSelected(QuickActionBar.this, position, item.getActionId());
				}
				dismiss();
			}
		});
		tracks.addView(button);
	}

	@Override
	public QuickActionItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setOnQuickActionListener(QuickActionListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
