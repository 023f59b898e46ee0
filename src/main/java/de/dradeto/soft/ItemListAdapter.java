/*
 * Adapts a list of VideoEntry objects to rows of R.layout.item and loads each row's image with
 * Universal Image Loader. setItems rebuilds the shown rows from a source list. It keeps selectable
 * entries, plus entries with code 10000 when showAll is set, and stores full copies of the source
 * in items and filteredItems for NameFilter, which reaches them through the static accessors. Row
 * views are recycled through a ViewHolder kept in each view's tag.
 */
package de.dradeto.soft;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class ItemListAdapter
		extends ArrayAdapter<VideoEntry> {
	/**
	 * Four strings, used in this order: the default row color, the active color, the placeholder
	 * image URI for code 10004 entries, and the system service name for the layout inflater.
	 */
	private static final String[] labels = { xorDecode(toDecodeChars("")),
			xorDecode(toDecodeChars("")),
			xorDecode(toDecodeChars("")),
			xorDecode(toDecodeChars("")) };

	/**
	 * Built once in the constructor, so images are cached in memory and on disc and each view is
	 * cleared before a new image loads.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

	private int activeColor = Color.parseColor(labels[1]);

	private int defaultColor = Color.parseColor(labels[0]);

	// filtering
	private ArrayList<VideoEntry> items;

	// All items are stored in this ArrayList

	private ArrayList<VideoEntry> filteredItems;

	// Filtered items are stored in this ArrayList

	private NameFilter filter;

	/**
	 * Read only when rows are rebuilt, so a change made through setShowAll takes effect at the
	 * next setItems call.
	 */
	private boolean showAll;

	private boolean selectionEnabled;

	private ListView listView;

	private int selectedPosition;

	private Context context;

	public ItemListAdapter(Context context, ArrayList<VideoEntry> items, boolean showAll) {
		super(context, R.layout.item);
		this.context = context;
		this.showAll = showAll;

		imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.resetViewBeforeLoading().build();

		selectedPosition = 0;
		selectionEnabled = false;

		listView = null;

		setItems(items);
	}

	static ArrayList<VideoEntry> getItems(ItemListAdapter o) {
		return o.items;
	}

	static ArrayList<VideoEntry> setFilteredItems(ItemListAdapter o, ArrayList<VideoEntry> value) {
		o.filteredItems = value;
		return value;
	}

	static ArrayList<VideoEntry> getFilteredItems(ItemListAdapter o) {
		return o.filteredItems;
	}


	/**
	 * Entries with code 10000 are shown only when showAll is true and skip the selectable check;
	 * all other entries are shown only if they are selectable.
	 */
	private void addVisibleItem(VideoEntry item) {
		if (item.getCode() == 10000) {
			if (!showAll) {
				return;
			}

			this.add(item);

			if (BaseActivity.pendingFlag == 0) {
				return;
			}

		}

		if (item.isSelectable()) {
			this.add(item);
		}
	}

	private static String xorDecode(char[] chars) {
		int length = chars.length;

		for (int i = 0; length > i; i++) {
			char a1 = chars[i];
			int i1 = 0;

			switch (i % 5) {
				case 0:
					i1 = 100;
					break;
				case 1:
					i1 = 66;
					break;
				case 2:
					i1 = 71;
					break;
				case 3:
					i1 = 23;
					break;
				default:
					i1 = 51;
					break;
			}

			(chars)[i] = (char) (a1 ^ i1);
		}

		return (new String(chars).intern());
	}

	private static char[] toDecodeChars(String value) {
		char[] chars = value.toCharArray();

		if (chars.length == 1)
			chars[0] ^= 51;

		return (chars);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Invalidating the data set makes the list redraw its rows after the change.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;

		this.notifyDataSetInvalidated();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Compares with equals and stops at the first match; if nothing matches, selectedPosition
	 * keeps its old value, and no redraw is requested either way.
	 */
	public void selectItem(VideoEntry portalItem) {
		int flags = BaseActivity.pendingFlag;

		for (int i = 0; i < this.getCount(); i++) {
			if ((this.getItem(i) != null)
					&& (this.getItem(i).equals(portalItem))) {
				selectedPosition = i;
				if (flags == 0) {
					return;
				}
			}
			if (flags != 0) {
				break;
			}
		}
	}

	/**
	 * A null list throws NullPointerException at size(). The adapter shows only the visible
	 * entries, while items and filteredItems get copies of every entry, so later changes to the
	 * passed list do not reach them.
	 */
	public void setItems(ArrayList<VideoEntry> items) {
		int flags = BaseActivity.pendingFlag;

		this.clear();
		for (int i = 0; i < items.size(); i++) {
			addVisibleItem(items.get(i));
			if (flags != 0) {
				return;
			}
			if (flags != 0) {
				break;
			}
		}

		filteredItems = new ArrayList<VideoEntry>();
		filteredItems.addAll(items);

		this.items = new ArrayList<VideoEntry>();
		this.items.addAll(items);
	}

	public void setSelectionEnabled(boolean selectionEnabled) {
		this.selectionEnabled = selectionEnabled;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public boolean isSelectionEnabled() {
		return selectionEnabled;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new NameFilter(this);
		}
		return filter;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int flags = BaseActivity.pendingFlag;

		View v = view;

		ViewHolder viewHolder;

		// A recycled view is reused only if its tag holds a ViewHolder; otherwise a fresh row is
		// inflated and its child views are looked up once.
		if ((v != null) && (v.getTag() instanceof ViewHolder)) {
			viewHolder = (ViewHolder) v.getTag();
		} else {
			// inflate widget from xml
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(ItemListAdapter.labels[3]);
			viewHolder = new ViewHolder();

			v = li.inflate(R.layout.item, null);
			viewHolder.footerView = v.findViewById(R.id.watched);
			viewHolder.image = (ImageView) v.findViewById(R.id.icon);
			viewHolder.subtitle = (TextView) v.findViewById(R.id.channel);
			viewHolder.title = null;
			viewHolder.detailsButton = (DetailsButton) v
					.findViewById(R.id.details_button);
			viewHolder.favoriteButton = (FavoriteButton) v
					.findViewById(R.id.favorite_button);
			v.setTag(viewHolder);
		}

		// get data to display
		VideoEntry data = this.getItem(position);

		if (data != null) {
			// Locked entries show the footer strip in the default color; other entries hide the
			// strip but keep its space.
			if (data.isLocked()) {
				viewHolder.footerView.setVisibility(View.VISIBLE);
				viewHolder.footerView.setBackgroundColor(this.defaultColor);
				if (flags != 0) {
					viewHolder.footerView.setVisibility(View.INVISIBLE);
				}
			} else {
				viewHolder.footerView.setVisibility(View.INVISIBLE);
			}

			// The favorite button receives the entry but is hidden for codes 10000 to 10004 and
			// for entries that have a description or are sticky.
			if (viewHolder.favoriteButton != null) {
				viewHolder.favoriteButton.setItem(data);
				if ((data.getCode() == 10000)
						|| (data.getCode() == 10001)
						|| (data.getCode() == 10002)
						|| (data.getCode() == 10003)
						|| (data.getCode() == 10004)
						|| (data.hasDescription()) || (data.isSticky())) {
					viewHolder.favoriteButton.setVisibility(View.GONE);
					if (flags != 0) {
						viewHolder.favoriteButton.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.favoriteButton.setVisibility(View.VISIBLE);
				}
			}

			if (viewHolder.image != null) {
				if (data.getCode() == 10000) {
				}

				if (data.getCode() == 10001) {
				}

				// Code 10004 entries show the fixed image from labels; every other entry loads its
				// caption as the image URI.
				if (data.getCode() == 10004) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(labels[2],
									viewHolder.image, imageOptions);
					if (flags != 0) {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
								data.getCaption(), viewHolder.image,
								imageOptions);
					}
				} else {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
							data.getCaption(), viewHolder.image,
							imageOptions);
				}
			}

			if (viewHolder.subtitle != null) {
				viewHolder.subtitle.setText(data.getTitle());
			}

			// The details button is hidden only for codes 10000 and 10001, and GONE removes it
			// from the layout.
			if (viewHolder.detailsButton != null) {
				viewHolder.detailsButton.setDetails(data);
				if ((data.getCode() == 10000)
						|| (data.getCode() == 10001)) {
					viewHolder.detailsButton.setVisibility(View.GONE);
					if (flags != 0) {
						viewHolder.detailsButton
								.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.detailsButton.setVisibility(View.VISIBLE);
				}
			}

			if (viewHolder.title != null) {
				viewHolder.title
						.setText(Html
								.fromHtml(data.getHint()));
			}
		}

		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
