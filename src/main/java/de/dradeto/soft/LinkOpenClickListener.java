/*
 * Starts a download when a dialog button is clicked: the owner's download URL is parsed, and if it
 * is valid a DownloadTask for the owner's portal runs one DownloadRequest with two fixed strings.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

import java.net.MalformedURLException;
import java.net.URL;

 class LinkOpenClickListener implements DialogInterface.OnClickListener {

	private static final String encodedStrings[]=new String[]{
		
		
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
			
		};




final AlertDialogRunnable owner;

	LinkOpenClickListener(AlertDialogRunnable owner){
		this.owner=owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		URL src=null;
		try {
			src = new URL(AlertDialogRunnable.
			getDownloadUrl(owner));
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}

		// A malformed URL is only logged, so the click then does nothing.
		if (src!=null)
		new DownloadTask(owner.portal).execute
			(new DownloadRequest[]{new DownloadRequest(src,encodedStrings[1],
					encodedStrings[0])});

	}

	// LinkOpenClickListener

	private static String decodeString(char []data) {
		for (int i = 0, length = data.length; length > i; i++) {
			char c = data[i];
			switch (i % 5) {
			case 0:
				c ^= 46;
				break;
			case 1:
				c ^= 111;
				break;
			case 2:
				c ^= 21;
				break;
			case 3:
				c ^= 62;
				break;
			default:
				c ^= 44;
				break;
			}
			data[i] = c;
		}
		return new String(data).intern();
	}
	private static char[] prepareChars(String str) {
		char[] chars = str.toCharArray();
		// One-character input gets the index-4 key first; decodeString then applies the index-0
		// key.
		if (chars.length == 1)
			chars[0] ^= 44;
		return chars;
	}
}
