/*
 * Key listener for the comments list that pages with the D-pad. On key release, left shows the
 * previous page and right the next, and both keys are consumed. Key-down events and all other keys
 * return false, so default handling still applies.
 */
package de.dradeto.soft.dialogs;

import android.view.KeyEvent;
import android.view.View;

class PageKeyListener implements View.OnKeyListener {

	final YoutubeCommentsDialog dialog;

	PageKeyListener(YoutubeCommentsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				YoutubeCommentsDialog.previousPage(dialog);
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				YoutubeCommentsDialog.nextPage(dialog);
				return true;
			}
		}
		return false;
	}
}
