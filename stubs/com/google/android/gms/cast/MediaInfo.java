// Stand-in for Google Play services' com.google.android.gms.cast.MediaInfo (the media a cast device plays).
package com.google.android.gms.cast;

import java.io.Serializable;
import java.util.List;

public class MediaInfo implements Serializable {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private String contentType;
    private int streamType;
    private long streamDuration;
    /**
     * Starts as an empty MediaMetadata, where the Play services class gives null until metadata is
     * set.
     */
    private MediaMetadata metadata = new MediaMetadata();
    private List<MediaTrack> mediaTracks;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        /**
         * Checks nothing, whereas the Play services builder throws IllegalArgumentException when
         * the content type or stream type is missing.
         */
        public MediaInfo build() {
            return info;
        }
    }
}
