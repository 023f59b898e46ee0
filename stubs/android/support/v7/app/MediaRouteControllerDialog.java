// Stand-in for mediarouter-v7's android.support.v7.app.MediaRouteControllerDialog (a dialog that shows the subclass's control view).
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class MediaRouteControllerDialog extends Dialog {
    public MediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateMediaControlView(savedInstanceState));
    }

    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return null;
    }

    public void setVolumeControlEnabled(boolean enable) {
        // this stand-in has no volume slider
    }
}
