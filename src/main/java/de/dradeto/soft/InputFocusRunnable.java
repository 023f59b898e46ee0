/*
 * Focuses the Portal's input field directly. Portal posts it once at the end of onCreate.
 */
package de.dradeto.soft;

 class  InputFocusRunnable implements Runnable
{
final Portal portal;
 InputFocusRunnable(Portal portal)
    {
        this.portal = portal;
    }
    @Override
    public final void run()
    {
        Portal.getInputField(portal).requestFocus();
    }
}
