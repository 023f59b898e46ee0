/*
 * Dialog fragment with two tabs that list the subtitle and audio tracks of a cast media item and
 * pre-select those the cast manager reports as active. newInstance stores the MediaInfo as a
 * bundle in the arguments. onCreate restores it, fetches the active track ids, and shows a toast
 * and dismisses when there are no tracks. onCreateDialog then inflates the layout and calls
 * setupTabs, which runs loadTracks and builds both adapters and tabs. The static getters expose
 * the adapters and the cast manager, which stay null until setupTabs and onCreate have set them.
 */
package de.dradeto.soft;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.tracks.ui.TracksListAdapter;
import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.google.sample.castcompanionlibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TracksDialogFragment extends DialogFragment {

	private static final String TAG = decode(prepareChars(""));
	/**
	 * Id given to the "none" subtitle entry built by createNoneTrack.
	 */
	private static final long NO_ID = -1;

	private MediaInfo mediaInfo;
	private VideoCastManager castManager;

	/**
	 * Set in onCreate from the cast manager; it stays null if that call throws, and loadTracks
	 * then keeps its default selections.
	 */
	private long[] activeTrackIds = null;
	private List<MediaTrack> subtitleTracks = new ArrayList<>();
	private List<MediaTrack> audioTracks = new ArrayList<>();
	private TracksListAdapter subtitleAdapter;
	private TracksListAdapter audioAdapter;
	/**
	 * Index 0 is the "none" entry, so by default no subtitle is chosen; audio starts at -1,
	 * meaning no row is selected.
	 */
	private int selectedSubtitle = 0;
	private int selectedAudio = -1;

	/**
	 * Decoded at class load: index 0 is the argument key for the media bundle, 1 the log message,
	 * 2 the audio tab tag and 3 the subtitle tab tag.
	 */
	private static final String strings[] = {
			decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars("")) };

	/**
	 * Position mod 5 picks the key 85, 90, 24, 42 or 41, so position 3 uses 42; the array is
	 * changed in place and the interned string is returned.
	 */
	private static String decode(char[] chars) {
		for (int i = 0, length = chars.length; length > i; ++i) {
			char keyChar;
			switch (i % 5) {
			case 0:
				keyChar = 85;
				break;
			case 1:
				keyChar = 90;
				break;
			case 2:
				keyChar = 24;
				break;
			case 3:
				keyChar = 42;
				break;
			default:
				keyChar = 41;
				break;
			}
			chars[i]^=keyChar;
		}
		return new String(chars).intern();
	}

	/**
	 * A single char gets an extra XOR with 0x29, the same value decode uses at positions 4, 9 and
	 * so on; longer input is untouched.
	 */
	private static char[] prepareChars(String value) {
		final char[] valueChars = value.toCharArray();
		if (valueChars.length == 1) {
			valueChars[0]^=0x29;
		}
		return valueChars;
	}

	/**
	 * Returns null until setupTabs has built the audio adapter.
	 */
	static TracksListAdapter getAudioAdapter(TracksDialogFragment dialog) {
		return dialog.audioAdapter;
	}

	/**
	 * Keeping the MediaInfo as a bundle in the arguments lets it survive recreation of the
	 * fragment by the framework.
	 */
	public static TracksDialogFragment newInstance(MediaInfo mediaInfo) {
		TracksDialogFragment f = new TracksDialogFragment();
		Bundle args = new Bundle();
		args.putBundle(strings[ 0 ], Utils.mediaInfoToBundle(mediaInfo));
		f.setArguments(args);
		return f;
	}

	/**
	 * Both lists are rebuilt from scratch, so calling this again does not duplicate entries.
	 */
	private void loadTracks() {
		boolean pending = BaseActivity.pendingFlag != 0;
		List<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
		audioTracks.clear();
		subtitleTracks.clear();
		// The "none" entry always sits at index 0, which is why subtitleIndex starts at 1.
		subtitleTracks.add(createNoneTrack());
		selectedSubtitle = 0;
		selectedAudio = -1;
		if (mediaTracks != null) {
			int subtitleIndex = 1;
			int audioIndex = 0;
			for (MediaTrack mediaTrack : mediaTracks) {
				switch (mediaTrack.getType()) {
				case MediaTrack.TYPE_TEXT:
					subtitleTracks.add(mediaTrack);
					if (activeTrackIds != null) {
						// Only an exact id match selects a row, and the last matching track of a
						// type wins: with active ids {5, 9} and text tracks 5 then 9,
						// selectedSubtitle ends at 2.
						for (long id : activeTrackIds) {
							if (id < mediaTrack.getId()) {
							} else if (id == mediaTrack.getId()) {
								selectedSubtitle = subtitleIndex;
							} else {
							}
							if (pending) {
								break;
							}
						}
					}
					// Counted for every text track, matched or not, so the index stays equal to
					// the track's list position.
					++subtitleIndex;
					break;
				case MediaTrack.TYPE_AUDIO:
					audioTracks.add(mediaTrack);
					if (activeTrackIds != null) {
						for (long id : activeTrackIds) {
							if (id < mediaTrack.getId()) {
							} else if (id == mediaTrack.getId()) {
								selectedAudio = audioIndex;
							} else {
							}
							if (pending) {
								break;
							}
						}
					}
					++audioIndex;
					break;
				// Tracks of other types appear in neither list.
				default:
				}
				// A nonzero pendingFlag stops after the first track, and the inner loops stop
				// after the first active id.
				if (pending) {
					break;
				}
			}
		}
	}

	private void setupTabs(View rootView) {
		boolean pending = BaseActivity.pendingFlag != 0;
		ListView subtitle_list = (ListView) rootView
				.findViewById(R.id.listview1);
		ListView audio_list = (ListView) rootView.findViewById(R.id.listview2);
		TextView subtitle_msg = (TextView) rootView
				.findViewById(R.id.text_empty_message);
		TextView audio_msg = (TextView) rootView
				.findViewById(R.id.audio_empty_message);
		// Must run before the adapters are built, because they take the lists and selected indices
		// it computes.
		loadTracks();
		subtitleAdapter = new TracksListAdapter(getActivity(),
				R.layout.tracks_row_layout, subtitleTracks, selectedSubtitle);
		audioAdapter = new TracksListAdapter(getActivity(),
				R.layout.tracks_row_layout, audioTracks, selectedAudio);
		subtitle_list.setAdapter(subtitleAdapter);
		audio_list.setAdapter(audioAdapter);

		TabHost tabs = (TabHost) rootView.findViewById(R.id.tabhost);
		tabs.setup();

		TabHost.TabSpec spec1 = tabs.newTabSpec(strings[ 3 ]);
		// loadTracks always adds the "none" entry, so this branch always takes the list rather
		// than the empty message.
		if ((subtitleTracks != null) && !subtitleTracks.isEmpty()) {
			subtitle_msg.setVisibility(View.INVISIBLE);
			spec1.setContent(R.id.listview1);
		} else {
			subtitle_list.setVisibility(View.INVISIBLE);
			spec1.setContent(R.id.text_empty_message);
			if (pending) {
				subtitle_msg.setVisibility(View.INVISIBLE);
				spec1.setContent(R.id.listview1);
			}
		}
		spec1.setIndicator(getString(R.string.caption_subtitles));
		tabs.addTab(spec1);

		TabHost.TabSpec spec2 = tabs.newTabSpec(strings[ 2 ]);
		// With no audio tracks, the tab shows the empty-message view and hides the list.
		if ((audioTracks != null) && !audioTracks.isEmpty()) {
			audio_msg.setVisibility(View.INVISIBLE);
			spec2.setContent(R.id.listview2);

		} else {
			audio_list.setVisibility(View.INVISIBLE);
			spec2.setContent(R.id.audio_empty_message);
			if (pending) {
				audio_msg.setVisibility(View.INVISIBLE);
				spec2.setContent(R.id.listview2);
			}
		}
		spec2.setIndicator(getString(R.string.caption_audio));
		tabs.addTab(spec2);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps mediaInfo, the adapters and the selections while the
		// activity is recreated.
		setRetainInstance(true);
		mediaInfo = Utils.bundleToMediaInfo(getArguments()
						.getBundle(strings[ 0 ]));

		try {
			castManager = VideoCastManager.getInstance();
			// These ids decide which rows loadTracks pre-selects.
			activeTrackIds = castManager.getActiveTrackIds();
			List<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
			// With nothing to choose from, the user is told and the dialog is dismissed.
			if (mediaTracks == null || mediaTracks.isEmpty()) {
				Utils.showToast(getActivity(),
								R.string.caption_no_tracks_available);
				dismiss();
			}
		} catch (CastException e) {
			LogUtils.LOGE(TAG, strings[ 1 ], e);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Build the dialog and set up the button click handlers
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View rootView = inflater.inflate(R.layout.custom_tracks_dialog_layout,
				null);
		// Builds the adapters and tabs before the buttons and their listeners are attached.
		setupTabs(rootView);
		builder.setView(rootView)
				.setPositiveButton(getString(R.string.ok),
						new TrackSelectionListener(this))
				.setNegativeButton(R.string.cancel, new CancelDialogListener(
						this))
				.setOnCancelListener(new DialogCancelListener(this));

		return builder.create();
	}

	/**
	 * Text track labelled with the "none" string, letting the user choose no subtitles.
	 */
	private MediaTrack createNoneTrack() {
		return new MediaTrack.Builder(NO_ID, MediaTrack.TYPE_TEXT)
				.setName(getString(R.string.none))
				.setSubtype(MediaTrack.SUBTYPE_CAPTIONS).setContentId("")
				.build();

	}

	@Override
	public void onDestroyView() {
		// Clears the dismiss message so that a retained fragment's dialog is not dismissed when
		// its view is destroyed on recreation.
		if ((getDialog() != null) && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	/**
	 * Returns null if onCreate has not run or VideoCastManager.getInstance threw.
	 */
	static VideoCastManager getCastManager(
			TracksDialogFragment tracksDialogFragment) {
		return tracksDialogFragment.castManager;
	}

	/**
	 * Returns null until setupTabs has built the subtitle adapter.
	 */
	static TracksListAdapter getSubtitleAdapter(
			TracksDialogFragment tracksDialogFragment) {
		return tracksDialogFragment.subtitleAdapter;
	}
}
