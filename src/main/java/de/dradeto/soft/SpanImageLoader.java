/*
 * Walks every ImageSpan in the Portal's text content on a background thread and hands each one to
 * the UI thread through publishProgress. There, a DrawableLoadTask is started with the span's
 * source, so images load in one task per span.
 */
package de.dradeto.soft;

import android.os.AsyncTask;
import android.text.style.ImageSpan;

/**
 * Klasse SpanImageLoader zum Laden der Bilder aller ImageSpans im Textinhalt des Portals
 */
class SpanImageLoader extends AsyncTask
{
    final Portal portal;

    SpanImageLoader(Portal portal) {
        this.portal = portal;
    }

    @Override
    protected Void doInBackground(Object... params)
    {
        // pendingFlag is read once; if it is non-zero, the walk stops right after the first span
        // is published.
        final int dp = BaseActivity.pendingFlag;
        // The range from 0 to the text length covers the whole content, so spans at any position
        // are returned.
        ImageSpan[] spans = Portal.getTextContent(portal).getSpans(0, Portal.getTextContent(portal).length(), ImageSpan.class);
        for (ImageSpan span : spans)
        {
            // Checking cancellation on each pass lets cancel() stop any further spans from being
            // published.
            if (isCancelled())
            {
                break;
            }
            publishProgress(span);
            if (dp != 0)
            {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        ImageSpan span = (ImageSpan) values[0];
        // onProgressUpdate runs on the UI thread, which is where AsyncTask.execute must be called.
        new DrawableLoadTask(portal, span).execute(span.getSource());
    }
}
