/*
 * Device picker that, on a selection, schedules the dialog handle to be dismissed 300 ms later and
 * shares the item at the chosen index through the Portal. The items list is indexed by the same
 * position as the chosen device.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.DeviceSelectorDialog;
import de.dradeto.soft.dialogs.DialogHandle;

import java.util.ArrayList;
import java.util.Timer;

class ItemSelectDialog extends DeviceSelectorDialog
{
    final ArrayList items;
    final Portal portal;

    ItemSelectDialog(Portal portal, Context context, DialogHandle handle, ArrayList devices, ArrayList items)
    {
        super(context, handle, devices);
        this.portal = portal;
        this.items = items;
    }

    @Override
    public void onDeviceSelected(DialogHandle dialog, int which) {
        // A null handle skips both the dismissal and the share.
        if(dialog != null) {
            // A new Timer per selection means each selection gets its own background thread, and
            // the Timer is handed to the task with the handle.
            Timer t = new Timer();
            t.schedule(new DismissDialogTask(this, dialog, t), 300);

            // A position of -1 means no item was chosen, but dismissal is still scheduled; a null
            // element is cast without error and then skipped.
            if(which != -1)
            {
                XmlEntry item = (XmlEntry) items.get(which);

                if(item != null)
                {
                    portal.shareItem(item);
                }
            }
        }
    }
}
