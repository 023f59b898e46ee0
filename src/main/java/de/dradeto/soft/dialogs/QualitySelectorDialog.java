/*
 * Builds a single-choice list of video qualities, with one radio button for each VideoEntry,
 * labelled by its title. Button ids are list indices, and the last entry starts selected. A tap on
 * any button goes through QualityClickListener to onQualitySelected with the stored DialogHandle
 * and that index, and the subclass decides what happens next. The builder's onClick only
 * dismisses.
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
import de.dradeto.soft.VideoEntry;

import java.util.ArrayList;

public abstract class QualitySelectorDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private Context context = null;
    /**
     * Passed to onQualitySelected unchanged, so the callback can reach whatever the caller stored
     * in it.
     */
    private DialogHandle listener = null;
    private RadioGroup radioGroup = null;
    private View view = null;

    public QualitySelectorDialog(Context context, DialogHandle handler, ArrayList<VideoEntry> data)
    {
        super(context);

        this.context = context;
        this.listener = handler;

        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
        this.view = li.inflate(R.layout.video_quality_selector, null);
        
        // Back can close it, since no dialog buttons are set.
        this.setCancelable(true);
        this.setTitle(R.string.quality);
        this.setView(this.view);

        // The layout's radio group starts empty and is filled in the loop below.
        this.radioGroup = (RadioGroup) this.view.findViewById(R.id.quality);

        for (int i = 0; i < data.size(); i++)
        {
            RadioButton rb = new RadioButton(this.context);

            // The id equals the list index; onQualitySelected receives it as id.
            rb.setId(i);
            rb.setText(data.get(i).getTitle());
            this.radioGroup.addView(rb);

            // The last entry starts checked; for four entries with ids 0 to 3, button 3 is
            // preselected. Empty data adds no buttons.
            if (i == data.size() - 1)
            {
                rb.setChecked(true);
            }

            if (rb != null)
            {
                // Each button gets its own listener, which reads the group's checked id rather
                // than the clicked view.
                rb.setOnClickListener(new QualityClickListener(this));
            }
        }
    }

    /**
     * Called on every tap with the index into the data list that was given to the constructor.
     */
    public abstract void onQualitySelected(DialogHandle dialogHandle, int id);

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.dismissDialog(dialog);
    }

    public void dismissDialog(DialogInterface dialog)
    {
        dialog.dismiss();
    }

    /**
     * @return the listener
     */
    static DialogHandle getListener(QualitySelectorDialog dialog)
    {
        // Static, package-level accessor so that QualityClickListener can reach the private field.
        return dialog.listener;
    }

    /**
     * @return the radioGroup
     */
    static RadioGroup getRadioGroup(QualitySelectorDialog dialog)
    {
        return dialog.radioGroup;
    }

	/**
	 * Computed once when the class loads.
	 */
	private static final String inflaterServiceName = decodeChars(prepareChars(""));
	
	/**
	 * XORs each character in place with one of five keys chosen by its index modulo 5 and returns
	 * the interned string.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 95;
                        break;
                case 1:
                        chars[i] ^= 16;
                        break;
                case 2:
                        chars[i] ^= 43;
                        break;
                case 3:
                        chars[i] ^= 107;
                        break;
                default:
                        chars[i] ^= 13;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * A one-character value is XORed with 0xd, the index-4 key above; other lengths are not
     * changed.
     */
    private static char[] prepareChars(final String value) {
        char[] charArray = value.toCharArray();
        if (charArray.length == 1) {
                charArray[0] ^= 0xd;
        }
        return charArray;
	}
	
}
