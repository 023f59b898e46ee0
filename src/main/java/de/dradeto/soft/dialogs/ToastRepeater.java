/*
 * A thread that shows the same Toast again about every 1.75 s until the measured elapsed time
 * passes durationMillis. Interrupting the thread ends the loop without an error.
 */
package de.dradeto.soft.dialogs;

import android.widget.Toast;

final class ToastRepeater extends Thread
{
    final long durationMillis;
    final Toast toast;
    /**
     * Total measured time so far, updated only by this thread.
     */
    long elapsedMillis = 0;

    ToastRepeater(long durationMillis, Toast toast)
    {
        super();
        this.durationMillis = durationMillis;
        this.toast = toast;
    }

    @Override
    public void run()
    {
        try
        {
            // The check is inclusive. For a duration of 5000, shows happen at elapsed 0, about
            // 1750 and about 3500; after that the total reaches about 5250 and the loop stops. A
            // duration of 0 still shows the toast once.
            while (this.elapsedMillis <= durationMillis)
            {
                long startMillis = System.currentTimeMillis();
                try
                {
                    this.toast.show();

                    sleep(1750);
                    // The time is measured by the wall clock rather than by adding 1750, so any
                    // extra sleep time is counted too.
                    this.elapsedMillis += (System.currentTimeMillis() - startMillis);
                }
                catch (InterruptedException e)
                {
                    // Re-thrown to the outer catch, which ends run quietly.
                    throw e;
                }

            }
        }
        catch (InterruptedException e)
        {
        }
    }

}
