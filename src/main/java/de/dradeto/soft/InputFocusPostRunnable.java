/*
 * Posts one more runnable that focuses the Portal's input field, so the focus request runs one
 * queue pass later. Portal uses it for the search key and after showing text.
 */
package de.dradeto.soft;

 class InputFocusPostRunnable implements Runnable {
    final Portal portal;

    InputFocusPostRunnable(Portal portal) {
        this.portal = portal;
    }

    @Override
    public final void run() {
        Portal.getHandler(portal).post(new Runnable() {
			@Override
			public final void run() {
 Portal.getInputField(portal).requestFocus();
			}
		});

    }
}
