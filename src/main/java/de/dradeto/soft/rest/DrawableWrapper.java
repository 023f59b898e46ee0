/*
 * A BitmapDrawable placeholder that draws nothing until delegate is set, then forwards each draw
 * call to that drawable.
 */
package de.dradeto.soft.rest;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class DrawableWrapper extends BitmapDrawable {

    final HtmlImageGetter owner;
    protected Drawable delegate = null;

    public DrawableWrapper(HtmlImageGetter caller) {
        super();
        owner = caller;
        this.delegate = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // While delegate is null the wrapper paints nothing.
        if (delegate != null) {
            delegate.draw(canvas);
        }
    }
}
