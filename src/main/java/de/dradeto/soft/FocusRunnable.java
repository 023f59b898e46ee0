package de.dradeto.soft;

class FocusRunnable implements Runnable {
	final RefreshTask pendingFlag;

	/**
	 * Constructor.
	 * @param task
	 */
	FocusRunnable(final RefreshTask task) {
		this.pendingFlag = task;
	}

	@Override
	public void run() {
		this.pendingFlag.portal.connected.requestFocus();
	}
}
