/*
 * Sends an HTTP POST on a background thread, parses the response body as a JSON object and hands
 * it to a RestClient on the UI thread. The two execute methods store a cookie store and one of two
 * listener kinds, then start the task with the url given at construction. onPostExecute calls
 * dispatchJsonResultAsync when a DialogHost was set and dispatchJsonResult otherwise. The cookie
 * store used by the request is kept so callers can read it with getCookieStore for later requests.
 * Errors are printed, and the result is then null.
 */
package de.dradeto.soft.rest;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import de.dradeto.soft.AppUtils;
import de.dradeto.soft.ResultType;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostTask extends AsyncTask<String , Void, JSONObject> {

	private CookieStore cookieStore = null;
	private String url = "";
	private ResultType resultHandler;
	private ProgressDialog progressDialog = null;
	private DialogHost secondaryListener = null;
	private ContextHost listener = null;
	private RestClient callback;

	public JsonPostTask(RestClient callback, ResultType resultHandler, String url) {
		this.url = url;
		this.callback = callback;
		this.resultHandler = resultHandler;
		this.progressDialog = null;
		this.secondaryListener = null;
		this.listener = null;
	}
	
	public CookieStore getCookieStore() {
		return cookieStore;
	}

	@Override
	protected JSONObject doInBackground(String ... actionUrl) {
		JSONObject result = null;
		// This local shadows the url field. Both execute methods pass that field, so they always
		// match.
		String url = actionUrl[0];

	    // Create a new HttpClient and Post Header
	    DefaultHttpClient httpClient = new DefaultHttpClient();
	    
	    // Giving the client the caller's store sends its cookies with the request, and any new
	    // cookies land in the same object.
	    if (cookieStore != null) {
	    	httpClient.setCookieStore(cookieStore);
	    }
	    
	    HttpPost httpPost = null;
	    
	    try {
	    	// A malformed URL makes the HttpPost constructor throw IllegalArgumentException. No
	    	// request is sent, and null is returned.
	    	httpPost = new HttpPost(url);
	    } catch (IllegalArgumentException e) {
	    	e.printStackTrace();
	    }

	    if (httpPost != null) {

	    	HttpEntity entity = null;
	    	
	    	try
	    	{
	    		entity = httpClient.execute(httpPost).getEntity();
	    	}
	    	catch (ClientProtocolException e)
	    	{
	    		e.printStackTrace();
	    	}
	    	catch (IOException e)
	    	{
	    		e.printStackTrace();
	    	}

	    	if (entity != null) {
	    		InputStream inputStream = null;
	    		try {
	    			inputStream = entity.getContent();
	    		} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		
	    		String inputStreamString;
				
				inputStreamString = AppUtils.readStream(inputStream);

				// try parse the string to a JSON object
				try {
					// A body that is not a JSON object leaves result null, and null is still
					// dispatched in onPostExecute.
					result = new JSONObject(inputStreamString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// The store is replaced only when none was supplied, so a caller-supplied store is
				// kept and the client's own store is adopted otherwise.
				CookieStore cookies = httpClient.getCookieStore();
				if (cookieStore == null) {
					cookieStore = cookies;
				}
	    	} 
	    }
	    // A new client is built per call, so its connection manager is shut down on every path to
	    // release connections.
	    httpClient.getConnectionManager().shutdown();
	    return result;
	}

	public void setResultHandler(ResultType resultHandler) {
		this.resultHandler = resultHandler;
	}

	/**
	 * An AsyncTask instance can be executed only once, so each of these methods works only once
	 * per task.
	 */
	public void executeWithCookies(CookieStore cookieStore, ContextHost listener) {
		this.cookieStore = cookieStore;
		this.listener = listener;
		execute(url);
	}
	
	public void executeWithCookiesAndListener(CookieStore cookieStore, DialogHost dialogListener) {
		this.cookieStore = cookieStore;
		this.secondaryListener = dialogListener;
		execute(url);
	}
	
	@Override
	protected void onPreExecute() {

	}

	/**
	 * Dismissal errors are ignored, for example when the dialog's window is already gone.
	 */
	@Override
	protected void onCancelled() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception e) {
			
		}
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception e) {
			
		}
		
		// Whichever listener was set picks the dispatch path. With neither set, dispatchJsonResult
		// receives a null listener.
		if (secondaryListener != null) {
			try {
				callback.dispatchJsonResultAsync(this, result, secondaryListener);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}  
		} else {
			try {
				callback.dispatchJsonResult(this, result, listener);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public ResultType getResultHandler() {
		return resultHandler;
	}
}
