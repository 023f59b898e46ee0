// Stand-in for mediarouter-v7's android.support.v7.app.MediaRouteControllerDialog (a dialog that shows the subclass's control view and a disconnect button).
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;

public class MediaRouteControllerDialog extends Dialog {
    public MediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(onCreateMediaControlView(savedInstanceState));
        Button disconnect = new Button(getContext());
        disconnect.setText("Disconnect");
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Disconnects through the cast manager, whereas mediarouter's dialog ends the
                    // route through MediaRouter.
                    VideoCastManager.getInstance().disconnect();
                } catch (CastException e) {
                    // no manager, nothing connected
                }
                dismiss();
            }
        });
        layout.addView(disconnect);
        setContentView(layout);
    }

    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return null;
    }

    /**
     * Ignores the flag, whereas mediarouter's dialog shows or hides its volume slider with it.
     */
    public void setVolumeControlEnabled(boolean enable) {
        // this stand-in has no volume slider
    }
}
