/*
 * The button becomes clickable again only through the ButtonDownRunnable posted 4.5 seconds later.
 * Returning true consumes every touch event, so each event of one touch (down, move or up) starts
 * its own list move and repost.
 */
package de.dradeto.soft;

import android.view.MotionEvent;
import android.view.View;

/** Реагирует на касание: отключает кнопку и сдвигает список вниз */
	class DownButtonTouchListener implements View.OnTouchListener{
		final Portal portal;
		DownButtonTouchListener(Portal portal){
			this.portal = portal;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Portal.getDownButton(portal).setClickable(false);
			Portal.getDelayHandler(portal).postDelayed(new ButtonDownRunnable(this), 4500);
			portal.MoveListDown(null);
			return true;
		}

	}
