/*
 * When run, posts a new FocusRequestRunnable, built from itself, to the portal's handler.
 */
package de.dradeto.soft;

class PortalUpdateRunnable implements Runnable {


	final Portal portal;

	PortalUpdateRunnable(Portal portal) {
		this.portal=portal;

	}
	@Override
	public void run() {
		Portal.getHandler(portal).post(new FocusRequestRunnable(this));
	}
}
