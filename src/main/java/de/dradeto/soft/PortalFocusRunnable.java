package de.dradeto.soft;

 class  PortalFocusRunnable implements Runnable
{
final Portal portal;
 PortalFocusRunnable(Portal portal)
    {
        this.portal = portal;
    }
    @Override
    public final void run()
    {
        Portal.getInputField(portal).requestFocus();
    }
}
