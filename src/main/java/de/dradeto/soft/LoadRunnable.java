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
        CastController.setState(owner, ConstantsHolder.b);
        CastController.setMessage(owner, text);
    }
}
