/*
 * Gives the Portal's home button focus, reaching the Portal through the HomeFocusPostRunnable that
 * posted it.
 */
package de.dradeto.soft;

class HomeFocusRunnable implements Runnable {
	final HomeFocusPostRunnable task;

	/**
	 * Constructor.
	 * @param task
	 */
	HomeFocusRunnable(final HomeFocusPostRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.portal.homeButton.requestFocus();
	}
}
