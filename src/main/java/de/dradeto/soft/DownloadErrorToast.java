/*
 * Runnable that shows the download error string as a long toast, taking both the context and the
 * resources from the task's portal.
 */
package de.dradeto.soft;

import android.widget.Toast;

 class DownloadErrorToast implements Runnable {
    final DownloadTask activity;

    DownloadErrorToast(final DownloadTask activity) {
        this.activity  = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.portal, activity.portal.getResources().getString(R.string.download_error),
                Toast.LENGTH_LONG)
                .show();
    }
}
