package de.dradeto.soft;

class CastCallback extends com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl
{
    final VideoMediaRouteControllerDialog dialog;

    CastCallback(VideoMediaRouteControllerDialog controloptionen)
    {
        this.dialog = controloptionen;
    }

    @Override
    public void e() {
        VideoMediaRouteControllerDialog.loadMediaMetadata(dialog);
    }

    @Override
    public void f()
    {
        dialog.castState = VideoMediaRouteControllerDialog.getCastManager(dialog).getPlaybackStatus();
        VideoMediaRouteControllerDialog.updatePlayback(dialog, dialog.castState);
    }
}
