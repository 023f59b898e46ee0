package com.google.sample.castcompanionlibrary.notification;

import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;

class NotificationCastConsumer extends VideoCastConsumerImpl {

    final a b_2;
    private static final String z = z(z(""));

    NotificationCastConsumer(a service) {
        super();
        this.b_2 = service;
    }

    @Override
    public void onUiVisibilityChanged(boolean visible) {
        a.a(this.b_2, !visible);
        if(a.e(this.b_2) && a.f(
                this.b_2) != null) {
            this.b_2.startForeground(1,
                    a.f(this.b_2));
            if(a.q == 0) {
                return;
            }
        }

        this.b_2.stopForeground(true);
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        int castState = a.a(this.b_2).getPlaybackStatus();
        a.a(this.b_2, castState);
    }

    @Override
    public void onApplicationDisconnected(int status) {
        com.google.sample.castcompanionlibrary.utils.LogUtils.LOGD(a.b(), z);
        this.b_2.stopSelf();
    }

    private static String z(char[] chars) {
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

    private static char[] z(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ '\u0016'));
        }

        return chars;
    }
}
