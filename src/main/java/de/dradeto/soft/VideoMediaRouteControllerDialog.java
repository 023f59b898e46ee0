/*
 * Media route controller dialog showing the cast receiver's current media: title, subtitle and
 * image, with a play/pause button and a loading spinner sharing one slot. The one-argument
 * constructor takes the VideoCastManager singleton and registers a CastCallback consumer;
 * onCreateMediaControlView inflates the layout, binds views, reads metadata and sets the button
 * state; onStop and onDetachedFromWindow remove the consumer and cancel image loading. The static
 * accessors expose private state and methods to other classes in the package, such as the
 * listeners and image task created here. At most one FetchBitmapTask is kept, cancelled when
 * replaced.
 */
package de.dradeto.soft;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.FetchBitmapTask;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

public class VideoMediaRouteControllerDialog extends MediaRouteControllerDialog {
	/**
	 * Decoded at class load; indexes 0 to 2 are used as log messages, 3 and 4 as metadata keys
	 * whose values fill the title and subtitle views.
	 */
	private static final String[] decodedStrings = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };

	private static final String logTag = LogUtils.makeLogTag(VideoMediaRouteControllerDialog.class);

	private VideoCastManager castManager;
	private VideoCastConsumerImpl castCallback;
	private int streamType;
	private ImageView iconView;
	private TextView emptyView;
	private ProgressBar loadingView;
	private TextView titleView;
	private TextView subTitleView;
	private ImageView playPauseView;
	private View textContainer;
	private View iconContainer;
	private Uri mediaUri;
	/**
	 * Last status read from getPlaybackStatus; updatePlayback tests it, not its own argument, when
	 * deciding on the empty state.
	 */
	protected int castState;
	private Drawable stopIcon;
	private Drawable playIcon;
	private Drawable pauseIcon;
	private FetchBitmapTask imageLoadTask;
	private Context context;

	/**
	 * The theme is fixed to CastDialog. If getInstance throws CastException or
	 * IllegalStateException, the error is only logged and castManager, castCallback and all three
	 * icons stay null.
	 */
	public VideoMediaRouteControllerDialog(Context context) {		
		super(context, R.style.CastDialog);
		this.context = context;
		try {
			castManager = VideoCastManager.getInstance();
			castState = castManager.getPlaybackStatus();
			castCallback = new CastCallback(this);
			castManager.addVideoCastConsumer(castCallback);
			pauseIcon = context.getResources().getDrawable(R.drawable.ic_av_pause_sm_dark);
			playIcon = context.getResources().getDrawable(R.drawable.ic_av_play_sm_dark);
			stopIcon = context.getResources().getDrawable(R.drawable.ic_av_stop_sm_dark);
		} catch (CastException e) {
			LogUtils.LOGE(logTag, decodedStrings[1], e);
		} catch (IllegalStateException e) {
			LogUtils.LOGE(logTag, decodedStrings[1], e);
		}		
	}

	/**
	 * Only calls super, so castManager, castCallback, context and the icons stay null with this
	 * constructor.
	 */
	public VideoMediaRouteControllerDialog(Context context, int theme) {
		super(context, theme);	     
	}

	static VideoCastManager getCastManager(VideoMediaRouteControllerDialog dialog) {
		return dialog.castManager;
	}

	static FetchBitmapTask setImageLoadTask(VideoMediaRouteControllerDialog dialog,
			FetchBitmapTask task) {
		dialog.imageLoadTask = task;
		return task;
	}

	static String getLogTag() {
		return logTag;
	}

	static void updatePlayback(VideoMediaRouteControllerDialog dialog, int state) {
		dialog.updatePlayback(state);
	}

	static void setPlayPauseVisible(VideoMediaRouteControllerDialog dialog, boolean visible) {
		dialog.setPlayPauseVisible(visible);
	}

	static void connectCastSession(VideoMediaRouteControllerDialog dialog) {
		dialog.connectCastSession();
	}

	static FetchBitmapTask getImageLoadTask(VideoMediaRouteControllerDialog dialog) {
		return dialog.imageLoadTask;
	}

	static void loadMediaMetadata(VideoMediaRouteControllerDialog dialog) {
		dialog.loadMediaMetadata();
	}

	static ImageView getIconView(VideoMediaRouteControllerDialog dialog) {
		return dialog.iconView;
	}

	/**
	 * The order matters: views are bound first because loadMediaMetadata and updatePlayback write
	 * into them, and castState is refreshed before updatePlayback reads it.
	 */
	@Override
	public View onCreateMediaControlView(Bundle savedInstanceState) {
		final LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.custom_media_route_controller_controls_dialog, null);

		bindViews(view);

		castState = castManager.getPlaybackStatus();
		
		loadMediaMetadata();
		
		updatePlayback(castState);	
					
		bindClickListeners();

		return view;
	}

	/**
	 * Removes the consumer and cancels any image load; setting imageLoadTask to null lets onStop,
	 * which does the same, skip the task a second time.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (castCallback != null)
			castManager.removeVideoCastConsumer(castCallback);
		
		if (imageLoadTask != null) {
			imageLoadTask.cancel(true);
			imageLoadTask = null;
		}
	}

	/**
	 * Guards on castManager rather than castCallback, then cancels and clears the image task
	 * before the superclass stops.
	 */
	@Override
	protected void onStop() {
		if (castManager!= null)
			castManager.removeVideoCastConsumer(castCallback);
		
		if (imageLoadTask != null) {
			imageLoadTask.cancel(true);
			imageLoadTask = null;
		}
		super.onStop();
	}
	
	/**
	 * Acts only when the Uri differs from the stored one: passing the same non-null Uri twice
	 * starts one load. A null Uri shows the placeholder each time, since mediaUri stays null; any
	 * other Uri cancels the running task and starts a new ControllerImageTask.
	 */
	public void setMediaUri(Uri iconUri) {
		if (mediaUri == null || !mediaUri.equals(iconUri)) {
			mediaUri = iconUri;
			if (iconUri == null) {
				final Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_placeholder_200x200);
				iconView.setImageBitmap(bm);
			} else {
				if (imageLoadTask != null) 
					imageLoadTask.cancel(true);
							
				imageLoadTask = new ControllerImageTask(this);
				imageLoadTask.start(mediaUri);
			}
		}
	}

	private void bindViews(View view) {
		iconView = (ImageView) view.findViewById(R.id.iconView);
		iconContainer = view.findViewById(R.id.iconContainer);
		textContainer = view.findViewById(R.id.textContainer);
		playPauseView = (ImageView) view.findViewById(R.id.playPauseView);
		titleView = (TextView) view.findViewById(R.id.titleView);
		subTitleView = (TextView) view.findViewById(R.id.subTitleView);
		loadingView = (ProgressBar) view.findViewById(R.id.loadingView);
		emptyView = (TextView) view.findViewById(R.id.emptyView);
		
	}

	/**
	 * A transient disconnection shows the no-connection empty state and returns; any other
	 * exception is logged and leaves mediaInfo null, which shows no_media_info. On success
	 * streamType is stored for updatePlayback and getStateIcon, and the first image's URL, or null
	 * when there are none, goes to setMediaUri.
	 */
	private void loadMediaMetadata() {
		MediaInfo mediaInfo = null;
		try {
			mediaInfo = castManager.getRemoteMediaInformation();
		} catch (TransientNetworkDisconnectionException e) {
			showEmptyState(true, R.string.failed_no_connection_short);
			return;
		} catch (Exception e) {
			LogUtils.LOGE(logTag, decodedStrings[2], e);
		}
		
		if (mediaInfo == null) {
			showEmptyState(true, R.string.no_media_info);
		} else {	
			streamType = mediaInfo.getStreamType();
			showEmptyState(false, 0);
			
			MediaMetadata metadata = mediaInfo.getMetadata();
			titleView.setText(metadata.getString(decodedStrings[3]));
			subTitleView.setText(metadata.getString(decodedStrings[4]));

			Uri url = null;
			if (metadata.hasImages()) {
				url = metadata.getImages().get(0).getUrl();
			}
			
			setMediaUri(url);
		}
	}

	private void bindClickListeners() {
		playPauseView.setOnClickListener(new PlayPauseClickListener(this));

		iconView.setOnClickListener(new ControllerDialogClickListener(this));

		textContainer.setOnClickListener(new ControllerClickListener(this));	
	}

	/**
	 * Does nothing without a cast manager or when it has no target activity; otherwise tries to
	 * start the cast controller activity.
	 */
	private void connectCastSession() {		
		if (castManager != null) {
			if (castManager.getTargetActivity() == null) 
				return;
			
			try {
				castManager.startCastControllerActivity(context);
			} catch (TransientNetworkDisconnectionException e) {
				LogUtils.LOGE(logTag, decodedStrings[0], e);				
			} catch (NoConnectionException e) {
				LogUtils.LOGE(logTag, decodedStrings[0], e);
			}
			// the dialog is closed whether or not the call succeeded
			cancel();
		}	
	}

	/**
	 * pending is read from BaseActivity.pendingFlag on each call. Example: with it zero, state 3
	 * shows the play icon, hides the spinner and returns; with it nonzero, state 2 runs every case
	 * down to default and ends with the button invisible and the spinner gone.
	 */
	private void updatePlayback(int state) {
		boolean pending = BaseActivity.pendingFlag != 0;
		// Returns before onCreateMediaControlView has bound the views.
		if (playPauseView == null)
			return;

		// while the flag is set each case falls through to the next one
		switch (state) {
		case 2:
			playPauseView.setImageDrawable(getStateIcon());
			setPlayPauseVisible(true);
			if (!pending) return;
		case 3:
			playPauseView.setImageDrawable(playIcon);
			setPlayPauseVisible(true);
			if (!pending) return;
		case 1:
			playPauseView.setVisibility(View.INVISIBLE);
			setLoadingVisible(false);
			// Only when castState is 1 and the idle reason is 1 is the empty state shown;
			// otherwise the stream type decides.
			if (castState == 1 && castManager.getIdleReason() == 1) {
				showEmptyState(true, R.string.no_media_info);
				if (!pending) return;
			}
			
			// Buffered streams hide the button; live streams show the play icon when the idle
			// reason is 2 and hide it otherwise. Any other stream type skips this switch, and with
			// pending set buffered falls into the live branch.
			switch (streamType) {
			case MediaInfo.STREAM_TYPE_BUFFERED:
				playPauseView.setVisibility(View.INVISIBLE);
				setLoadingVisible(false);
				if (!pending) break;
			case MediaInfo.STREAM_TYPE_LIVE:
				int idleReason = castManager.getIdleReason();
				if (idleReason == 2) {
					playPauseView.setImageDrawable(playIcon);
					setPlayPauseVisible(true);
					if (pending) {
						playPauseView.setVisibility(View.INVISIBLE);
						setLoadingVisible(false);
					}
				} else {
					playPauseView.setVisibility(View.INVISIBLE);
					setLoadingVisible(false);
				}
				break;
			}
			
			if (!pending) return;
		case 4:
			setPlayPauseVisible(false);
			if (!pending) return;
		default:
			playPauseView.setVisibility(View.INVISIBLE);
			setLoadingVisible(false);
		}
	}

	/**
	 * GONE takes the spinner out of the layout, while setPlayPauseVisible uses INVISIBLE so the
	 * button keeps its space.
	 */
	private void setLoadingVisible(boolean visible) {
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The spinner always takes the opposite state of the button.
	 */
	private void setPlayPauseVisible(boolean visible) {
		playPauseView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		setLoadingVisible(!visible);
	}

	/**
	 * reason 0 falls back to the no_media_info text. Leaving the empty state does not bring the
	 * button back; updatePlayback decides that.
	 */
	private void showEmptyState(boolean showEmpty, int reason) {
		iconView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
		iconContainer.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
		textContainer.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
		emptyView.setText(reason == 0 ? R.string.no_media_info : reason);
		emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
		if (showEmpty) playPauseView.setVisibility(View.GONE);
	}
	
	/**
	 * Buffered maps to the pause icon, live to the stop icon, and any other stream type also to
	 * pause.
	 */
	private Drawable getStateIcon() {
		switch (streamType) {
		case MediaInfo.STREAM_TYPE_BUFFERED:
			return pauseIcon;
		case MediaInfo.STREAM_TYPE_LIVE:
			return stopIcon;
		}
		
		return pauseIcon;
	}

	// XOR-decodes the characters with a five-byte repeating key
	private static final String decodeString(char strChars[]) {
		final int divider = 5;
		for (int i = 0, l = strChars.length; l > i; ++i) {
			char ch = strChars[i];
			switch (i % divider) {
			case 1:
				ch ^= 15;
				break;
			case 0:
				ch ^= 7;
				break;
			case 2:
				ch ^= 122;
				break;
			case 3:
				ch ^= 117;
				break;
			default:
				ch ^= 15;
			}
			strChars[i] = ch;
		}

		return new String(strChars).intern();
	}

	/**
	 * A one-character input is XORed with 15 here and then with 7 at position 0 in decodeString;
	 * other lengths pass through unchanged.
	 */
	private static final char[] decodeChars(String s) {
		final char decodedChars[] = s.toCharArray();
		if (decodedChars.length == 1)
			decodedChars[0] ^= 15;
		return decodedChars;
	}
}
