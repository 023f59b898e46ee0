/*
 * Sends an HTTP GET on a background thread, parses the body into a DOM Document and hands it to
 * RestClient.handleDocumentResponse on the UI thread. errorMessage records a reason for an empty
 * URL (strings[1]) and for an unparsable URI (strings[0]). Network, stream or parse failures
 * return a null document and leave errorMessage as it was. As with the POST task,
 * executeWithCookies supplies a cookie store, and the store the request used is kept for
 * getCookieStore.
 */
package de.dradeto.soft.rest;

import android.content.Context;
import android.os.AsyncTask;

import de.dradeto.soft.ResultType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlGetTask extends AsyncTask<String , Void, Document> {

	/**
	 * Built by decode at class load. Index 0 is the message for a bad URI and index 1 the message
	 * for an empty URL; indices 2 and 3 are replacement text applied to the URL.
	 */
	private static final String[] strings = { 
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray(""))
	};

	private CookieStore cookieStore = null;
	private String url = "";
	private ResultType resultHandler;
	private Context context = null;
	private RestClient listener;
	private String errorMessage;

	/**
	 * Package-private, so only package code such as RestClient creates these tasks. errorMessage
	 * starts empty, so a success or an unreported failure leaves getErrorMessage empty.
	 */
	XmlGetTask(RestClient listener, ResultType resultHandler, String url) {
		this.listener = listener;
		this.url = url;
		this.resultHandler = resultHandler;
		this.errorMessage = "";
	}

	/**
	 * Same in-place, position-based XOR as in the quick action inflater, but with a different set
	 * of five constants.
	 */
	private static String decode(char[] cc) {
		for (int i = 0, length = cc.length; length > i; i++) {
			char c = cc[i];

			switch (i % 5) {
			case 0: {
				c = (char) (c ^ 2);
				break;
			}
			case 1: {
				c = (char) (c ^ 64);
				break;
			}
			case 2: {
				c = (char) (c ^ 115);
				break;
			}
			case 3: {
				c = (char) (c ^ 47);
				break;
			}
			default: {
				c = (char) (c ^ 120);
			}
			}

			cc[i] = c;
		}

		return new String(cc).intern();
	}
	
	/**
	 * A one-character input is XORed with 120 before decode; longer inputs are returned unchanged.
	 */
	private static char[] toCharArray(String str) {
		final char[] result = str.toCharArray();
		if (result.length == 1) {
			result[0] ^= 120;
		}
		return result;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	@Override
	protected Document doInBackground(String ... actionUrl) {
		Document result = null;
		String url = actionUrl[0];
		
		// With no URL there is no request; only the message is set, and null is returned.
		if (url == null || url.equals("")) {
			errorMessage = strings[1];
			return result;
		}
		
		// Spaces must be replaced before building the URI, because java.net.URI rejects a raw
		// space with URISyntaxException.
		url = url.replace(" ", strings[3]);
		url = url.replace("", strings[2]);
		boolean failed = false;
		
		// Create a new HttpClient
	    DefaultHttpClient httpClient = new DefaultHttpClient();
	    if (cookieStore != null) {
	    	httpClient.setCookieStore(cookieStore);
	    }
	    HttpGet httpGet = null;
	    try {
	    	// The URI is set separately so that a URISyntaxException can be caught and reported
	    	// through errorMessage.
	    	httpGet = new HttpGet();
	    } catch (IllegalArgumentException e) {
	    	e.printStackTrace();
	    }
	    if (httpGet != null) {
	    	try {
				httpGet.setURI(new URI(url));
			} catch (URISyntaxException e1) {
				failed = true;
				e1.printStackTrace();
			}
	    	if (failed) {
	    		errorMessage = strings[0];
	    	} else {
	    		HttpResponse httpResponse = null;
		    	try {
		    		httpResponse = httpClient.execute(httpGet);
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
					failed = true;
					httpResponse = null;
		    	} catch (IOException e) {
		    		// IO failures are not printed and leave errorMessage unchanged.
		    		failed = true;
		    	}
		    	
		    	if (!failed) {
		    		if (httpResponse != null) {
		    			final HttpEntity entity = httpResponse.getEntity();
				    	if (entity != null) {
				    		InputStream inputStream = null;
				    		try {
				    			inputStream = entity.getContent();
				    		} catch (IllegalStateException e) {
				    			e.printStackTrace();
				    		} catch (IOException e) {
				    			e.printStackTrace();
				    		}
				    		if (inputStream != null) {
				    			DocumentBuilderFactory dbf = null;
				    			DocumentBuilder db = null;
				    			try {
				    				dbf = DocumentBuilderFactory.newInstance();
				    				try {
				    					// These features stop the parser from resolving external
				    					// entities declared in the response. A parser that does
				    					// not support them throws ParserConfigurationException,
				    					// which is ignored so parsing goes ahead with defaults.
				    					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				    					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				    				} catch (ParserConfigurationException e) {
				    					// feature not supported by this parser
				    				}
				    				db = dbf.newDocumentBuilder();
				    			} catch (ParserConfigurationException e) {
				    				e.printStackTrace();
				    			} catch (FactoryConfigurationError e) {
				    				e.printStackTrace();
				    			}
				    			if (db != null) {
				    				try {
				    					// Malformed XML or a read error leaves result null.
				    					result = db.parse(inputStream);
				    				} catch (SAXException e) {
				    					e.printStackTrace();
				    				} catch (IOException e) {
				    					e.printStackTrace();
				    				} catch (DOMException e) {
				    				}
				    			}
				    			// The store is captured only once a body stream was obtained, even
				    			// if parsing then failed.
				    			CookieStore cookies = httpClient.getCookieStore();
				    			if (cookieStore == null) {
				    				cookieStore = cookies;
				    			}
				    			if (inputStream != null) {
				    				try {
				    					inputStream.close();
				    				} catch (IOException e) {
				    					e.printStackTrace();
				    				}
				    			}
				    		}
				    	}
			    	}
		    	}
		    }
	    }
	    // Every call builds its own client, so its connection manager is shut down before
	    // returning.
	    httpClient.getConnectionManager().shutdown();
		
		return result;
	}

	public void setResultHandler(ResultType resultHandler) {
		this.resultHandler = resultHandler;
	}

	/**
	 * Like all AsyncTasks, this can start the task only once per instance.
	 */
	public void executeWithCookies(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		execute(url);
	}

	@Override
	protected void onPostExecute(Document result) {
		try {
			// Null results are delivered too, so the listener can tell a failure apart and read
			// getErrorMessage.
			listener.handleDocumentResponse(this, result);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	public ResultType getResultHandler() {
		return resultHandler;
	}
}
