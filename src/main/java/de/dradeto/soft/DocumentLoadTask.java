/*
 * Loads an XML document from the stored URL on a background thread. On the UI thread it then
 * parses the document into a Result and hands that, with this task, to a FavoriteAddRunnable
 * through the Portal. AsyncTask allows load() to run only once per instance.
 */
package de.dradeto.soft;

import android.content.Context;
import android.os.AsyncTask;

import de.dradeto.soft.rest.Result;

import org.w3c.dom.Document;

public class DocumentLoadTask extends AsyncTask<String, Void, Document> {
	final Portal portal;

	private String url = "";
	private Context context = null;
	private VideoEntry item = null;

	DocumentLoadTask(Portal portal, String url, VideoEntry item) {
		super();
		this.portal = portal;
		this.url = url;
		this.item = item;
	}

	static VideoEntry getItem(DocumentLoadTask o) {
		return o.item;
	}

	// Do the long-running work in here
	@Override
	protected Document doInBackground(String... link) {
		String data = link[0];

		Document doc = null;
		try {
			// Any failure is printed and leaves doc null, which onPostExecute still passes to
			// parseResult.
			doc = AppUtils.loadDocument(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return doc;
	}

	public void load() {
		this.execute(url);
	}

	// Do stuff here when you're done
	@Override
	protected void onPostExecute(Document doc) {
		Result result = AppUtils.parseResult(doc);

		portal.runOnUiThread(new FavoriteAddRunnable(this, result));
	}
}
