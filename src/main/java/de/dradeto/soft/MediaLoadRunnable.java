/*
 * Holds one media load request and, when run, prepares the cast controller, sets its state to
 * LOADING and then loads the MediaInfo with a true flag, the stored position and the extra JSON
 * data. The calls run in this order, so the state is already LOADING when loadMedia starts.
 */
package de.dradeto.soft;

import com.google.android.gms.cast.MediaInfo;

import org.json.JSONObject;

class MediaLoadRunnable implements Runnable
{
    final int position;
    final MediaInfo mediaInfo;
    final CastController controller;
    final JSONObject json;

    MediaLoadRunnable(CastController controller, MediaInfo mediaInfo, int position, JSONObject json) {
        this.controller = controller;
        this.mediaInfo = mediaInfo;
        this.position = position;
        this.json = json;
    }

    @Override
    public void run() {
        CastController.prepareCast(controller);
        CastController.setCastState(controller, ControllerState.LOADING);
        CastController.loadMedia(controller, mediaInfo, true, position, json);
    }
}
