/*
 * Downloads a bitmap for the cast controller. When the fetch returns a bitmap, the task records it
 * and its URI as the controller's loaded image and gives the bitmap to the player controller. It
 * then releases the controller's task slot.
 */
package de.dradeto.soft;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.sample.castcompanionlibrary.utils.FetchBitmapTask;

class BitmapLoadTask extends FetchBitmapTask {

    final CastController controller;

    final Uri imgUri;

    BitmapLoadTask(final CastController controller, final Uri uri) {
        super();
        this.controller = controller;
        this.imgUri = uri;
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        // A null result leaves the previously loaded image and player image unchanged.
        if (result != null) {
            CastController.setLoadedImage(this.controller, new LoadedImage(this.controller));
            LoadedImage.setBitmap(CastController.getLoadedImage(this.controller), result);
            LoadedImage.setUri(CastController.getLoadedImage(this.controller), this.imgUri);
            CastController.getPlayerController(this.controller).setImage(result);

        }
        // The slot is cleared only while it still holds this task, so a newer fetch started
        // meanwhile keeps its reference.
        if (this == CastController.getBitmapTask(this.controller)) {
            CastController.setBitmapTask(this.controller, null);
        }
    }
}
