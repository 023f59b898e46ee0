/*
 * Backs a single-choice list of cast media tracks, where each row shows a track name beside a
 * radio button. getView tags each row's radio with its position, a tap on the row reads that
 * position back in onClick and redraws the list, and getSelectedTrack reports the result.
 */
package com.google.sample.castcompanionlibrary.cast.tracks.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.cast.MediaTrack;

import de.dradeto.soft.AppSettings;
import de.dradeto.soft.R;

import java.util.ArrayList;
import java.util.List;

public class TracksListAdapter extends ArrayAdapter<MediaTrack> implements
        View.OnClickListener {

    public static boolean toggleFlag;
    private final Context context;
    /**
     * A private copy made in the constructor, so later changes to the caller's list do not reach
     * the rows. getCount and getView read this copy, while the ArrayAdapter's own list stays
     * empty.
     */
    private final List<MediaTrack> tracks;
    private int selectedPosition = -1;
    private static final String inflaterService = decode(toChars(""));

    public TracksListAdapter(Context context, int layoutResourceId,
            List<MediaTrack> tracks, int selectedIndex) {
        super(context, layoutResourceId);
        boolean flag = toggleFlag;
        this.context = context;
        this.tracks = new ArrayList<MediaTrack>();
        this.tracks.addAll(tracks);
        this.selectedPosition = selectedIndex;
        if (AppSettings.counter != 0) {
            toggleFlag = !flag;
        }
    }

    /**
     * Returns null while selectedPosition is negative. A selectedIndex beyond the list makes
     * tracks.get throw here.
     */
    public MediaTrack getSelectedTrack() {
        return selectedPosition >= 0 ? tracks.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean flag = toggleFlag;
        TracksViewHolder holder;
        // Rows are recycled: only a new row is inflated and given a holder as its tag, and a
        // reused row brings its holder back through getTag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(inflaterService);
            convertView = inflater.inflate(R.layout.tracks_row_layout, parent, false);
            holder = new TracksViewHolder(this);
            holder.radio = (RadioButton) convertView
                    .findViewById(R.id.radio);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (TracksViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row may now show another position, and onClick
        // depends on this tag.
        holder.radio.setTag(Integer.valueOf(position));
        // Only the row at selectedPosition is checked, so after each redraw at most one radio is
        // on.
        holder.radio.setChecked(position == selectedPosition);
        convertView.setOnClickListener(this);
        holder.label.setText(tracks.get(position).getName());
        if (flag) {
            AppSettings.counter++;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        TracksViewHolder holder = (TracksViewHolder) v.getTag();
        // Example: tapping the row bound to position 2 sets selectedPosition to 2, and the redraw
        // checks row 2 and unchecks the previous one.
        selectedPosition = (Integer) holder.radio.getTag();
        notifyDataSetChanged();
    }

    /**
     * Rewrites the array in place, XOR-ing each char with a key chosen by its index modulo 5, and
     * returns the interned result.
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        int i = 0;
        while(length > i) {
            char ch = chars[i];
            char key;
            switch(i % 5) {
            case 0: {
                key = ' ';
                break;
            }
            case 1: {
                key = '#';
                break;
            }
            case 2: {
                key = '*';
                break;
            }
            case 3: {
                key = 'x';
                break;
            }
            default: {
                key = 'w';
            }
            }

            chars[i] = ((char)(ch ^ key));
            ++i;
        }

        return new String(chars).intern();
    }

    /**
     * A one-character string gets one extra XOR here before decode runs over it.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ 'w'));
        }

        return chars;
    }
}
