// Stand-in for the cast companion library's VideoCastManager: one in-memory device, no network, discovery or receiver app.
package com.google.sample.castcompanionlibrary.cast;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.cast.player.MediaAuthService;
import com.google.sample.castcompanionlibrary.cast.tracks.OnTracksSelectedListener;
import com.google.sample.castcompanionlibrary.cast.tracks.TracksPreferenceManager;
import com.google.sample.castcompanionlibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoCastManager {
    /** extras of the target activity: the media (a bundle of Utils.mediaInfoToBundle), the start position in ms, auto-play */
    public static final String EXTRA_MEDIA = "media";
    public static final String EXTRA_START_POINT = "startPoint";
    public static final String EXTRA_SHOULD_START = "shouldStart";

    private static VideoCastManager instance;

    private final Context context;
    private final Class<?> targetActivity;
    private final List<VideoCastConsumerImpl> consumers = new ArrayList<VideoCastConsumerImpl>();
    private final List<OnTracksSelectedListener> tracksListeners =
            new ArrayList<OnTracksSelectedListener>();
    private final TracksPreferenceManager tracksPreferences =
            new TracksPreferenceManager();
    private int features;
    private boolean stopOnDisconnect;
    private int uiCounter;
    private FragmentActivity screen;

    // the device
    private final String deviceName = "Local device";
    private boolean connected;
    private MediaInfo remoteMedia;
    private int playerState = 1;
    private int idleReason;
    private long position;
    private long positionTime;
    private double volume = 1;
    private long[] activeTrackIds;

    private VideoCastManager(Context context, Class<?> targetActivity) {
        this.context = context.getApplicationContext();
        this.targetActivity = targetActivity;
    }

    /** creates the single instance (target activity null: VideoCastControllerActivity) */
    public static VideoCastManager initialize(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        if (instance == null) {
            instance = new VideoCastManager(context, targetActivity == null ? de.dradeto.soft.VideoCastControllerActivity.class : targetActivity);
        }
        return instance;
    }

    public static VideoCastManager getInstance() throws CastException {
        if (instance == null) {
            throw new CastException();
        }
        return instance;
    }

    /** enables features (bits: 1 debug, 2 lock screen, 4 notification, 16 captions) */
    public void enableFeatures(int features) {
        this.features = features;
    }

    public boolean isFeatureEnabled(int feature) {
        return (features & feature) == feature;
    }

    /**
     * The flag is stored, but nothing in this stub reads it.
     */
    public void setStopOnDisconnect(boolean stopOnDisconnect) {
        this.stopOnDisconnect = stopOnDisconnect;
    }

    public void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.add(consumer);
    }

    public void removeVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.remove(consumer);
    }

    public void addTracksSelectedListener(OnTracksSelectedListener listener) {
        tracksListeners.add(listener);
    }

    public void removeTracksSelectedListener(OnTracksSelectedListener listener) {
        tracksListeners.remove(listener);
    }

    /** tells the tracks listeners which tracks the user chose */
    public void notifyTracksSelectedListeners(List<MediaTrack> tracks) {
        for (OnTracksSelectedListener listener : new ArrayList<OnTracksSelectedListener>(tracksListeners)) {
            listener.onTracksSelected(tracks);
        }
    }

    public MediaAuthService getMediaAuthService() {
        return null;
    }

    public TracksPreferenceManager getTracksPreferenceManager() {
        return tracksPreferences;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    /** opens the target activity on the media the device holds */
    public void startCastControllerActivity(Context context) throws TransientNetworkDisconnectionException, NoConnectionException {
        startCastControllerActivity(context, getRemoteMediaInformation(), (int) getCurrentMediaPosition(), false);
    }

    /** opens the target activity with the media, its start position and whether to load and play it */
    public void startCastControllerActivity(Context context, MediaInfo media, int position, boolean autoPlay) {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(EXTRA_MEDIA, Utils.mediaInfoToBundle(media));
        intent.putExtra(EXTRA_START_POINT, position);
        intent.putExtra(EXTRA_SHOULD_START, autoPlay);
        context.startActivity(intent);
    }

    /** the route button: connects the device (the one route there is), or once connected shows its route controller */
    public MenuItem addMediaRouterButton(Menu menu, int itemId) {
        MenuItem item = menu.findItem(itemId);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem clicked) {
                // A click only sets connected and tells no consumer, whereas the library offers a
                // route picker and reports the connection to its consumers.
                if (!connected) {
                    connected = true;
                } else {
                    new de.dradeto.soft.VideoMediaRouteControllerDialogFragment().show(screen.getSupportFragmentManager(), "route");
                }
                return true;
            }
        });
        return item;
    }

    /** the route controller's disconnect: the consumers are told, and the device is idle and empty */
    public void disconnect() {
        connected = false;
        remoteMedia = null;
        playerState = 1;
        for (VideoCastConsumerImpl consumer : new ArrayList<VideoCastConsumerImpl>(consumers)) {
            consumer.onDisconnected();
        }
    }

    /** a screen of the app shows (the UI counter): the route controller opens on it, and the consumers hear when the first shows */
    public void incrementUiCounter(FragmentActivity shown) {
        screen = shown;
        if (uiCounter++ == 0) {
            setUiVisible(true);
        }
    }

    /** a screen hides: when none shows, the consumers hear it */
    public void decrementUiCounter() {
        if (--uiCounter == 0) {
            setUiVisible(false);
        }
    }

    private void setUiVisible(boolean visible) {
        for (VideoCastConsumerImpl consumer : new ArrayList<VideoCastConsumerImpl>(consumers)) {
            consumer.onUiVisibilityChanged(visible);
        }
    }

    /** steps the device's volume on the volume keys */
    public boolean onDispatchVolumeKeyEvent(KeyEvent event, float step) {
        // Only the in-memory volume moves, and it does so even when not connected. It is clamped
        // to 0..1, so 0.95 plus a step of 0.1 gives 1. A key-up still returns true without any
        // change.
        int code = event.getKeyCode();
        if (code != KeyEvent.KEYCODE_VOLUME_UP && code != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            double changed = volume + (code == KeyEvent.KEYCODE_VOLUME_UP ? step : -step);
            volume = Math.max(0, Math.min(1, changed));
        }
        return true;
    }

    /** connected to the device */
    public boolean isConnected() {
        return connected;
    }

    /** the device's name */
    public String getDeviceName() {
        return deviceName;
    }

    /** the media the device holds, null before a load */
    public MediaInfo getRemoteMediaInformation() throws TransientNetworkDisconnectionException, NoConnectionException {
        // Never checks the connection or throws, unlike the library, and gives null after a
        // disconnect or before any load.
        return remoteMedia;
    }

    /** player state: 1 idle, 2 playing, 3 paused, 4 buffering */
    public int getPlaybackStatus() {
        return playerState;
    }

    /** idle reason: 0 none, 1 finished, 2 cancelled */
    public int getIdleReason() {
        return idleReason;
    }

    /** duration of the media, ms */
    public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
        return remoteMedia == null ? 0 : remoteMedia.getStreamDuration();
    }

    /** position, ms: it runs on while playing, up to the duration */
    public long getCurrentMediaPosition() {
        // Computed from the clock instead of read from a device. For example, position 5000 set at
        // elapsed time 100000 and read at 103000 while playing gives 8000. The stub MediaInfo has
        // no way to set a duration, so the cap never applies and getMediaDuration gives 0.
        long current = playerState == 2 ? position + SystemClock.elapsedRealtime() - positionTime : position;
        long duration = remoteMedia == null ? 0 : remoteMedia.getStreamDuration();
        return duration > 0 ? Math.min(current, duration) : current;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public void setActiveTracks(List<MediaTrack> tracks) {
        activeTrackIds = new long[tracks.size()];
        for (int i = 0; i < activeTrackIds.length; i++) {
            activeTrackIds[i] = tracks.get(i).getId();
        }
    }

    /** loads the media onto the device, playing from the position or paused there */
    public void loadMedia(MediaInfo media, boolean autoPlay, int startPosition) {
        remoteMedia = media;
        activeTrackIds = null;
        idleReason = 0;
        setPosition(startPosition, autoPlay ? 2 : 3);
        for (VideoCastConsumerImpl consumer : new ArrayList<VideoCastConsumerImpl>(consumers)) {
            consumer.onRemoteMediaPlayerMetadataUpdated();
        }
        if (isFeatureEnabled(4)) {
            context.startService(new Intent(context, com.google.sample.castcompanionlibrary.notification.a.class));
        }
    }

    public void play() {
        setPosition(getCurrentMediaPosition(), 2);
    }

    public void play(int startPosition) {
        setPosition(startPosition, 2);
    }

    public void pause() {
        setPosition(getCurrentMediaPosition(), 3);
    }

    public void seek(int newPosition) {
        setPosition(newPosition, playerState);
    }

    /** play/pause toggle */
    public void togglePlayback() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        if (playerState == 2) {
            pause();
        } else {
            play();
        }
    }

    private void setPosition(long newPosition, int state) {
        position = newPosition;
        positionTime = SystemClock.elapsedRealtime();
        playerState = state;
        for (VideoCastConsumerImpl consumer : new ArrayList<VideoCastConsumerImpl>(consumers)) {
            consumer.onRemoteMediaPlayerStatusUpdated();
        }
    }
}
