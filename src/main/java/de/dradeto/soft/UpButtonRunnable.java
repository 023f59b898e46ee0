package de.dradeto.soft;

class UpButtonRunnable implements Runnable {

  final PortalTouchListener2 owner;

  UpButtonRunnable(PortalTouchListener2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {

    owner.portal.enableButton(R.id.btnUp);

  }
}
