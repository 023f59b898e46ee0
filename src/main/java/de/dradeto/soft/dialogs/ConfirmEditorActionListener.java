/*
 * Editor action listener that treats only a hardware Enter press with no IME action as handled.
 */
package de.dradeto.soft.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ConfirmEditorActionListener implements TextView.OnEditorActionListener
{
    final FavoriteAccessDialog owner;

    ConfirmEditorActionListener(FavoriteAccessDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // An action that arrives without a key event returns false, so the default editor handling
        // still runs.
        if (event == null)
        {
            return false;
        }

        // True only for IME_NULL together with the Enter key code; a Done or Search action returns
        // false.
        return (actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }
}
