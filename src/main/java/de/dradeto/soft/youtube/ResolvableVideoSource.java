/*
 * VideoSource holding a video id fixed at construction and returned unchanged.
 */
package de.dradeto.soft.youtube;

public class ResolvableVideoSource implements VideoSource {
    private final String videoId;

    public ResolvableVideoSource(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }
}
