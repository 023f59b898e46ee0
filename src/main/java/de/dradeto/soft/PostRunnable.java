/*
 * When run, posts a RequestFocusTask to the Portal's Handler, so the focus request runs in a later
 * pass of that handler's queue.
 */
package de.dradeto.soft;

class PostRunnable implements Runnable
{
    final Portal portal;

    PostRunnable(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void run() {
        Portal.getHandler(portal).post(new RequestFocusTask(this));
    }
}
