/*
 * Lists are requested by URL from the shared RestClient and come back through onListLoaded, which
 * fills the adapter. currentUrl and the history stack decide what refresh, back and reset load.
 * Taps go through handleItem, which opens a nested list, adds the parental code, or plays the link
 * on the cast device or a local player. The options, MENU and item bars are built on first use.
 * While the screen is resumed, a Timer polls and refreshes. Static accessors give the package's
 * listeners and runnables the private views and the one handler.
 */
package de.dradeto.soft;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;

import de.dradeto.soft.dialogs.DeleteFavoriteWarningDialog;
import de.dradeto.soft.dialogs.DialogHandle;
import de.dradeto.soft.dialogs.ExtendedViewDialog;
import de.dradeto.soft.dialogs.YoutubeCommentsDialog;
import de.dradeto.soft.push.ClientIdPushProvider;
import de.dradeto.soft.push.PushLauncher;
import de.dradeto.soft.push.PushMqttClient;
import de.dradeto.soft.push.PushRegistry;
import de.dradeto.soft.quickaction.PieMenu;
import de.dradeto.soft.quickaction.QuickActionBar;
import de.dradeto.soft.quickaction.QuickActionInflater;
import de.dradeto.soft.quickaction.QuickActionListener;
import de.dradeto.soft.rest.ContextHost;
import de.dradeto.soft.rest.RequestType;
import de.dradeto.soft.rest.RestClient;
import de.dradeto.soft.youtube.ResolvableVideoSource;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * The start screen: the backend's item lists, the text pane, the options bar, the item actions and the players.
 */
public class Portal extends BaseActivity implements ContextHost {

	// element of an item in a list document
	static final String ITEM_TAG = "item";
	/**
	 * PlaylistFetchTask writes it in the app's private files directory, and showPlaylistPlayers
	 * passes its path to a player.
	 */
	static final String PLAYLIST_FILE = "playlist.m3u";
	/**
	 * Milliseconds: a poll every 60 s and a refresh every 300 s, each first firing one full period
	 * after onResume.
	 */
	static final long POLL_PERIOD = 60000L;
	static final long REFRESH_PERIOD = 300000L;

	private ListView itemList;
	private View btnUp;
	private View btnDown;
	private View contentView;
	private View scrollView;
	private TextView textView;
	private View progressView;
	private View settingsButton;
	EditText inputField;
	View homeButton;
	/**
	 * Replaced by a new builder in showText for every item; the accessors return whichever
	 * instance is current.
	 */
	private SpannableStringBuilder spannableText = new SpannableStringBuilder();
	ProgressDialog progressDialog;

	/**
	 * Created while the activity is built on the main thread, so everything posted to it runs on
	 * the UI thread. getHandler, getUiHandler and getDelayHandler all return this one object.
	 */
	private final Handler handler = new Handler();
	/**
	 * A new Timer is made in each onResume and cancelled in onPause, because a cancelled Timer
	 * cannot schedule again.
	 */
	private Timer timer;
	/**
	 * Set through setCountDownTimer and cleared by stopCountDown.
	 */
	private CountDownTimer countDownTimer;
	private PopupWindow popupWindow;
	private QuickActionBar optionsBar;
	private QuickActionBar menuBar;
	private QuickActionBar itemBar;
	private ItemListAdapter adapter;
	private NetworkReceiver networkReceiver;
	private CastToastCallbacks castCallbacks;

	private int swipeMinDistance;
	private int swipeMaxOffPath;
	private int swipeThresholdVelocity;

	/**
	 * Set by OptionsBarCancelListener; the next gain of window focus clears it and reopens the
	 * options bar.
	 */
	private boolean menuPending = false;
	/**
	 * Empty means no push waits. Otherwise the next link result goes through the countdown dialog
	 * instead of playing at once.
	 */
	private String pendingAction = "";
	/**
	 * The item that the text pane, pie menu, swipe and options actions work on. It is null until a
	 * tap, long press or openEntry sets it.
	 */
	private VideoEntry selectedEntry;
	/**
	 * The list URL on screen. openList pushes the old one onto history, and goBack pops it back.
	 */
	private String currentUrl;
	/**
	 * Stack of earlier list URLs, last entry on top; resetMenu empties it.
	 */
	private final ArrayList<String> history = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, or the views inflate
		// with the default theme. Any size other than 1 to 3 uses the normal theme.
		switch (AppUtils.getThemeSize(this)) {
		case 1:
			setTheme(R.style.Theme_Large);
			break;
		case 2:
			setTheme(R.style.Theme_VeryLarge);
			break;
		case 3:
			setTheme(R.style.Theme_VeryVeryLarge);
			break;
		default:
			setTheme(R.style.Theme_Normal);
			break;
		}
		super.onCreate(savedInstanceState);
		// The layout is chosen only here, so switching the extended view needs a recreate, as
		// showSortMenu does.
		setContentView(AppUtils.isExtendedView(this) ? R.layout.main_extended : R.layout.main);
		registerStateReceiver();

		contentView = findViewById(R.id.linearMain);
		itemList = (ListView) findViewById(R.id.list);
		btnUp = findViewById(R.id.btnUp);
		btnDown = findViewById(R.id.btnDown);
		scrollView = findViewById(R.id.info_scroll);
		textView = (TextView) findViewById(R.id.info);
		progressView = findViewById(R.id.progress_circular);
		inputField = (EditText) findViewById(R.id.search_service);
		homeButton = findViewById(R.id.btnHome);
		settingsButton = findViewById(R.id.btnSettings);

		// Converts dp values to pixels, rounded to the nearest pixel. At 320 dpi the minimum swipe
		// is 320 * 120 / 160 + 0.5 = 240.5, stored as 240 px; the off-path limit becomes 500 and
		// the velocity threshold 400.
		int dpi = getResources().getDisplayMetrics().densityDpi;
		swipeMinDistance = (int) (dpi * 120f / 160f + 0.5);
		swipeMaxOffPath = (int) (dpi * 250f / 160f + 0.5);
		swipeThresholdVelocity = (int) (dpi * 200f / 160f + 0.5);

		itemList.setOnTouchListener(new GestureTouchListener(this, new GestureDetector(this, new PortalGestureListener(this))));
		btnDown.setOnTouchListener(new DownButtonTouchListener(this));
		btnUp.setOnTouchListener(new UpButtonTouchListener(this));
		homeButton.setOnClickListener(new ResetClickListener(this));
		findViewById(R.id.btnFavorites).setOnClickListener(new FavoritesClickListener(this));
		settingsButton.setOnClickListener(new OptionsBarClickListener(this));
		textView.setOnClickListener(new RetryClickListener(this));
		// Each edit re-filters the current adapter. Before the first list arrives there is no
		// adapter and the edit is skipped, but onListLoaded applies the field's text when it fills
		// one.
		inputField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (adapter != null) {
					adapter.getFilter().filter(s);
				}
			}
		});

		networkReceiver = new NetworkReceiver(this);
		// Unregistered only in onDestroy, so this receiver stays active while the activity is
		// paused as well.
		registerReceiver(networkReceiver, new IntentFilter(PushMqttClient.getPushAction()));
		castCallbacks = new CastToastCallbacks(this);

		// RestClient keeps this Portal to deliver results to; onDestroy sets it back to null.
		RestClient.getInstance().setPortal(this);
		currentUrl = AppSettings.getHostUrl(false);
		// The first list load starts here, and its result arrives later through onListLoaded.
		requestList(currentUrl);

		new InfoFetchThread(this).start();
		PushRegistry.setProvider(new ClientIdPushProvider());
		PushLauncher.start(this);
		// Posted, so the input field takes focus after onCreate has returned.
		handler.post(new InputFocusRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, which removes the same callbacks and decrements the same counter.
		StreamApp.getCastManager(this).addVideoCastConsumer(castCallbacks);
		StreamApp.getCastManager(this).incrementUiCounter(this);
		timer = new Timer();
		// Both tasks run on the Timer's own background thread, not on the UI thread.
		timer.schedule(new PortalPollTask(this), POLL_PERIOD, POLL_PERIOD);
		timer.schedule(new RefreshTask(this), REFRESH_PERIOD, REFRESH_PERIOD);
	}

	@Override
	protected void onPause() {
		StreamApp.getCastManager(this).removeVideoCastConsumer(castCallbacks);
		StreamApp.getCastManager(this).decrementUiCounter();
		// Stops both periodic tasks; the next onResume builds a fresh Timer.
		timer.cancel();
		// A running countdown ends when the screen leaves the foreground.
		stopCountDown();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Detaches this screen from RestClient before the receivers are removed.
		RestClient.getInstance().setPortal(null);
		unregisterReceiver(networkReceiver);
		unregisterStateReceiver();
		super.onDestroy();
	}

	// a dialog of the options bar was cancelled: the bar comes back
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is cleared before the bar is shown, so a later focus change does not show the
		// bar again.
		if (hasFocus && menuPending) {
			menuPending = false;
			optionsBar().show(settingsButton);
			handler.post(new PostRunnable(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		// The cast manager places its route button in the menu item declared in R.menu.main.
		StreamApp.getCastManager(this).addMediaRouterButton(menu, R.id.media_route_menu_item);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// PAGE_DOWN posts PortalScrollRunnable and PAGE_UP posts ScrollDownRunnable. Every key
		// handled here returns true, so the framework does not process it further.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			menuBar().show(itemList);
			return true;
		case KeyEvent.KEYCODE_SEARCH:
			handler.post(new InputFocusPostRunnable(this));
			return true;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			handler.post(new PortalScrollRunnable(this));
			return true;
		case KeyEvent.KEYCODE_PAGE_UP:
			handler.post(new ScrollDownRunnable(this));
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks the list history first. Only when history is empty does it ask whether to
		// exit.
		if (!goBack()) {
			showExitDialog(null);
		}
	}

	// SharedSettings (OptionsBarActionListener) may have changed the theme or the view
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the settings screen. recreate runs onCreate again, so the theme and
		// layout are chosen anew.
		if (requestCode == 0) {
			recreate();
		}
	}

	// DownloadTask's progress
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 0 is the download progress: a horizontal bar from 0 to 100 that back cannot
		// close, with a cancel button handled by CancelListener.
		if (id == 0) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.download_progress));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setCancelable(false);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelListener(this));
			return progressDialog;
		}
		return super.onCreateDialog(id);
	}

	// views

	static AbsListView getItemList(Portal portal) {
		return portal.itemList;
	}

	static View getUpButton(Portal portal) {
		return portal.btnUp;
	}

	static View getDownButton(Portal portal) {
		return portal.btnDown;
	}

	static View getContentView(Portal portal) {
		return portal.contentView;
	}

	static TextView getTextView(Portal portal) {
		return portal.textView;
	}

	/**
	 * getSpannableText and getTextContent return the same builder, typed for writing and for
	 * reading.
	 */
	static Spannable getSpannableText(Portal portal) {
		return portal.spannableText;
	}

	static Spanned getTextContent(Portal portal) {
		return portal.spannableText;
	}

	static View getScrollView(Portal portal) {
		return portal.scrollView;
	}

	static EditText getInputField(Portal portal) {
		return portal.inputField;
	}

	static View getSettingsButton(Portal portal) {
		return portal.settingsButton;
	}

	/**
	 * Returns the same list view as getItemList, just as getFocusTarget returns the same view as
	 * getScrollView.
	 */
	static View getFocusView(Portal portal) {
		return portal.itemList;
	}

	static View getFocusTarget(Portal portal) {
		return portal.scrollView;
	}

	/**
	 * This and the next two accessors return the single handler field.
	 */
	static Handler getHandler(Portal portal) {
		return portal.handler;
	}

	static Handler getUiHandler(Portal portal) {
		return portal.handler;
	}

	static Handler getDelayHandler(Portal portal) {
		return portal.handler;
	}

	static int getSwipeMinDistance(Portal portal) {
		return portal.swipeMinDistance;
	}

	static int getSwipeMaxOffPath(Portal portal) {
		return portal.swipeMaxOffPath;
	}

	static int getSwipeThresholdVelocity(Portal portal) {
		return portal.swipeThresholdVelocity;
	}

	/**
	 * Kept so that stopCountDown can cancel it later.
	 */
	static void setCountDownTimer(Portal portal, CountDownTimer timer) {
		portal.countDownTimer = timer;
	}

	static void setMenuPending(Portal portal, boolean pending) {
		portal.menuPending = pending;
	}

	static void setPendingAction(Portal portal, String type) {
		portal.pendingAction = type;
	}

	static void setPopupWindow(Portal portal, PopupWindow window) {
		portal.popupWindow = window;
	}

	static PopupWindow getQuickActionPopup(Portal portal) {
		return portal.popupWindow;
	}

	static QuickActionBar getOptionsBar(Portal portal) {
		return portal.optionsBar;
	}

	QuickActionBar getMenuBar() {
		return menuBar;
	}

	/**
	 * The argument is not read, because RestClient is a single shared instance.
	 */
	static RestClient getRestClient(Portal portal) {
		return RestClient.getInstance();
	}

	// list navigation

	static void onItemTap(Portal portal, int position) {
		// A negative position means no row was hit, so the tap is ignored.
		if (position < 0) {
			return;
		}
		VideoEntry entry = (VideoEntry) portal.itemList.getItemAtPosition(position);
		// Expanded items open with a quality choice only while the setting allows it. Otherwise
		// they go through handleItem like any other item.
		if (entry.isExpanded() && AppSettings.isExpandAllowed(portal)) {
			openExpandedItem(portal, entry);
			return;
		}
		handleItem(portal, entry);
	}

	static void onItemLongPress(Portal portal, int position, int x, int y) {
		if (position < 0) {
			return;
		}
		// Remembered so that later pie, swipe and options actions all act on this item.
		portal.selectedEntry = (VideoEntry) portal.itemList.getItemAtPosition(position);

		PieMenu pie = new PieMenu(portal);
		pie.setAdapter(portal.itemsBar());
		pie.setListener(new PortalQuickActionHandler(portal, portal.selectedEntry));
		// The final true makes the popup focusable.
		portal.popupWindow = new PopupWindow(pie, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		portal.popupWindow.setOnDismissListener(new PopupDismissListener(portal));
		// Shown at the press coordinates with no gravity, inside the list's window.
		portal.popupWindow.showAtLocation(portal.itemList, Gravity.NO_GRAVITY, x, y);
	}

	// next: the selected item goes to the playlist
	static void onSwipeLeft(Portal portal) {
		// Without a remembered item, the swipe does nothing.
		if (portal.selectedEntry != null) {
			new PlaylistAddDialog(portal, portal, portal.selectedEntry).show();
		}
	}

	// previous: the list before
	static void onSwipeRight(Portal portal) {
		// The result is ignored, so on the start list the swipe does nothing, whereas the back key
		// would ask to exit.
		portal.goBack();
	}

	public void MoveListDown(View view) {
		// The selected position (-1 when none) is read here on the UI thread. The injection itself
		// runs on a new thread, because synchronous key injection may not run on the main thread.
		new Thread(new DpadDownKeyRunnable(this, itemList.getSelectedItemPosition())).start();
	}

	public void MoveListUp(View view) {
		// Same split as MoveListDown: the position is read on the UI thread and the injection runs
		// on a new thread.
		new Thread(new DpadUpKeyRunnable(this, itemList.getSelectedItemPosition())).start();
	}

	void enableButton(int id) {
		findViewById(id).setClickable(true);
	}

	// back to the start page
	static void resetMenu(Portal portal, View view) {
		// History is emptied first, so back from the start page leads straight to the exit dialog.
		portal.history.clear();
		portal.currentUrl = AppSettings.getHostUrl(false);
		portal.requestList(portal.currentUrl);
		portal.handler.post(new ResetInputFocusRunnable(portal));
	}

	static void refresh(Portal portal) {
		// Reloads the current list and leaves history untouched.
		portal.requestList(portal.currentUrl);
	}

	static void refreshPortal(Portal portal) {
		refresh(portal);
	}

	void connectAndRefresh() {
		// Reloads the list, then focuses the home button through two posts, one queue pass apart.
		requestList(currentUrl);
		handler.post(new HomeFocusPostRunnable(this));
	}

	// the favourites button: the account first, then the list
	void openFavorites() {
		// An empty stored email means there is no account yet. The account dialog opens and no
		// list loads.
		if (AppUtils.getFavoriteEmail(this).equals("")) {
			new FavoriteAccountDialog(this, this).show();
			return;
		}
		openList(AppUtils.accountUrl(this, "favorites?"));
	}

	private void openList(String url) {
		// The old URL is pushed before it is replaced, so goBack returns to it. For example,
		// start, then channels, then favourites leaves history as [start, channels].
		history.add(currentUrl);
		currentUrl = url;
		requestList(url);
	}

	/**
	 * With history [start, channels], the first call loads channels, the second loads start, and
	 * the third returns false without loading.
	 */
	private boolean goBack() {
		if (history.isEmpty()) {
			return false;
		}
		currentUrl = history.remove(history.size() - 1);
		requestList(currentUrl);
		return true;
	}

	private void requestList(String url) {
		// The spinner stays visible until onListLoaded or onRequestFinished hides it.
		progressView.setVisibility(View.VISIBLE);
		RestClient.getInstance().loadList(url);
	}

	// loading and activating

	public static void onListLoaded(Portal portal, Document doc) {
		// The spinner hides on success and on failure alike.
		portal.progressView.setVisibility(View.GONE);
		// A null document means the load failed. The text pane shows the retry text, which
		// RetryClickListener handles on tap, and the list keeps its old items.
		if (doc == null) {
			portal.textView.setText(R.string.connection_lost_retry);
			return;
		}
		ArrayList<VideoEntry> items = new ArrayList<VideoEntry>();
		// getElementsByTagName returns every item element in the document in document order,
		// nested ones included.
		NodeList nodes = doc.getElementsByTagName(ITEM_TAG);
		for (int i = 0; i < nodes.getLength(); i++) {
			items.add(new VideoEntry(nodes.item(i)));
		}
		// The adapter is created once and attached to the list; after that it is reused with new
		// items.
		if (portal.adapter == null) {
			portal.adapter = new ItemListAdapter(portal, items, true);
			portal.adapter.setListView(portal.itemList);
			portal.itemList.setAdapter(portal.adapter);
		} else {
			portal.adapter.setItems(items);
		}
		// The search text is applied again, so a newly loaded list appears already filtered.
		portal.adapter.getFilter().filter(portal.inputField.getText());
		portal.handler.post(new PortalUpdateRunnable(portal));
	}

	// the link that a push asked for starts after the countdown, any other at once
	public static void onLinkLoaded(Portal portal, String result) {
		// The pending type is read and cleared together, so it applies to exactly one result, even
		// a failed one.
		String type = portal.pendingAction;
		portal.pendingAction = "";
		// A null or empty link produces only a failure toast; nothing plays.
		if (result == null || result.equals("")) {
			AppUtils.showToast(portal, portal.getString(R.string.vk_url_failed), 0);
			return;
		}
		// With no pending push, the link plays at once.
		if (type.equals("")) {
			portal.playLink(result);
			return;
		}
		// A throwaway entry carries the link as both its title and its URL, and the dialog shows
		// that title as its message.
		VideoEntry entry = new VideoEntry();
		entry.setTitle(result);
		entry.setUrl(result);
		// The positive label is formatted with 7. Back cannot close the dialog, Cancel stops the
		// countdown, and CountdownShowListener receives the dialog and the entry when it shows.
		AlertDialog dialog = new AlertDialog.Builder(portal)
				.setIcon(R.drawable.launcher)
				.setTitle(R.string.app)
				.setMessage(entry.getTitle())
				.setPositiveButton(String.format(portal.getString(R.string.to_start), 7), new NoOpClickListener(portal))
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						portal.stopCountDown();
					}
				})
				.setCancelable(false)
				.create();
		dialog.setOnShowListener(new CountdownShowListener(portal, dialog, entry));
		dialog.show();
	}

	public static void onMessagePosted(Portal portal, String result) {
		// A null or empty reply shows the generic error; any other reply is itself the toast text.
		if (result == null || result.equals("")) {
			AppUtils.showToast(portal, portal.getString(R.string.error), 0);
			return;
		}
		AppUtils.showToast(portal, result, 0);
	}

	/**
	 * Does nothing when no countdown is running. Clearing the field means a second call also does
	 * nothing.
	 */
	private void stopCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	static void loadUrlFor(Portal portal, String url, RequestType type) {
		// Goes straight to the shared RestClient; the portal argument is not read.
		RestClient.getInstance().loadUrl(url, type);
	}

	// a list of the backend opens; a locked item asks for the parental code while none is saved, else its request
	// carries the code; anything else with a link plays
	static void handleItem(Portal portal, VideoEntry entry) {
		// The item becomes the selection and its hint shows before anything else, even when the
		// code dialog then stops the load.
		portal.selectedEntry = entry;
		portal.showText(entry.getHint());
		String url = entry.getUrl();
		if (entry.isLocked()) {
			// With no code saved, InputDialog asks for one and nothing loads yet.
			if (AppSettings.getParentCode(portal).equals("")) {
				new InputDialog(portal, portal).show();
				return;
			}
			// Uri.Builder encodes the code and appends it as a parameter, so a URL ending in
			// ?id=5, with code 1234, ends in ?id=5&code=1234.
			url = Uri.parse(url).buildUpon().appendQueryParameter("code", AppSettings.getParentCode(portal)).build().toString();
		}
		// An entry with code 10003 opens as a further list, which adds a history step. The
		// parental code is already added if the entry is locked.
		if (entry.getCode() == 10003) {
			portal.openList(url);
			return;
		}
		// An item that is neither a list nor carries a link only shows its hint.
		if (entry.hasUrl()) {
			portal.playLink(url);
		}
	}

	// an expanded item opens as a list whose quality the user then picks
	static void openExpandedItem(Portal portal, VideoEntry entry) {
		portal.selectedEntry = entry;
		// The list request and the quality dialog start together; the dialog does not wait for the
		// list.
		portal.openList(entry.getUrl());
		new QualityChoiceDialog(portal, portal, 4).show();
	}

	void loadVkPage() {
		// A selected item of -1 loads the current URL unchanged. Otherwise quality 2, for example,
		// appends quality=2. The resulting URL is not stored, so a later refresh loads currentUrl
		// without it.
		int quality = RestClient.getInstance().getSelectedItem();
		String url = currentUrl;
		if (quality != -1) {
			url = Uri.parse(currentUrl).buildUpon().appendQueryParameter("quality", String.valueOf(quality)).build().toString();
		}
		requestList(url);
	}

	void openFirstLink() {
		// Walks the rows as the adapter presents them and handles the first one that has a link.
		// If none has one, nothing happens.
		for (int i = 0; i < itemList.getCount(); i++) {
			VideoEntry entry = (VideoEntry) itemList.getItemAtPosition(i);
			if (entry.hasUrl()) {
				handleItem(this, entry);
				return;
			}
		}
	}

	static void openChannels(Portal portal) {
		// Always built from the host URL rather than the current list, and it adds a history step.
		portal.openList(AppSettings.getHostUrl(false) + "channels");
	}

	// pie menu actions on the remembered item

	// the variants of the item, to pick one
	static void openEntry(Portal portal, VideoEntry entry) {
		portal.selectedEntry = entry;
		// XmlFetchTask(false) loads the entry's URL off the UI thread and then opens the variants
		// dialog.
		portal.new XmlFetchTask(false).execute(entry.getUrl());
	}

	void showItemDetails() {
		new ItemDetailsDialog(this, this, selectedEntry).show();
	}

	// a favourite is removed, any other item added
	void toggleFavorite() {
		// The URL is captured now, because the delete dialogs act later and selectedEntry may have
		// changed by then.
		final String key = selectedEntry.getUrl();
		// The branch rests on isLoading: false opens the add dialog, and true leads to deletion.
		if (!selectedEntry.isLoading()) {
			new FavoriteAddDialog(this, this, selectedEntry).show();
			return;
		}
		// While the warning is enabled, the warning dialog deletes and refreshes on any result.
		// Otherwise DeleteConfirmDialog receives the key.
		if (AppUtils.isFavoriteDeleteWarning(this)) {
			new DeleteFavoriteWarningDialog(this) {
				@Override
				public void onResult(boolean dontShowAgain) {
					AppUtils.deleteFavorite(Portal.this, key);
					refresh(Portal.this);
				}
			}.show();
			return;
		}
		new DeleteConfirmDialog(this, this, key).show();
	}

	// the registered devices, to send the item to one
	static void sendToDevice(Portal portal) {
		// XmlFetchTask(true) loads the device list. An empty list produces a toast instead of a
		// dialog.
		portal.new XmlFetchTask(true).execute(AppSettings.getHostUrl(false) + "devices");
	}

	void shareItem(XmlEntry device) {
		// Shares the remembered item, passing the chosen device's name.
		new ShareDialog(this, this, selectedEntry, device.getName()).show();
	}

	Document fetchXml(String url) throws Exception {
		// Called on XmlFetchTask's worker thread; that caller turns any exception into null.
		return AppUtils.loadDocument(url);
	}

	static void onRequestFinished(Portal portal) {
		// Hides the spinner that requestList or addForAccount showed.
		portal.progressView.setVisibility(View.GONE);
	}

	static void addFavoriteItem(Portal portal, VideoEntry item) {
		portal.addForAccount("favorite/add", item);
	}

	void addToPlaylist(VideoEntry item) {
		addForAccount("playlist/add", item);
	}

	// the account's add request; its result document comes back through DocumentLoadTask
	private void addForAccount(String path, VideoEntry item) {
		progressView.setVisibility(View.VISIBLE);
		// The item URL is encoded before it goes in as key, so a URL containing a space and an &
		// is sent with %20 and %26 in their place. DocumentLoadTask also receives the item.
		new DocumentLoadTask(this, AppUtils.accountUrl(this, path + "?key=" + Uri.encode(item.getUrl()) + "&"), item).load();
	}

	// rich text in the text pane; its images load afterwards
	private void showText(String html) {
		// Html.fromHtml turns the hint into styled text, and a new builder replaces the old one
		// each time.
		spannableText = new SpannableStringBuilder(Html.fromHtml(html));
		textView.setText(spannableText);
		// SpanImageLoader fills in images after the text is already on screen.
		new SpanImageLoader(this).execute();
		// Wrapped twice: TextPaneFocusRunnable receives an InputFocusPostRunnable, which in turn
		// posts the input field's focus request.
		handler.post(new TextPaneFocusRunnable(new InputFocusPostRunnable(this)));
	}

	// playback

	private void playLink(String url) {
		// A connected cast session receives the link; otherwise it goes to a local player.
		if (StreamApp.getCastManager(this).isConnected()) {
			castMedia(url);
			return;
		}
		playUrl(url);
	}

	// the player chosen in the playback parameters, else the system's
	void playUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		Credentials player = AppSettings.getVideoPlayer(this);
		if (player.isComplete()) {
			intent.setPackage(player.getToken());
		}
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(this, getString(R.string.run_activity_not_found), 0);
		}
	}

	void castMedia(String url) {
		// Every link is sent as buffered video/mp4, whatever its real format.
		MediaInfo media = new MediaInfo.Builder(url).setContentType("video/mp4")
				.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).build();
		// Starts at position 0 and asks the controller to start playback.
		StreamApp.getCastManager(this).startCastControllerActivity(this, media, 0, true);
	}

	void playYoutubeUrl(String url) {
		// Only the v query parameter is passed on; a URL without it yields null.
		new VideoLoadTask(this, this, StreamApp.getCastManager(this).isConnected())
				.execute(new ResolvableVideoSource(Uri.parse(url).getQueryParameter("v")));
	}

	// options bar

	void openPopupWindow() {
		optionsBar().show(settingsButton);
	}

	// the bars are filled when first shown
	private QuickActionBar optionsBar() {
		// Built on the first call, then the same bar and listener are reused.
		if (optionsBar == null) {
			optionsBar = newBar(R.xml.quick_actions, new OptionsBarActionListener(this));
		}
		return optionsBar;
	}

	// the MENU key's bar
	private QuickActionBar menuBar() {
		if (menuBar == null) {
			menuBar = newBar(R.xml.quick_actions_menu, new MenuBarActionListener(this));
		}
		return menuBar;
	}

	// the pie menu's items; the pie's own listener handles them
	private QuickActionBar itemsBar() {
		if (itemBar == null) {
			itemBar = newBar(R.xml.quick_actions_item, null);
		}
		return itemBar;
	}

	/**
	 * Inflates the bar's items from the XML resource, then attaches the listener, which may be
	 * null.
	 */
	private QuickActionBar newBar(int resId, QuickActionListener listener) {
		QuickActionBar bar = new QuickActionBar(this);
		new QuickActionInflater(this).inflate(resId, bar);
		bar.setOnQuickActionListener(listener);
		return bar;
	}

	// how the list shows: normal or extended
	void showSortMenu() {
		new ExtendedViewDialog(this) {
			@Override
			public void onViewSelected(int selected) {
				// Selection 1 means extended. commit finishes before recreate, so onCreate
				// inflates the matching layout.
				AppSettings.getPreferences(Portal.this).edit().putBoolean(AppUtils.KEY_EXTENDED_VIEW, selected == 1).commit();
				recreate();
			}
		}.setOnCancelListener(new OptionsBarCancelListener(this)).show();
	}

	// the comments on the selected video: their first page is cached, then the dialog opens on it
	void showYoutubeDialog() {
		if (selectedEntry == null) {
			return;
		}
		// The shared entries are cleared before the new fetch, and again by CommentsCancelListener
		// when the dialog is cancelled.
		RestClient.getInstance().clearEntries();
		// The fetch receives the video's v parameter and this screen; the dialog opens only in
		// onPageCached.
		RestClient.getInstance().fetchForUser(Uri.parse(selectedEntry.getUrl()).getQueryParameter("v"), this);
	}

	@Override
	public void onPageCached() {
		YoutubeCommentsDialog dialog = new YoutubeCommentsDialog(this);
		dialog.setOnCancelListener(new CommentsCancelListener(this));
		dialog.show();
	}

	// the font size
	void showThemeDialog() {
		new FontSizeChoiceDialog(this, this).setOnCancelListener(new OptionsBarCancelListener(this)).show();
	}

	void showPlaybackParametersDialog() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView player = new TextView(this);
		// An empty stored name shows the not-found text, the same fallback
		// PlayerResetClickListener uses.
		String name = AppSettings.getVideoPlayer(this).getName();
		if (name.equals("")) {
			name = getString(R.string.default_video_player_not_found);
		}
		SpannableString text = new SpannableString(name);
		text.setSpan(new UnderlineSpan(), 0, name.length(), 0);
		player.setText(text);
		// The label is itself the chooser's click target, and it is passed in so the chooser can
		// rewrite it.
		player.setOnClickListener(new DefaultPlayerChooser(this, this, player));
		layout.addView(player);

		Button reset = new Button(this);
		reset.setText(R.string.default_program_reset);
		reset.setOnClickListener(new PlayerResetClickListener(this, this, player));
		layout.addView(reset);

		CheckBox check = new CheckBox(this);
		check.setText(R.string.show_playback);
		// The checkbox starts from the saved preference, which is false when unset.
		check.setChecked(AppSettings.getPreferences(this).getBoolean(AppSettings.KEY_CHECKED_STATE, false));
		check.setOnCheckedChangeListener(new SettingsToggleListener(this, this));
		layout.addView(check);

		new AlertDialog.Builder(this)
				.setTitle(R.string.playback_parameters)
				.setIcon(R.drawable.playback)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new PortalDialogClickListener(this))
				.setNegativeButton(android.R.string.cancel, new DialogCancelClickListener())
				.setOnCancelListener(new OptionsBarCancelListener(this))
				.show();
	}

	// the account's playlist (the one addToPlaylist adds to) is fetched into the playlist file first
	void showPlaylistPlayerDialog() {
		new PlaylistFetchTask().execute(AppUtils.accountUrl(this, "playlist?"));
	}

	// the audio player for the playlist file: an installed application, or one through a chooser
	private void showPlaylistPlayers() {
		PackageManager pm = getPackageManager();
		// Flag 0 lists every installed application, so the choice is among all of them, not only
		// audio players.
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		// Sorted by label before the array is filled, so row i of the dialog is items[i] for
		// PortalMenuClickListener.
		Collections.sort(apps, new ApplicationLabelComparator(this, pm));
		PortalItem[] items = new PortalItem[apps.size()];
		for (int i = 0; i < items.length; i++) {
			ApplicationInfo info = apps.get(i);
			// The names are the label, icon, package name and className of ApplicationInfo;
			// className is null for apps that declare no application class.
			items[i] = new PortalItem(this, info.loadLabel(pm).toString(), info.loadIcon(pm), info.packageName, info.className);
		}
		// The neutral button gives OpenFileClickListener the playlist file's full path, under
		// getFilesDir().
		new AlertDialog.Builder(this)
				.setTitle(R.string.playlist_player_select)
				.setIcon(R.drawable.playback)
				.setAdapter(new ArrayAdapter<PortalItem>(this, android.R.layout.select_dialog_item, android.R.id.text1, items),
						new PortalMenuClickListener(this, items))
				.setNeutralButton(R.string.open_with_another_audio_player,
						new OpenFileClickListener(this, new File(getFilesDir(), PLAYLIST_FILE).getPath()))
				.setPositiveButton(android.R.string.ok, new PortalOptionClickListener(this))
				.setNegativeButton(android.R.string.cancel, new CancelClickListener())
				.setOnCancelListener(new OptionsBarCancelListener(this))
				.show();
	}

	// bottom menu (android:onClick in the layouts)

	public void showAbout(View view) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView id = new TextView(this);
		id.setText(R.string.device_id);
		// The row carries the client id, and a click on it builds the report in
		// DeviceIdReportClickListener.
		id.setOnClickListener(new DeviceIdReportClickListener(this, AppSettings.getClientId(this)));
		layout.addView(id);

		TextView mail = new TextView(this);
		mail.setText(AppUtils.buildMessage(this));
		mail.setOnClickListener(new AppReportClickListener(this));
		layout.addView(mail);

		new AlertDialog.Builder(this)
				.setTitle(R.string.about)
				.setIcon(R.drawable.launcher)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new PortalClickListener(this))
				.setNeutralButton(R.string.open_google_market, new UriOpenClickListener(this))
				.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
				.setOnCancelListener(new DialogDismissListener(this))
				.show();
	}

	public void showExitDialog(View view) {
		new ConfirmDialog(this, this, R.string.exit_app).show();
	}

	void exitApp() {
		// Stops the poll and refresh timer and any countdown before the broadcast and finish.
		timer.cancel();
		stopCountDown();
		broadcastStateAction();
		finish();
	}

	// the playlist file from the backend, then the players for it
	private class PlaylistFetchTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... url) {
			try {
				// Runs off the UI thread. The whole response is read into memory and written as
				// UTF-8, replacing any earlier file, since MODE_PRIVATE does not append.
				InputStream in = new URL(url[0]).openStream();
				FileOutputStream out = openFileOutput(PLAYLIST_FILE, MODE_PRIVATE);
				out.write(AppUtils.readStream(in).getBytes("UTF-8"));
				out.close();
				in.close();
				return true;
			} catch (IOException e) {
				// Any IOException, whether from the connection or the file, ends in the
				// connection-error toast in onPostExecute.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean fetched) {
			if (!fetched) {
				AppUtils.showToast(Portal.this, getString(R.string.connection_error), 0);
				return;
			}
			showPlaylistPlayers();
		}
	}

	// the variants of an item (PortalTrackSelectDialog) or the registered devices (ItemSelectDialog)
	private class XmlFetchTask extends AsyncTask<String, Void, Document> {
		/**
		 * true loads the device list into ItemSelectDialog; false loads an item's variants into
		 * PortalTrackSelectDialog.
		 */
		private final boolean devices;

		XmlFetchTask(boolean devices) {
			this.devices = devices;
		}

		@Override
		protected Document doInBackground(String... url) {
			try {
				// Every exception is caught, so a parse error ends the same way as a network
				// failure: null, then a toast.
				return fetchXml(url[0]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Document doc) {
			if (doc == null) {
				AppUtils.showToast(Portal.this, getString(R.string.connection_error), 0);
				return;
			}
			// Both modes read every item element in document order.
			NodeList nodes = doc.getElementsByTagName(ITEM_TAG);
			// The handle is created before the dialog and passed to its constructor; it receives
			// the shown dialog afterwards.
			DialogHandle handle = new DialogHandle();
			if (devices) {
				ArrayList<XmlEntry> entries = new ArrayList<XmlEntry>();
				for (int i = 0; i < nodes.getLength(); i++) {
					entries.add(new XmlEntry(nodes.item(i)));
				}
				// No devices produces a toast. An empty variant list, by contrast, still opens its
				// dialog.
				if (entries.isEmpty()) {
					AppUtils.showToast(Portal.this, getString(R.string.no_reg_devices), 0);
					return;
				}
				// The same list is passed twice, as both list arguments.
				handle.setDialog(new ItemSelectDialog(Portal.this, Portal.this, handle, entries, entries).show());
				return;
			}
			ArrayList<VideoEntry> tracks = new ArrayList<VideoEntry>();
			for (int i = 0; i < nodes.getLength(); i++) {
				tracks.add(new VideoEntry(nodes.item(i)));
			}
			handle.setDialog(new PortalTrackSelectDialog(Portal.this, Portal.this, handle, tracks, tracks).show());
		}
	}
}
