/*
 * Editor-action listener for the favorites email field. It returns true only for a hardware Enter
 * key (IME_NULL with a non-null event) and false for IME actions such as Next or Done.
 */
package de.dradeto.soft.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {

	final FavoriteAccessDialog dialog;

	EnterKeyListener(FavoriteAccessDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return ((event != null) && (actionId == EditorInfo.IME_NULL) && (event
				.getKeyCode() == KeyEvent.KEYCODE_ENTER));
	}
}
