package de.dradeto.soft;

class LoadRunnable
        implements Runnable {
    final CastController owner;
    final String text;

    LoadRunnable(CastController owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        CastController.setCastState(owner, ControllerState.MESSAGE);
        CastController.showMessage(owner, text);
    }
}
