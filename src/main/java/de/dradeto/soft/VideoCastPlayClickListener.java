/*
 * Play and pause click handler for the cast controller activity: it forwards the click to the
 * activity's controller and turns each cast failure into a toast instead of letting it escape the
 * listener.
 */
package de.dradeto.soft;

import android.view.View;

import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.Utils;

class VideoCastPlayClickListener implements View.OnClickListener {
    final VideoCastControllerActivity activity;

    VideoCastPlayClickListener(VideoCastControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each of the three cast exceptions has its own message resource; runtime exceptions are
        // not caught here and leave onClick.
        try {
            VideoCastControllerActivity.getController(activity).onPlayPauseClicked(v);
        } catch (CastException e) {
            Utils.showToast(activity, R.string.failed_perform_action);
        } catch (TransientNetworkDisconnectionException e) {
            Utils.showToast(activity, R.string.failed_no_connection_trans);
        } catch (NoConnectionException e) {
            Utils.showToast(activity, R.string.failed_no_connection);
        }
    }
}
