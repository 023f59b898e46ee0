// Stand-in for Google Play services' com.google.android.gms.common.images.WebImage (an image by its URL).
package com.google.android.gms.common.images;

import android.net.Uri;

import java.io.Serializable;

public class WebImage implements Serializable {
    private final String url;

    public WebImage(Uri url) {
        // Keeps only the URL text, with no width or height as the Play services class has.
        this.url = url.toString();
    }

    public Uri getUrl() {
        return Uri.parse(url);
    }
}
