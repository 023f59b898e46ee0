/*
 * Turns touch gestures on the Portal into actions. Horizontal flings become left or right swipes,
 * and long presses and single taps are mapped to item list positions and passed to Portal.
 */
package de.dradeto.soft;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PortalGestureListener extends GestureDetector.SimpleOnGestureListener
		{
			final Portal portal;
			PortalGestureListener(Portal portal)
			{
				super();
				this.portal = portal;
			}
		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		    {
		        // A fling that moves further vertically than the max off-path is ignored. A left
		        // swipe needs x to drop by more than the minimum distance at more than the
		        // threshold speed; a move from x 300 to x 100 is a 200 px left fling.
		        if (e1 != null&&e2!=null){
		        	if (Math.abs(e1.getY()-e2.getY())>Portal.getSwipeMaxOffPath(portal))
			        return false;
			        
			        if (e1.getX()-e2.getX()>Portal.getSwipeMinDistance(portal)&&Math.abs(velocityX)>Portal.getSwipeThresholdVelocity(portal)){
			        	Portal.onSwipeLeft(portal);
			        	// With pendingFlag 0 a left swipe ends handling here; otherwise the
			        	// right-swipe test below still runs.
			        	if (BaseActivity.pendingFlag == 0) {
			        		return false;
			        	}
			        }
			        if (e2.getX()-e1.getX()>Portal.getSwipeMinDistance(portal)&&Math.abs(velocityX)>Portal.getSwipeThresholdVelocity(portal)) Portal.onSwipeRight(portal);
			        
		        }
		        // Returns false on every path, so a fling is never reported as consumed.
		        return false;
		    }
		    @Override
		    public void onLongPress(MotionEvent e1) {
		    	// The list position under the press is taken before the superclass call and passed
		    	// on unchecked.
		    	final int i = Portal.getItemList(portal).pointToPosition((int)e1.getX(), (int)e1.getY());
		    	
		    	super.onLongPress(e1);
		    	
		        Portal.onItemLongPress(portal, i,(int) e1.getX(), (int) e1.getY());
		    }
		    @Override
		    public boolean onSingleTapUp(MotionEvent e) {
		    	final int i = Portal.getItemList(portal).pointToPosition((int)e.getX(), (int)e.getY()); 
		    	Portal.onItemTap(portal, i);
		    	return false;
		    }
		}
