/*
 * Moves input focus to the Portal's focus view, which it reaches through the portal of the
 * PortalUpdateRunnable it was built with.
 */
package de.dradeto.soft;

class FocusRequestRunnable
        implements Runnable {
    final PortalUpdateRunnable holder;

    FocusRequestRunnable(PortalUpdateRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Portal.getFocusView(holder.portal).requestFocus();
    }
}
