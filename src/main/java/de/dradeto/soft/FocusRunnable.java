package de.dradeto.soft;

class FocusRunnable implements Runnable {
	final HomeFocusPostRunnable task;

	/**
	 * Constructor.
	 * @param task
	 */
	FocusRunnable(final HomeFocusPostRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.portal.homeButton.requestFocus();
	}
}
