/*
 * Forwards seek bar events to the VideoCastControllerActivity's controller and keeps the
 * start-time label in step with the progress. Each callback checks that the controller is not null
 * before forwarding, and catches any exception it throws. A failure in start or stop tracking is
 * logged and closes the activity. The log messages come from a static table that is built once,
 * when the class loads.
 */
package de.dradeto.soft;

import android.widget.SeekBar;

import com.google.sample.castcompanionlibrary.utils.Utils;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Index 0 is used for progress errors, 1 for stop-tracking errors and 2 for start-tracking
     * errors.
     */
    private static final String[] logTags = {decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    final VideoCastControllerActivity activity;

    SeekBarChangeListener(VideoCastControllerActivity activity) {
        this.activity = activity;
    }

    /**
     * XORs each character in place with the key that getChar returns for its index modulo 5, then
     * interns the result. The array passed in is overwritten.
     */
    private static String decode(char[] oldTmp) {
        int i = 0;
        while (oldTmp.length > i) {
            oldTmp[i] = (char) (oldTmp[i] ^ getChar(i % 5));
            i++;
        }
        return new String(oldTmp).intern();
    }

    /**
     * A one-character input is XORed with 79 before decode runs. Inputs of any other length pass
     * through unchanged.
     */
    private static char[] toChars(String encoded) {
        char[] tmp = encoded.toCharArray();
        if (tmp.length == 1) {
            tmp[0] = (char) (tmp[0] ^ 79);
        }
        return tmp;
    }

    /**
     * Positions 0 to 3 each have their own key. decode only passes 0 to 4, so position 4 is the
     * only one that reaches the default.
     */
    private static int getChar(int pos) {
        switch(pos) {
            case 0:
                return 34;
            case 1:
                return 63;
            case 2:
                return 10;
            case 3:
                return 82;
            default:
                return 79;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            if (VideoCastControllerActivity.getController(activity) != null) {
                VideoCastControllerActivity.getController(activity).onStartTrackingSeek(seekBar);
            }
        } catch (Exception e) {
            LogUtils.LOGE(VideoCastControllerActivity.getLogTag(), logTags[2], e);
            activity.finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is updated before the try block, so it changes even when there is no
        // controller. progress is handed to formatMillis as milliseconds.
        VideoCastControllerActivity.getStartText(activity).setText(Utils.formatMillis(progress));
        try {
            if (VideoCastControllerActivity.getController(activity) != null) {
                VideoCastControllerActivity.getController(activity).onSeekProgress(seekBar, progress, fromUser);
            }
        } catch (Exception e) {
            // Unlike the two touch callbacks, a failure here is only logged and the activity stays
            // open.
            LogUtils.LOGE(VideoCastControllerActivity.getLogTag(), logTags[0], e);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (VideoCastControllerActivity.getController(activity) != null) {
                VideoCastControllerActivity.getController(activity).onStopTrackingSeek(seekBar);
            }
        } catch (Exception e) {
            LogUtils.LOGE(VideoCastControllerActivity.getLogTag(), logTags[1], e);
            activity.finish();
        }
    }
}
