// Stand-in for the cast companion library's notification service (VideoCastNotificationService): the members NotificationBitmapTask and NotificationCastConsumer call.
package com.google.sample.castcompanionlibrary.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.FetchBitmapTask;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

public class a extends Service {
    public static int counter;
    private static final int ICON_SIZE = 256;
    private static final String logTag = LogUtils.makeLogTag(a.class);

    private VideoCastManager castManager;
    private NotificationCastConsumer consumer;
    private Bitmap bitmap;
    private Notification notification;
    private boolean playing;
    private boolean visible;
    private FetchBitmapTask imageTask;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            castManager = VideoCastManager.getInstance();
        } catch (CastException e) {
            LogUtils.LOGE(logTag, "no cast manager", e);
            stopSelf();
            return;
        }
        consumer = new NotificationCastConsumer(this);
        castManager.addVideoCastConsumer(consumer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (castManager != null) {
            onRemoteMediaPlayerStatusUpdated(this, castManager.getPlaybackStatus());
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (consumer != null) {
            castManager.removeVideoCastConsumer(consumer);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static String getLogTag() {
        return logTag;
    }

    static VideoCastManager getCastManager(a service) {
        return service.castManager;
    }

    static Notification getNotification(a service) {
        return service.notification;
    }

    static void setBitmap(a service, Bitmap bitmap) {
        service.bitmap = bitmap;
    }

    static Bitmap getBitmap(a service) {
        return service.bitmap;
    }

    /** builds the notification of the media */
    static void buildNotification(a service, MediaInfo info, Bitmap bitmap, boolean playing) throws CastException,
            TransientNetworkDisconnectionException,
            NoConnectionException {
        service.notification = new Notification.Builder(service)
                .setSmallIcon(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play)
                .setContentTitle(info.getMetadata().getString(MediaMetadata.KEY_TITLE))
                .setLargeIcon(bitmap)
                .setOngoing(true)
                .build();
    }

    static boolean isPlaying(a service) {
        return service.playing;
    }

    static boolean isVisible(a service) {
        return service.visible;
    }

    static FetchBitmapTask getImageTask(a service) {
        return service.imageTask;
    }

    static void setImageTask(a service, FetchBitmapTask task) {
        service.imageTask = task;
    }

    /** the notification is shown while the app's cast UI is hidden */
    static void setVisible(a service, boolean visible) {
        service.visible = visible;
    }

    /** player state from the device: the notification is built anew, through the artwork task NotificationBitmapTask when the media has an image */
    static void onRemoteMediaPlayerStatusUpdated(a service, int state) {
        service.playing = state == 2;
        try {
            MediaInfo info = service.castManager.getRemoteMediaInformation();
            if (info == null) {
                return;
            }
            if (!info.getMetadata().hasImages()) {
                buildNotification(service, info, null, service.playing);
                return;
            }
            if (service.imageTask != null) {
                service.imageTask.cancel(true);
            }
            service.imageTask = new NotificationBitmapTask(service, ICON_SIZE, ICON_SIZE, info);
            service.imageTask.start(info.getMetadata().getImages().get(0).getUrl());
        } catch (CastException | TransientNetworkDisconnectionException
                | NoConnectionException e) {
            LogUtils.LOGE(logTag, "notification not built", e);
        }
    }
}
