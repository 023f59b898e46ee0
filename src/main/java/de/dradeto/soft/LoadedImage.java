/*
 * Holds a bitmap and the Uri it came from for a CastController, reached through static accessors.
 * matchesUri is true only when a bitmap is set and the given non-null Uri equals the stored one.
 */
package de.dradeto.soft;

import android.graphics.Bitmap;
import android.net.Uri;

/** Загруженное изображение и его адрес */
	 class LoadedImage {
		final CastController owner;
		/** Собственно изображение */
		private Bitmap bitmap;
		private Uri uri;
	
		LoadedImage(CastController owner){
			this.owner = owner;
		}
		static Bitmap getBitmap(LoadedImage image) {
			return image.bitmap;
		}
		/**
		 * Returns the bitmap it stored so the call can be used inside an expression.
		 */
		static Bitmap setBitmap(LoadedImage image, Bitmap bitmap) {
			image.bitmap = bitmap;
			return bitmap;
		}
		private boolean matchesUri(Uri uri) {
			if (uri != null && bitmap != null && uri.equals(this.uri)){
				return true;
			}
			return false;
		}
		static boolean matchesUri(LoadedImage image, Uri uri) {
			return image.matchesUri(uri);
		}
		static Uri setUri(LoadedImage image, Uri uri) {
			image.uri = uri;
			return uri;
		}
	}
