package de.dradeto.soft;

class PortalFocusRunnable2 implements Runnable {
    final Portal portal;

    PortalFocusRunnable2(final Portal portal) {
        this.portal = portal;
    }

    @Override
    public void run() {
        this.portal.inputField.requestFocus();
    }
}
