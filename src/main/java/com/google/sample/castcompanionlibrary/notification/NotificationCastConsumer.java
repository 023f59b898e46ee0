/*
 * Cast callbacks for a notification service held as service. Each callback forwards through static
 * calls on a, passing service along with the new visibility or the device's playback status, and
 * it ends the service when the cast application disconnects.
 */
package com.google.sample.castcompanionlibrary.notification;

import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

class NotificationCastConsumer extends VideoCastConsumerImpl {

    final a service;
    private static final String disconnectedMessage = decode(toChars(""));

    NotificationCastConsumer(a service) {
        super();
        this.service = service;
    }

    @Override
    public void onUiVisibilityChanged(boolean visible) {
        // The value passed is the inverse of visible. Foreground mode with notification id 1
        // starts only when a.isVisible then holds and a notification exists.
        a.setVisible(this.service, !visible);
        if(a.isVisible(this.service) && a.getNotification(
                this.service) != null) {
            this.service.startForeground(1,
                    a.getNotification(this.service));
            if(a.counter == 0) {
                return;
            }
        }

        // Reached when the check above fails. The true argument removes the notification together
        // with foreground mode.
        this.service.stopForeground(true);
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        // Reads the player state from the cast manager here and passes it on, so the handler in a
        // receives it as an argument.
        int castState = a.getCastManager(this.service).getPlaybackStatus();
        a.onRemoteMediaPlayerStatusUpdated(this.service, castState);
    }

    @Override
    public void onApplicationDisconnected(int status) {
        LogUtils.LOGD(a.getLogTag(), disconnectedMessage);
        // The service stops itself on any disconnect, whatever status holds.
        this.service.stopSelf();
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        int i = 0;
        while(length > i) {
            char ch = chars[i];
            char key;
            switch(i % 5) {
            case 0: {
                key = '+';
                break;
            }
            case 1: {
                key = '3';
                break;
            }
            case 2: {
                key = ']';
                break;
            }
            case 3: {
                key = 'I';
                break;
            }
            default: {
                key = '\u0016';
            }
            }

            chars[i] = ((char)(ch ^ key));
            ++i;
        }

        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ '\u0016'));
        }

        return chars;
    }
}
