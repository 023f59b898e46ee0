/*
 * Passes a tap on any quality radio button to onQualitySelected, together with the stored handle
 * and the group's checked id.
 */
package de.dradeto.soft.dialogs;

import android.view.View;

class QualityClickListener implements View.OnClickListener
{
    final QualitySelectorDialog dialog;

    QualityClickListener(QualitySelectorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Read when the tap happens, so it is the index of the quality just chosen.
        int id = QualitySelectorDialog.getRadioGroup(this.dialog).getCheckedRadioButtonId();
        this.dialog.onQualitySelected(QualitySelectorDialog.getListener(this.dialog), id);
    }
}
