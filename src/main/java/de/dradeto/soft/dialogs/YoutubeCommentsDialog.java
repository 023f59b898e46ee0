/*
 * Dialog listing one page of comments at a time from the RestClient singleton's page cache,
 * starting at page 0. Paging comes from D-pad keys through PageKeyListener and from flings through
 * FlingGestureListener, which reads the swipe thresholds through the static accessors. Going back
 * only re-reads cached pages. Going forward uses a cached page if one exists, and otherwise asks
 * RestClient to fetch it with this dialog as DialogHost, so the result arrives in onResult. Any
 * button press clears the RestClient cache.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import de.dradeto.soft.AppUtils;
import de.dradeto.soft.CommentAdapter;
import de.dradeto.soft.R;
import de.dradeto.soft.rest.RequestResult;
import de.dradeto.soft.rest.DialogHost;
import de.dradeto.soft.rest.Feed;
import de.dradeto.soft.rest.RestClient;

public class YoutubeCommentsDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener, DialogHost {

	private static final String inflaterService = decryptString(toScrambledChars(""));
	private ListView listView;
	private Context context;
	/**
	 * Index of the shown page in the cache; loadPreviousPage never takes it below 0.
	 */
	private int page;
	private int swipeMinDistance;
	private int swipeThresholdVelocity;
	private int swipeMaxOffPath;

	public YoutubeCommentsDialog(Context context) {
		super(context);
		this.context = context;
		this.page = 0;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(inflaterService);
		View view = layoutInflater.inflate(R.layout.youtube_comments, null);
		setView(view);
		setTitle(R.string.youtube_comments_simple);
		setIcon(R.drawable.youtube);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(new CommentAdapter(this.context, RestClient
				.getInstance().getPage(this.page)));
		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		// The thresholds are converted from dp to pixels. At densityDpi 320 against the default of
		// 160, min distance is 120*2+0.5, truncated to 240 px; off-path becomes 500 px and
		// velocity 400 px.
		swipeMinDistance = (int) (metrics.densityDpi * 120f / DisplayMetrics.DENSITY_DEFAULT + 0.5);
		swipeMaxOffPath = (int) (metrics.densityDpi * 250f / DisplayMetrics.DENSITY_DEFAULT + 0.5);
		swipeThresholdVelocity = (int) (metrics.densityDpi * 200f / DisplayMetrics.DENSITY_DEFAULT + 0.5);
		GestureDetector detector = new GestureDetector(new FlingGestureListener(
				this));
		listView.setOnTouchListener(new GestureTouchListener(
				this, detector));
		listView.setOnKeyListener(new PageKeyListener(this));
		setPositiveButton(android.R.string.ok, this);
		// A non-zero launchCount raises AppUtils.counter, which FavoriteAccessDialog checks in
		// turn.
		if (FavoriteAccessDialog.launchCount != 0)
			AppUtils.counter++;
	}

	private void loadPreviousPage() {
		// On page 0 nothing happens and nothing is fetched.
		if (this.page != 0) {
			this.page--;
			CommentAdapter adapter = new CommentAdapter(context, RestClient
					.getInstance().getPage(this.page));
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	static void previousPage(YoutubeCommentsDialog dialog) {
		dialog.loadPreviousPage();
	}

	static int getSwipeThresholdVelocity(YoutubeCommentsDialog dialog) {
		return dialog.swipeThresholdVelocity;
	}

	// shows the next cached page, or requests it when none is cached yet
	private void loadNextPage() {
		// If the next page is already cached, the dialog moves to it. With launchCount zero it
		// stops there; otherwise it goes on to request the page after the new one.
		if (RestClient.getInstance().getPage(this.page + 1) != null) {
			this.page++;
			CommentAdapter adapter = new CommentAdapter(context, RestClient
					.getInstance().getPage(this.page));
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (FavoriteAccessDialog.launchCount == 0)
				return;
		}
		// Without a cached next page, a fetch is started with the current page's next key if the
		// feed has one. The page index advances later in onResult, not here.
		Feed handler = RestClient.getInstance().getPage(this.page);
		if (handler.hasNextPage()) {
			RestClient.getInstance().fetchForUser(
					handler.getNextKey(), this);
		}
	}

	static int getSwipeMaxOffPath(YoutubeCommentsDialog dialog) {
		return dialog.swipeMaxOffPath;
	}

	static int getSwipeMinDistance(YoutubeCommentsDialog dialog) {
		return dialog.swipeMinDistance;
	}

	static void nextPage(YoutubeCommentsDialog dialog) {
		dialog.loadNextPage();
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int magicKey;
			switch (i % 5) {
			case 0:
				magicKey = 58;
				break;
			case 1:
				magicKey = 92;
				break;
			case 2:
				magicKey = 123;
				break;
			case 3:
				magicKey = 44;
				break;
			default:
				magicKey = 72;
				break;
			}
			chars[i] ^= magicKey;
		}
		return new String(chars).intern();
	}

	private static char[] toScrambledChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 72;
		return chars;
	}

	@Override
	public AlertDialog.Builder getBuilder() {
		return this;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cache is cleared on any button before dismissing. On the fall-through path
		// dismissDialog clears it a second time.
		RestClient.getInstance().clearEntries();
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			if (FavoriteAccessDialog.launchCount == 0)
				break;

		default:
			dismissDialog(dialog);
			break;
		}
	}

	public void dismissDialog(DialogInterface dialog) {
		RestClient.getInstance().clearEntries();
		dialog.dismiss();
	}

	@Override
	public void onResult(RequestResult component) {
		// Only PAGE results change the view. For example, on page 2 a finished fetch moves the
		// index to 3 and shows cache entry 3.
		switch (component.getResultType()) {
		case PAGE:
			page++;
			CommentAdapter adapter = new CommentAdapter(context, RestClient
					.getInstance().getPage(page));
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
