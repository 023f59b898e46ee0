// Stand-in for mediarouter-v7's android.support.v7.app.MediaRouteControllerDialogFragment (a support-v4 DialogFragment around the controller dialog).
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * onCreateDialog gets its dialog from onCreateControllerDialog, using the hosting activity.
 */
public class MediaRouteControllerDialogFragment extends DialogFragment {
    public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        return new MediaRouteControllerDialog(context, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateControllerDialog(getActivity(), savedInstanceState);
    }
}
