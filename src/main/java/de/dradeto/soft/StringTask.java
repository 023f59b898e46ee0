/*
 * Runs AppUtils.runTask off the main thread on the first argument, which must be passed.
 */
package de.dradeto.soft;

import android.os.AsyncTask;

public class StringTask extends AsyncTask<String, Void, Long> {

    @Override
    protected Long doInBackground(String... urls) {
        AppUtils.runTask(urls[0]);
        return 1L;
    }

    @Override
    protected void onPostExecute(Long result) {

    }
}
