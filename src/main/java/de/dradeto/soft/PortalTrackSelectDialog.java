/*
 * Quality selector dialog whose choice picks an entry from a parallel list of VideoEntry tracks
 * and hands it to Portal.handleItem. Whenever a handle is given, it first schedules the dialog's
 * dismissal after 300 ms on a new Timer, even when the position is -1 or the entry is then
 * ignored.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.DialogHandle;
import de.dradeto.soft.dialogs.QualitySelectorDialog;

import java.util.ArrayList;
import java.util.Timer;

class PortalTrackSelectDialog extends QualitySelectorDialog {
     final Portal portal;
     final ArrayList tracks;
     PortalTrackSelectDialog(Portal portal, final Context context, final DialogHandle handle, final ArrayList items, final ArrayList tracks) {
          super(context, handle, items);
          this.portal = portal;
          this.tracks = tracks;
     }
     @Override
     public void onQualitySelected(final DialogHandle handle, final int position) {
          if (handle == null) {
               return;
          }
          final Timer timer = new Timer();
          timer.schedule(new DismissTimerTask(this, handle, timer), 300);
          if (position == -1) {
               return;
          }
          // The position indexes tracks, so items and tracks must be in the same order; null
          // entries and entries without a description are ignored.
          final VideoEntry selection = (VideoEntry) tracks.get(position);
          if (selection == null || !selection.hasDescription()) {
               return;
          }
          Portal.handleItem(portal, selection);
     }
}
