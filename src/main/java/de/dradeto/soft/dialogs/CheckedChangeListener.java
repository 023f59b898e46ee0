/*
 * Saves a checkbox toggle as the delete-warning suppression setting, using the context taken from
 * the owning favorite-access dialog.
 */
package de.dradeto.soft.dialogs;

import android.widget.CompoundButton;

import de.dradeto.soft.AppSettings;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final FavoriteAccessDialog dialog;

    CheckedChangeListener(FavoriteAccessDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The flag is inverted: a checked box clears suppression and an unchecked box sets it.
        AppSettings.setDeleteWarningSuppressed(FavoriteAccessDialog.getContext(this.dialog), !isChecked);
    }
}
