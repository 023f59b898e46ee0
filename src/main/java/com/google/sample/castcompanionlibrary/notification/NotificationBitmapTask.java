package com.google.sample.castcompanionlibrary.notification;

import android.graphics.Bitmap;

import com.google.android.gms.cast.MediaInfo;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;

import de.dradeto.soft.AppSettings;

class NotificationBitmapTask extends com.google.sample.castcompanionlibrary.utils.FetchBitmapTask {

    final a c;
    final MediaInfo d;
    private static final String z = z(z(""));

    NotificationBitmapTask(a service, int desiredWidth,
            int desiredHeight, MediaInfo mediaInfo) {

        super(desiredWidth, desiredHeight);
        this.c = service;
        this.d = mediaInfo;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        int current = a.q;
        try {
            a.a(this.c, com.google.sample.castcompanionlibrary.utils.Utils.scaleBitmap(bitmap, 256, 256));
            a.a(this.c, this.d,
                    a.b(this.c),
                    a.d(this.c));
        }
        catch(CastException e) {
            com.google.sample.castcompanionlibrary.utils.LogUtils.LOGE(a.b(), z + this.d.toString(), e);
        }
        catch(com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException e) {
            com.google.sample.castcompanionlibrary.utils.LogUtils.LOGE(a.b(), z + this.d.toString(), e);
        }
        catch(com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException e) {
            com.google.sample.castcompanionlibrary.utils.LogUtils.LOGE(a.b(), z + this.d.toString(), e);
        }

        if(a.e(this.c)) {
            this.c.startForeground(1, a.f(this.c));
        }

        if(this == a.c(this.c)) {
            a.a(this.c, (com.google.sample.castcompanionlibrary.utils.FetchBitmapTask) null);
        }

        if(AppSettings.counter != 0) {
            a.q = current + 1;
        }
    }

    private static String z(char[] chars) {
        int length = chars.length;
        int i = 0;
        while(length > i) {
            char ch = chars[i];
            char key;
            switch(i % 5) {
            case 0: {
                key = '(';
                break;
            }
            case 1: {
                key = '\u0005';
                break;
            }
            case 2: {
                key = '\n';
                break;
            }
            case 3: {
                key = '\u0015';
                break;
            }
            default: {
                key = '\u0003';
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
            chars[0] = ((char)(chars[0] ^ '\u0003'));
        }

        return chars;
    }
}
