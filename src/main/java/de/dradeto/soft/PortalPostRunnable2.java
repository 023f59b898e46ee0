package de.dradeto.soft;

class PortalPostRunnable2 implements Runnable {
    final Portal portal;
    PortalPostRunnable2(Portal p) {
        portal = p;
    }

    @Override
    public void run() {
        Portal.getHandler(portal).post(new FocusRunnable(this));
    }
}
