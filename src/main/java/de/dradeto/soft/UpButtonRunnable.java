/*
 * Task that re-enables the owning listener's portal up button when run.
 */
package de.dradeto.soft;

class UpButtonRunnable implements Runnable {

  final UpButtonTouchListener owner;

  UpButtonRunnable(UpButtonTouchListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {

    owner.portal.enableButton(R.id.btnUp);

  }
}
