/*
 * Completes a favourite-add request. It tells the portal the request is finished, then shows a
 * long toast: the formatted success text with the item's title, or the result's error message.
 */
package de.dradeto.soft;

import android.widget.Toast;

import de.dradeto.soft.rest.Result;

class FavoriteAddRunnable implements Runnable {
    final DocumentLoadTask task;

    final Result result;

    FavoriteAddRunnable(final DocumentLoadTask task, final Result result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Runs before the result check, so the request is marked finished on success and on error
        // alike.
        Portal.onRequestFinished(this.task.portal);
        if (!this.result.isError()) {
            // fav_add_ok is used as a format string whose placeholder receives the item's title.
            Toast.makeText(this.task.portal,
                    String.format(this.task.portal.getResources().getString(R.string.fav_add_ok), DocumentLoadTask.getItem(this.task).getTitle()),
                    Toast.LENGTH_LONG).show();
        } else {

            Toast.makeText(this.task.portal, this.result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
