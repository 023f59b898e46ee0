package com.google.sample.castcompanionlibrary.notification;

import android.graphics.Bitmap;

import com.google.android.gms.cast.MediaInfo;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.FetchBitmapTask;
import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.google.sample.castcompanionlibrary.utils.Utils;

import de.dradeto.soft.AppSettings;

class NotificationBitmapTask extends FetchBitmapTask {

    final a service;
    final MediaInfo mediaInfo;
    private static final String failureMessage = decode(toChars(""));

    NotificationBitmapTask(a service, int desiredWidth,
            int desiredHeight, MediaInfo mediaInfo) {

        super(desiredWidth, desiredHeight);
        this.service = service;
        this.mediaInfo = mediaInfo;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        int current = a.counter;
        try {
            a.setBitmap(this.service, Utils.scaleBitmap(bitmap, 256, 256));
            a.buildNotification(this.service, this.mediaInfo,
                    a.getBitmap(this.service),
                    a.isPlaying(this.service));
        }
        catch(CastException e) {
            LogUtils.LOGE(a.getLogTag(), failureMessage + this.mediaInfo.toString(), e);
        }
        catch(TransientNetworkDisconnectionException e) {
            LogUtils.LOGE(a.getLogTag(), failureMessage + this.mediaInfo.toString(), e);
        }
        catch(NoConnectionException e) {
            LogUtils.LOGE(a.getLogTag(), failureMessage + this.mediaInfo.toString(), e);
        }

        if(a.isVisible(this.service)) {
            this.service.startForeground(1, a.getNotification(this.service));
        }

        if(this == a.getImageTask(this.service)) {
            a.setImageTask(this.service, null);
        }

        if(AppSettings.counter != 0) {
            a.counter = current + 1;
        }
    }

    private static String decode(char[] chars) {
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

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ '\u0003'));
        }

        return chars;
    }
}
