/*
 * Passes a tap on any device radio button to the dialog's onDeviceSelected, together with the
 * stored handle and the group's checked id.
 */
package de.dradeto.soft.dialogs;

import android.view.View;

class DeviceClickListener implements View.OnClickListener
{
    final DeviceSelectorDialog dialog;

    DeviceClickListener(DeviceSelectorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Read at click time, so it is the index of the entry the user just chose.
        int id = DeviceSelectorDialog.getRadioGroup(this.dialog).getCheckedRadioButtonId();
        this.dialog.onDeviceSelected(DeviceSelectorDialog.getListener(this.dialog), id);
    }
}
