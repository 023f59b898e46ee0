/*
 * Fills a list with comment rows from a Feed by adding each top-level TreeNode followed by its
 * direct children, which flattens the tree into adapter order. getView picks one of two row
 * layouts depending on whether the node reports itself expanded. It loads the node's title as an
 * image URI into the icon and writes a text line built from the node's value, read as a date, and
 * its key, rendered from HTML. The date formats and time zone are static, so every new adapter
 * overwrites them for all existing instances.
 */
package de.dradeto.soft;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.dradeto.soft.rest.Feed;
import de.dradeto.soft.rest.TreeNode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CommentAdapter extends ArrayAdapter<TreeNode> {

	private Context context;

	/**
	 * Shared across instances; each constructor call replaces these, so they reflect the most
	 * recently built adapter.
	 */
	private static TimeZone tz;
	private static SimpleDateFormat parseFormat;
	private static SimpleDateFormat displayFormat;
	private DisplayImageOptions imageOptions;

	/**
	 * Decoded once at class load through prepareChars then decode: index 0 is the row text format,
	 * 1 the system service name for the inflater, 2 the time zone id, 3 the parse pattern and 4
	 * the display pattern.
	 */
	private static final String[] strings = { decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars("")) };

	public CommentAdapter(Context context, Feed data) {
		super(context, R.layout.item);
		this.context = context;

		// If SimpleDateFormat rejects the pattern, parseFormat stays null and getView shows the
		// raw value instead of a parsed date.
		try {
			parseFormat = new SimpleDateFormat(strings[3]);
		} catch (Exception e) {
			parseFormat = null;
		}

		try {
			displayFormat = new SimpleDateFormat(strings[4]);
		} catch (Exception e) {
			displayFormat = null;
		}

		// The same zone is set on both formats, so a parsed time is displayed in that zone rather
		// than converted to the device zone.
		try {
			tz = TimeZone.getTimeZone(strings[2]);
			if (parseFormat != null) {
				parseFormat.setTimeZone(tz);
			}
		} catch (Exception e) {
			throw e;
		}

		try {
			if (displayFormat != null) {
				displayFormat.setTimeZone(tz);
			}
		} catch (Exception e) {
			throw e;
		}

		// Images are cached in memory and on disk, and the target view is cleared before each load
		// so a recycled row does not briefly show the previous avatar.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();

		// Populates the adapter at once; null data leaves it empty.
		setComments(data);
	}

	/**
	 * Adds the node and then only its direct children, so grandchildren never appear; while
	 * BaseActivity.pendingFlag is nonzero only the first child is added.
	 */
	private void addCommentTree(TreeNode node) {
		boolean pending = BaseActivity.pendingFlag != 0;
		add(node);
		for(TreeNode subNode : node.getChildren()){
			add(subNode);
			if (pending) {
				break;
			}
		}
	}

	/**
	 * XORs each char in place with a key picked by its position mod 5, cycling 21, 86, 105, 13,
	 * 114; for example position 7 gives 7 % 5 = 2 and key 105. The result is interned.
	 */
	private static String decode(char[] chars) {
		for (int index = 0, length = chars.length; length > index; index++) {
			char controlChar;
			switch (index % 5) {
			case 0:
				controlChar = 21;
				break;
			case 1:
				controlChar = 86;
				break;
			case 2:
				controlChar = 105;
				break;
			case 3:
				controlChar = 13;
				break;
			default:
				controlChar = 114;
				break;
			}
			chars[index] = (char) (chars[index] ^ controlChar);
		}
		return new String(chars).intern();
	}

	/**
	 * A single-char input is first XORed with 0x72, and decode then applies its position-0 key on
	 * top; longer input passes through unchanged.
	 */
	private static char[] prepareChars(String value) {
		char[] valueChars = value.toCharArray();
		if (valueChars.length == 1) {
			valueChars[0] = (char) (0x72 ^ valueChars[0]);
		}
		return valueChars;
	}

	/**
	 * Clears first, so repeated calls replace the rows rather than append; null data or null items
	 * leave the list empty. A nonzero pendingFlag stops after the first tree.
	 */
	public void setComments(Feed data) {
		boolean pending = BaseActivity.pendingFlag != 0;
		clear();
		if (data!=null && data.getItems()!= null){
			for(int i=0; i<data.getItems().size();++i){
				addCommentTree(data.getItems().get(i));
				if (pending) {
					break;
				}
			}
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Type 1 for expanded nodes and 0 otherwise; this matches getViewTypeCount of 2, so the
	 * framework only recycles a row into a row of the same type.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).isExpanded() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		CommentViewHolder holder;
		// Inflates when no view is offered or its tag is not a holder; otherwise the cached holder
		// spares the findViewById calls.
		if ((rowView == null) || !(rowView.getTag() instanceof CommentViewHolder)) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(strings[1]);

			holder = new CommentViewHolder();
			// Type 0 normally gets the comment layout and type 1 the reply layout; with
			// pendingFlag nonzero both get the reply layout.
			if (getItemViewType(position) == 0) {
				rowView = inflater.inflate(R.layout.youtube_comment, null);
				if (BaseActivity.pendingFlag != 0) {
					rowView = inflater
							.inflate(R.layout.youtube_comment_reply, null);
				}
			} else {
				rowView = inflater.inflate(R.layout.youtube_comment_reply, null);
			}
			holder.icon = (ImageView) rowView.findViewById(R.id.icon);
			holder.title = (TextView) rowView.findViewById(R.id.body);
			rowView.setTag(holder);
		} else {
			holder = (CommentViewHolder) rowView.getTag();
		}

		TreeNode entry = getItem(position);

		if (entry != null) {
			entry.isExpanded();
			if ((holder.icon != null)) {
					// The node title is used as the avatar image URI.
					String avatar = entry.getTitle();
					ImageLoader.getInstance().displayImage(
							avatar,
							holder.icon, imageOptions);
			}

			if (holder.title != null) {

				Date publishedDate = null;
				if (parseFormat != null) {
					try {
						// On a parse failure the trace is printed and publishedDate stays null, so
						// the raw value is shown in its place.
						publishedDate = parseFormat.parse(entry.getValue());
					} catch (ParseException err) {
						err.printStackTrace();
					}
				}

				// Format strings[0] receives the formatted date (or the raw value) first and the
				// HTML-rendered key second; String.format turns the rendered key into plain text.
				String title = String.format(strings[0], (publishedDate != null ? displayFormat
						.format(publishedDate.getTime()) : entry.getValue()), Html.fromHtml(entry.getKey()));
				
				holder.title.setText(title);
			}
		}
		return rowView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
