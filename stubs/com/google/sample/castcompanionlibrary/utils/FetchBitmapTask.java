// Stand-in for the cast companion library's FetchBitmapTask: loads an image from a URL, scaled when a size is given.
package com.google.sample.castcompanionlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes a URL's image in the background, scaling only when width is positive; IO failures are
 * logged and give null.
 */
public class FetchBitmapTask extends AsyncTask<Uri, Void, Bitmap> {
    private final int width;
    private final int height;

    public FetchBitmapTask() {
        this(0, 0);
    }

    public FetchBitmapTask(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** starts loading the image */
    public void start(Uri uri) {
        execute(uri);
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        try {
            InputStream in = new URL(uris[0].toString()).openStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return width > 0 && bitmap != null ? Utils.scaleBitmap(bitmap, width, height) : bitmap;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtils.LOGE(LogUtils.makeLogTag(FetchBitmapTask.class), "image not loaded: " + uris[0], e);
            return null;
        }
    }
}
