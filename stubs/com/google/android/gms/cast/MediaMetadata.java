// Stand-in for Google Play services' com.google.android.gms.cast.MediaMetadata (title, texts and images of a media).
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata implements Serializable {
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    /**
     * Nothing fills these, so getString always gives null and hasImages false, unlike the Play
     * services class, which has setters.
     */
    private final Map<String, String> strings = new HashMap<String, String>();
    private final List<WebImage> images = new ArrayList<WebImage>();

    public String getString(String key) {
        return strings.get(key);
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    public List<WebImage> getImages() {
        return images;
    }
}
