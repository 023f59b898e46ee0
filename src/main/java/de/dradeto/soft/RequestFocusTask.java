/*
 * A Runnable that moves input focus to the settings button of the Portal held by the given
 * PostRunnable.
 */
package de.dradeto.soft;

class RequestFocusTask implements Runnable {
    final PostRunnable holder;

    RequestFocusTask(PostRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Portal.getSettingsButton(holder.portal).requestFocus();
    }
}
