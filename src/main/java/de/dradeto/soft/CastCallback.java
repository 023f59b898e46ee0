/*
 * Cast event listener that feeds remote player events into a VideoMediaRouteControllerDialog.
 * Metadata updates reload the dialog's metadata, and status updates store the new playback status
 * on the dialog and then refresh its playback display.
 */
package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;

class CastCallback extends VideoCastConsumerImpl
{
    final VideoMediaRouteControllerDialog dialog;

    CastCallback(VideoMediaRouteControllerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onRemoteMediaPlayerMetadataUpdated() {
        VideoMediaRouteControllerDialog.loadMediaMetadata(dialog);
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated()
    {
        // The status is stored on the dialog before updatePlayback runs, so the field and the
        // display agree.
        dialog.castState = VideoMediaRouteControllerDialog.getCastManager(dialog).getPlaybackStatus();
        VideoMediaRouteControllerDialog.updatePlayback(dialog, dialog.castState);
    }
}
