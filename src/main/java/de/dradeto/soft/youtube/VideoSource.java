/*
 * Supplies a video id; ResolvableVideoSource returns a fixed one.
 */
package de.dradeto.soft.youtube;

public interface VideoSource {
    String getVideoId();
}
