package de.dradeto.soft;

class FocusRunnable implements Runnable {
	final PortalPostRunnable2 pendingFlag;

	/**
	 * Constructor.
	 * @param task
	 */
	FocusRunnable(final PortalPostRunnable2 task) {
		this.pendingFlag = task;
	}

	@Override
	public void run() {
		this.pendingFlag.portal.connected.requestFocus();
	}
}
