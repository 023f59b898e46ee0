/*
 * On a double tap, restores the ScaleImageView's zoom around the tap point, then clamps its
 * translation, and returns the superclass result.
 */
package de.dradeto.soft;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScaleImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ScaleImageView view;

	ScaleImageGestureListener(ScaleImageView view) {
		super();
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		view.restoreZoom((int) event.getX(), (int) event.getY());
		view.clampTranslation();
		return super.onDoubleTap(event);
	}
}
