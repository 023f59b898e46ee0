/*
 * On a dialog click, lets the user pick an app to open a local file. The intent action and a file
 * extension come from two strings decoded at class load; the extension is mapped to a MIME type,
 * the path becomes a file Uri, and the intent is wrapped in a chooser with a playlist audio player
 * prompt. If no activity can take it, a long toast is shown.
 */
package de.dradeto.soft;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

class OpenFileClickListener implements DialogInterface.OnClickListener
{
	static final String[] decodedStrings = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };

	final Portal portal;
	final String filePath;
	
	OpenFileClickListener( Portal inportal, String inFilePath )
	{
		portal = inportal;
		filePath = inFilePath;
	}

	// XOR-decodes the characters with a five-byte repeating key
	private static final String decodeString(char strChars[]) {
		final int divider = 5;
		for (int i = 0, l = strChars.length; l > i; ++i) {
			char ch = strChars[i];
			switch (i % divider) {
			case 1:
				ch ^= 68;
				break;
			case 0:
				ch ^= 6;
				break;
			case 2:
				ch ^= 25;
				break;
			case 3:
				ch ^= 121;
				break;
			default:
				ch ^= 49;
			}
			strChars[i] = ch;
		}

		return new String(strChars).intern();
	}

	private static final char[] decodeChars(String s) {
		char[] decodedChars = s.toCharArray();
		// A one-character input is XORed with 49 here and then with 6 at position 0 in
		// decodeString; input of any other length passes through unchanged.
		if (decodedChars.length == 1)
			decodedChars[0] ^= 49;
		return decodedChars;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		// Index 1 is the action and index 0 the extension; if getMimeTypeFromExtension has no
		// mapping for it, type is null and the intent carries only the file Uri.
		Intent intent = new Intent( decodedStrings[1] );
		String ext = decodedStrings[0];
		String type = mime.getMimeTypeFromExtension(ext);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		intent = Intent.createChooser(intent, portal.getResources().getText(R.string.select_playlist_audio_player));
		try {
		    portal.startActivity(intent);
		} catch(ActivityNotFoundException e) {
			Toast.makeText(portal, portal.getResources().getString(R.string.run_activity_not_found), Toast.LENGTH_LONG).show();
		}
	}
}
