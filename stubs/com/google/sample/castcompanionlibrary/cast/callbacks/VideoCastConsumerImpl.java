// Stand-in for the cast companion library's consumer base class (VideoCastConsumerImpl): every callback a public no-op.
package com.google.sample.castcompanionlibrary.cast.callbacks;

import android.support.v7.media.MediaRouter;

public class VideoCastConsumerImpl {
    /** disconnected from the device */
    public void onDisconnected() {
    }

    /** connectivity recovered */
    public void onConnectivityRecovered() {
    }

    /** connection suspended */
    public void onConnectionSuspended(int reason) {
    }

    /** the remote media's metadata changed */
    public void onRemoteMediaPlayerMetadataUpdated() {
    }

    /** the device's player status changed */
    public void onRemoteMediaPlayerStatusUpdated() {
    }

    /** a call failed */
    public void onFailed(int resourceId, int statusCode) {
    }

    /** the receiver application disconnected */
    public void onApplicationDisconnected(int statusCode) {
    }

    /** a device was detected */
    public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
    }

    /** the app's cast UI became visible or hidden */
    public void onUiVisibilityChanged(boolean visible) {
    }
}
