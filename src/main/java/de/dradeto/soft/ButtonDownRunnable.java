/*
 * When run, re-enables the btnDown view through the portal held by its touch listener.
 */
package de.dradeto.soft;

class ButtonDownRunnable implements Runnable {
	final DownButtonTouchListener listener;

	ButtonDownRunnable(final DownButtonTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.portal.enableButton(R.id.btnDown);
	}
}
