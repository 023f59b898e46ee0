/*
 * Builds a single-choice list of registered devices, with one radio button for each XmlEntry. Each
 * button's id is its index in data. A tap on any button goes through DeviceClickListener to
 * onDeviceSelected with the stored DialogHandle and that index, and the subclass decides what the
 * selection means and when to close. The builder's onClick only dismisses.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.dradeto.soft.R;
import de.dradeto.soft.XmlEntry;

import java.util.ArrayList;

public abstract class DeviceSelectorDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private Context context = null;
    /**
     * Passed to onDeviceSelected unchanged, so the callback can reach whatever the caller stored
     * in it.
     */
    private DialogHandle listener = null;
    private RadioGroup radioGroup = null;
    private View view = null;

    public DeviceSelectorDialog(Context context, DialogHandle handle, ArrayList<XmlEntry> data)
    {
        super(context);

        this.context = context;
        this.listener = handle;

        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
        // Reuses the quality selector layout; only its radio group is filled here.
        this.view = li.inflate(R.layout.video_quality_selector, null);

        // Can be closed with back, since the dialog has no buttons of its own.
        this.setCancelable(true);
        this.setTitle(R.string.reg_devices);
        this.setView(this.view);

        this.radioGroup = (RadioGroup) this.view.findViewById(R.id.quality);

        // For three entries the buttons get ids 0, 1 and 2 in list order. Empty data leaves the
        // group with no buttons.
        for (int i = 0; i < data.size(); i++)
        {
            RadioButton rb = new RadioButton(this.context);

            // The id equals the list index, and onDeviceSelected receives it back as id.
            rb.setId(i);
            rb.setText(data.get(i).getValue());
            // Padding in pixels: 6 on the left and right, 10 on the top and bottom.
            rb.setPadding(6, 10, 6, 10);
            this.radioGroup.addView(rb);

            // The first device starts out selected.
            if (i == 0)
            {
                rb.setChecked(true);
            }

            if (rb != null)
            {
                // Each button gets its own listener, which reads the group's checked id rather
                // than the view it was clicked on.
                rb.setOnClickListener(new DeviceClickListener(this));
            }
        }
    }

    /**
     * Called on every tap; id indexes the data list that was given to the constructor.
     */
    public abstract void onDeviceSelected(DialogHandle dh, int id);

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.dismissDialog(dialog);
    }

    /**
     * @return the radioGroup
     */
    static RadioGroup getRadioGroup(DeviceSelectorDialog dialog)
    {
        // Static, package-level access so that DeviceClickListener can read the private field.
        return dialog.radioGroup;
    }

    /**
     * @return the listener
     */
    static DialogHandle getListener(DeviceSelectorDialog dialog)
    {
        // Returns the handle given to the constructor, which may be null.
        return dialog.listener;
    }

    public void dismissDialog(DialogInterface dialog)
    {
        dialog.dismiss();
    }
	/**
	 * Evaluated once when the class loads.
	 */
	private static final String inflaterServiceName = decodeChars(prepareChars(""));
	
	/**
	 * XORs each character in place with a key picked by its index modulo 5, then interns the
	 * string built from the array.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 55;
                        break;
                case 1:
                        chars[i] ^= 76;
                        break;
                case 2:
                        chars[i] ^= 90;
                        break;
                case 3:
                        chars[i] ^= 66;
                        break;
                default:
                        chars[i] ^= 103;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * A one-character value is XORed with 31 + 72, which is 103, the same key as indices 4, 9 and
     * so on; other lengths are returned unchanged.
     */
    private static char[] prepareChars(final String value) {
        char[] charArray = value.toCharArray();
        if (charArray.length == 1) {
                charArray[0] ^= 31 + 72;
        }
        return charArray;
	}
	
}
