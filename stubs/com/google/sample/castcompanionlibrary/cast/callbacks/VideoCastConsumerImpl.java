// Stand-in for the cast companion library's consumer base class (VideoCastConsumerImpl): every callback a public no-op.
package com.google.sample.castcompanionlibrary.cast.callbacks;

import android.support.v7.media.MediaRouter;

public class VideoCastConsumerImpl {
    /** disconnected from the device */
    public void b() {
    }

    /** connectivity recovered */
    public void c() {
    }

    /** connection suspended */
    public void b(int reason) {
    }

    /** the remote media's metadata changed */
    public void e() {
    }

    /** the device's player status changed */
    public void f() {
    }

    /** a call failed */
    public void a(int resourceId, int statusCode) {
    }

    /** the receiver application disconnected */
    public void f(int statusCode) {
    }

    /** a device was detected */
    public void a(MediaRouter.RouteInfo info) {
    }

    /** the app's cast UI became visible or hidden */
    public void b(boolean visible) {
    }
}
