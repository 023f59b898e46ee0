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

    public static boolean a_2;
    private final Context c;
    private final List<MediaTrack> d;
    private int b = -1;
    private static final String z = z(z(""));

    public TracksListAdapter(Context context, int layoutResourceId,
            List<MediaTrack> tracks, int selectedIndex) {
        super(context, layoutResourceId);
        boolean flag = a_2;
        this.c = context;
        this.d = new ArrayList<MediaTrack>();
        this.d.addAll(tracks);
        this.b = selectedIndex;
        if (AppSettings.counter != 0) {
            a_2 = flag ^ true;
        }
    }

    public MediaTrack a() {
        return b >= 0 ? d.get(b) : null;
    }

    @Override
    public int getCount() {
        return d == null ? 0 : d.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean flag = a_2;
        TracksViewHolder adapter;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) c
                    .getSystemService(z);
            convertView = inflater.inflate(R.layout.tracks_row_layout, parent, false);
            adapter = new TracksViewHolder(this);
            adapter.b = (RadioButton) convertView
                    .findViewById(R.id.radio);
            adapter.a = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(adapter);
        } else {
            adapter = (TracksViewHolder) convertView.getTag();
        }
        adapter.b.setTag(Integer.valueOf(position));
        adapter.b.setChecked(position == b);
        convertView.setOnClickListener(this);
        adapter.a.setText(d.get(position).getName());
        if (flag) {
            AppSettings.counter++;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        TracksViewHolder adapter = (TracksViewHolder) v.getTag();
        b = (Integer) adapter.b.getTag();
        notifyDataSetChanged();
    }

    private static String z(char[] chars) {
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

    private static char[] z(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ 'w'));
        }

        return chars;
    }
}
