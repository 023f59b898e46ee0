/*
 * Runnable that gives focus to the portal's focus target, reaching the portal through the
 * InputFocusPostRunnable it holds.
 */
package de.dradeto.soft;

class TextPaneFocusRunnable implements Runnable
{
    final InputFocusPostRunnable holder;

    TextPaneFocusRunnable(InputFocusPostRunnable runnable)
    {
        this.holder = runnable;
    }

    @Override
    public void run()
    {
        Portal.getFocusTarget(holder.portal).requestFocus();
    }
}
