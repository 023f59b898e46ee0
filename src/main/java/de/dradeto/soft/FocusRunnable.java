package de.dradeto.soft;

class FocusRunnable implements Runnable {
	final HomeFocusPostRunnable pendingFlag;

	/**
	 * Constructor.
	 * @param task
	 */
	FocusRunnable(final HomeFocusPostRunnable task) {
		this.pendingFlag = task;
	}

	@Override
	public void run() {
		this.pendingFlag.portal.homeButton.requestFocus();
	}
}
