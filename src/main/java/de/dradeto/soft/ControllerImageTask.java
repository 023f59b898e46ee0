/*
 * Fetches a bitmap and shows it in the route controller dialog's icon view. Afterwards it clears
 * the dialog's image-task reference if that reference still points to this task.
 */
package de.dradeto.soft;

import android.graphics.Bitmap;

import com.google.sample.castcompanionlibrary.utils.FetchBitmapTask;

class ControllerImageTask extends FetchBitmapTask {

	final VideoMediaRouteControllerDialog dialog;

	ControllerImageTask(final VideoMediaRouteControllerDialog videoMediaRouteControllerDialog) {
		super();
		this.dialog = videoMediaRouteControllerDialog;
	}

	@Override
	protected void onPostExecute(final Bitmap result) {
		// A null result is applied as well, which leaves the icon empty.
		VideoMediaRouteControllerDialog.getIconView(this.dialog).setImageBitmap(result);
		// The reference is cleared only for this task, so a replacement fetch started meanwhile
		// stays recorded.
		if (this == VideoMediaRouteControllerDialog.getImageLoadTask(this.dialog)) {
			VideoMediaRouteControllerDialog.setImageLoadTask(this.dialog, null);
		}
	}
}
