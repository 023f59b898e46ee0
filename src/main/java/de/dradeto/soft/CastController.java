/*
 * Retained headless fragment that drives playback for the hosting VideoCastController. onCreate
 * either starts media authorisation on a thread bounded by authTimer, or loads the media straight
 * away. Results from the authorisation thread come back through handler posts. While resumed, the
 * fragment is registered with VideoCastManager, and seekTimer polls the player once a second.
 * Static accessors let the runnables and tasks in this package read and change its state, and the
 * error dialog is shown only until errorConfirmed is set.
 */
package de.dradeto.soft;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.cast.player.MediaAuthListener;
import com.google.sample.castcompanionlibrary.cast.player.MediaAuthService;
import com.google.sample.castcompanionlibrary.cast.player.MediaAuthStatus;
import com.google.sample.castcompanionlibrary.cast.player.VideoCastController;
import com.google.sample.castcompanionlibrary.utils.FetchBitmapTask;
import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.google.sample.castcompanionlibrary.utils.Utils;

import org.json.JSONObject;

import java.util.List;
import java.util.Timer;

/** Headless fragment of VideoCastControllerActivity: loads the media onto the device and keeps the screen up to date */
public class CastController extends Fragment
        implements PlayerControlListener, MediaAuthListener {
    private static final String logTag = LogUtils.makeLogTag(CastController.class);

    /** the error dialog was confirmed (the screen closes): no further message is shown */
    private static boolean errorConfirmed;

    private VideoCastController playerController;
    private VideoCastManager castManager;
    private Handler handler;
    private CastFragmentCallbacks castCallbacks;
    private MediaInfo selectedMedia;
    private LoadedImage loadedImage;
    private FetchBitmapTask bitmapTask;
    /**
     * Only LOADING lets onResume start refreshing and seek polling.
     */
    private ControllerState castState;
    /**
     * The last value read by refreshPlayback, which onStopTrackingSeek uses to choose between play
     * and seek.
     */
    private int playbackState;
    private MediaAuthService mediaAuthService;
    private Timer authTimer;
    private Timer seekTimer;
    /** the authorisation has neither failed nor timed out */
    boolean playerActive = true;

    public static CastController newInstance(Bundle extras) {
        CastController f = new CastController();
        f.setArguments(extras);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs again after each activity re-creation because the instance is retained, so the
        // controller and handler always point at the current activity.
        playerController = (VideoCastController) activity;
        handler = new Handler();
        try {
            castManager = VideoCastManager.getInstance();
        } catch (CastException e) {
            LogUtils.LOGE(logTag, "no cast manager", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps authorisation, timers and the loaded image across configuration changes.
        setRetainInstance(true);
        errorConfirmed = false;
        castCallbacks = new CastFragmentCallbacks(this);
        Bundle extras = getArguments();
        selectedMedia = Utils.bundleToMediaInfo(extras.getBundle(VideoCastManager.EXTRA_MEDIA));
        mediaAuthService = castManager.getMediaAuthService();
        if (mediaAuthService != null) {
            setCastState(this, ControllerState.AUTHORIZING);
            playerController.showLoading(true);
            playerController.setStatusLine(mediaAuthService.getPendingMessage());
            // The thread runs the authorisation. InterruptTimerTask interrupts it once the
            // service's timeout passes, unless authTimer is cancelled first by a result, a
            // failure, prepareCast or onDestroy.
            Thread authThread = new Thread(new MediaAuthRunnable(this, mediaAuthService));
            authTimer = new Timer();
            authTimer.schedule(new InterruptTimerTask(this, authThread), mediaAuthService.getTimeout());
            authThread.start();
        } else {
            setCastState(this, ControllerState.LOADING);
            // Media is loaded only when the caller asked for it to start; otherwise the screen
            // just shows it.
            if (extras.getBoolean(VideoCastManager.EXTRA_SHOULD_START)) {
                loadMedia(this, selectedMedia, true, extras.getInt(VideoCastManager.EXTRA_START_POINT), null);
            }
        }
        updateMetadata(this);
        updatePlayerStatus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every registration here has a matching removal in onPause.
        castManager.addVideoCastConsumer(castCallbacks);
        castManager.incrementUiCounter(getActivity());
        castManager.addTracksSelectedListener(this);
        if (castState == ControllerState.LOADING) {
            refreshPlayback(this);
            restartSeekTimer();
        }
    }

    @Override
    public void onPause() {
        castManager.removeVideoCastConsumer(castCallbacks);
        castManager.decrementUiCounter();
        castManager.removeTracksSelectedListener(this);
        stopSeekTimer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (authTimer != null) {
            authTimer.cancel();
        }
        super.onDestroy();
    }

    private void restartSeekTimer() {
        // A cancelled Timer cannot be reused, so a new one replaces it and only one timer polls at
        // a time.
        stopSeekTimer();
        seekTimer = new Timer();
        // The first refresh runs after 100 ms, then one every 1000 ms.
        seekTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 100, 1000);
    }

    private void stopSeekTimer() {
        if (seekTimer != null) {
            seekTimer.cancel();
        }
    }

    private void showImage(Uri uri) {
        if (bitmapTask != null) {
            // Cancels any download still running so that an older image cannot arrive after the
            // new one.
            bitmapTask.cancel(true);
        }
        if (uri == null) {
            playerController.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.video_placeholder_200x200));
        } else if (loadedImage != null && LoadedImage.matchesUri(loadedImage, uri)) {
            playerController.setImage(LoadedImage.getBitmap(loadedImage));
        } else {
            bitmapTask = new BitmapLoadTask(this, uri);
            bitmapTask.start(uri);
        }
    }

    /** The activity was created anew around this retained fragment: show the media again (playback follows in onResume) */
    @Override
    public void onDisconnected() {
        updateMetadata(this);
        updatePlayerStatus(this);
    }

    @Override
    public void onStartTrackingSeek(SeekBar seekBar) {
        // Polling stops while the user drags, so refreshes do not move the bar under the finger.
        stopSeekTimer();
    }

    @Override
    public void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingSeek(SeekBar seekBar) {
        // State 2 resumes play at the bar position and state 3 seeks to it. In other states the
        // drag sends nothing, but polling restarts.
        if (playbackState == 2) {
            castManager.play(seekBar.getProgress());
        } else if (playbackState == 3) {
            castManager.seek(seekBar.getProgress());
        }
        restartSeekTimer();
    }

    @Override
    public void onPlayPauseClicked(View v) throws CastException,
            TransientNetworkDisconnectionException,
            NoConnectionException {
        castManager.togglePlayback();
    }

    /** The tracks chosen in TracksDialogFragment become the device's active tracks */
    @Override
    public void onTracksSelected(List<MediaTrack> tracks) {
        castManager.setActiveTracks(tracks);
    }

    /** Result of the media authorisation (on the service's thread) */
    @Override
    public void onResult(MediaAuthStatus status, MediaInfo info, String message,
            int startPoint, JSONObject customData) {
        // Runs on the authorisation thread, so UI work is posted to the handler. A status other
        // than MediaAuthStatus.e, or playerActive already false, leads to a message instead of a
        // load.
        if (status == MediaAuthStatus.e && playerActive) {
            selectedMedia = info;
            handler.post(new MediaLoadRunnable(this, info, startPoint, customData));
        } else {
            authTimer.cancel();
            handler.post(new DeferredMessageRunnable(this, message));
        }
    }

    /** The media authorisation failed (on the service's thread) */
    @Override
    public void onFailure(String message) {
        authTimer.cancel();
        handler.post(new AuthFailureRunnable(this, message));
    }

    static VideoCastController getPlayerController(CastController controller) {
        return controller.playerController;
    }

    static VideoCastManager getCastManager(CastController controller) {
        return controller.castManager;
    }

    static String getLogTag() {
        return logTag;
    }

    static Handler getHandler(CastController controller) {
        return controller.handler;
    }

    static void setSelectedMedia(CastController controller, MediaInfo media) {
        controller.selectedMedia = media;
    }

    static LoadedImage getLoadedImage(CastController controller) {
        return controller.loadedImage;
    }

    static void setLoadedImage(CastController controller, LoadedImage image) {
        controller.loadedImage = image;
    }

    static FetchBitmapTask getBitmapTask(CastController controller) {
        return controller.bitmapTask;
    }

    static void setBitmapTask(CastController controller, FetchBitmapTask task) {
        controller.bitmapTask = task;
    }

    static void setCastState(CastController controller, ControllerState state) {
        controller.castState = state;
    }

    static int getPlaybackState(CastController controller) {
        return controller.playbackState;
    }

    static MediaAuthService getMediaAuthService(CastController controller) {
        return controller.mediaAuthService;
    }

    static void setErrorConfirmed(boolean confirmed) {
        errorConfirmed = confirmed;
    }

    static void showMessage(CastController controller, String message) {
        if (!errorConfirmed) {
            // Shown under the tag "error". Once the user confirms it, further failures show
            // nothing.
            ErrorDialogFragment.newInstance(message).show(controller.getFragmentManager(), "error");
        }
    }

    /** Title, stream type, live layout and artwork of the selected media */
    static void updateMetadata(CastController controller) {
        // Expects selectedMedia and its metadata to be set; onCreate fills selectedMedia from the
        // EXTRA_MEDIA bundle.
        MediaMetadata metadata = controller.selectedMedia.getMetadata();
        controller.playerController.setTitleLine(metadata.getString(MediaMetadata.KEY_TITLE));
        controller.playerController.setStreamType(controller.selectedMedia.getStreamType());
        controller.playerController.adjustControllersForLiveStream(controller.selectedMedia.getStreamType() == MediaInfo.STREAM_TYPE_LIVE);
        // Only the first image is used. Media without images shows the placeholder drawable.
        controller.showImage(metadata.hasImages() ? metadata.getImages().get(0).getUrl() : null);
    }

    /** The caption button for the selected media: hidden without the captions feature, disabled without tracks */
    static void updatePlayerStatus(CastController controller) {
        List<MediaTrack> tracks = controller.selectedMedia.getMediaTracks();
        // Passes 3 when feature 16 is off, 2 when there are no tracks, and 1 otherwise, matching
        // hidden, disabled and enabled above.
        if (!controller.castManager.isFeatureEnabled(16)) {
            controller.playerController.setClosedCaptionState(3);
        } else if (tracks == null || tracks.isEmpty()) {
            controller.playerController.setClosedCaptionState(2);
        } else {
            controller.playerController.setClosedCaptionState(1);
        }
    }

    /** The device's player state on the screen; a finished media closes it */
    static void refreshPlayback(CastController controller) {
        controller.playbackState = controller.castManager.getPlaybackStatus();
        controller.playerController.setPlaybackStatus(controller.playbackState);
        // Closes only for state 1 with idle reason 1; any other idle reason leaves the screen
        // open.
        if (controller.playbackState == 1 && controller.castManager.getIdleReason() == 1) {
            controller.playerController.closeActivity();
        }
    }

    /** After the authorisation: its time limit ends, and the authorised media is shown */
    static void prepareCast(CastController controller) {
        // Needs authTimer, which exists only on the authorisation path of onCreate. Clearing
        // mediaAuthService makes getMediaAuthService return null from now on.
        controller.authTimer.cancel();
        controller.mediaAuthService = null;
        updateMetadata(controller);
        updatePlayerStatus(controller);
    }

    static void loadMedia(CastController controller, MediaInfo media, boolean autoPlay, int position,
            JSONObject customData) {
        controller.castManager.loadMedia(media, autoPlay, position);
        // Starts polling straight away, even when it is called from onCreate before onResume.
        controller.restartSeekTimer();
    }
}
