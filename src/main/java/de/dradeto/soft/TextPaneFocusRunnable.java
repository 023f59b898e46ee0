package de.dradeto.soft;

class TextPaneFocusRunnable implements Runnable
{
    final PortalPostRunnable holder;

    TextPaneFocusRunnable(PortalPostRunnable runnable)
    {
        this.holder = runnable;
    }

    @Override
    public void run()
    {
        Portal.getFocusTarget(holder.portal).requestFocus();
    }
}
