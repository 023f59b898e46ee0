package de.dradeto.soft;

import android.view.View;

import com.google.sample.castcompanionlibrary.cast.exceptions.a;
import com.google.sample.castcompanionlibrary.cast.exceptions.c;
import com.google.sample.castcompanionlibrary.cast.exceptions.d;

class VideoCastPlayClickListener implements View.OnClickListener {
    final VideoCastControllerActivity activity;

    VideoCastPlayClickListener(VideoCastControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            VideoCastControllerActivity.getController(activity).onPlayPauseClicked(v);
        } catch (d e) {
            com.google.sample.castcompanionlibrary.utils.a.a(activity, R.string.failed_perform_action);
        } catch (c e) {
            com.google.sample.castcompanionlibrary.utils.a.a(activity, R.string.failed_no_connection_trans);
        } catch (a e) {
            com.google.sample.castcompanionlibrary.utils.a.a(activity, R.string.failed_no_connection);
        }
    }
}
