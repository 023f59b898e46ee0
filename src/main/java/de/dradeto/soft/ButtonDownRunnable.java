package de.dradeto.soft;

class ButtonDownRunnable implements Runnable {
	final PortalTouchListener listener;

	ButtonDownRunnable(final PortalTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.portal.enableButton(R.id.btnDown);
	}
}
