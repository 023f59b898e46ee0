package de.dradeto.soft;

class FocusRunnable2 implements Runnable
{
    final PortalPostRunnable holder;

    FocusRunnable2(PortalPostRunnable runnable)
    {
        this.holder = runnable;
    }

    @Override
    public void run()
    {
        Portal.getFocusTarget(holder.portal).requestFocus();
    }
}
