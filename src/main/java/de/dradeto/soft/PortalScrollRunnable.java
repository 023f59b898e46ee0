/*
 * Scrolls the Portal's scroll view 20 pixels further down each time it runs.
 */
package de.dradeto.soft;

class PortalScrollRunnable implements Runnable {
	final Portal portal;

	PortalScrollRunnable(Portal portal) {
		this.portal = portal;
	}

	@Override
	public void run() {
		Portal.getScrollView(portal).scrollBy(0, 20);
	}
}
