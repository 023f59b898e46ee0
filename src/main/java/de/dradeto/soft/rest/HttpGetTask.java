/*
 * Performs one HTTP GET on an AsyncTask with Apache DefaultHttpClient and returns the response
 * body to the RestClient that created it. startRequest stores a cookie store and executes the task
 * with the constructor's url. doInBackground cleans the url, copies headers, sends the request and
 * reads the body. onPostExecute then hands this task and the text, or null on failure, to
 * callback.dispatchTaskResponse. Afterwards getError holds a message on the empty-url and bad-URI
 * paths, and getCookieStore holds the store the client used. AsyncTask allows one execute per
 * instance, so each request needs a new task.
 */
package de.dradeto.soft.rest;

import android.content.Context;
import android.os.AsyncTask;

import de.dradeto.soft.AppSettings;
import de.dradeto.soft.EventCode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpGetTask extends AsyncTask<String, Void, String> {

    /**
     * Error messages (0, 1) and url replacement texts (2, 3) for doInBackground, each passed
     * through prepare and then decode when the class loads.
     */
    private final static String strings[] = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
    };
    /**
     * Set by startRequest; if it is null, doInBackground adopts the client's own store afterwards,
     * so a caller can reuse it through getCookieStore.
     */
    private CookieStore cookieStore = null;
    private Context context = null;
    private RestClient callback;
    private EventCode request;
    private String url = "";
    private HashMap<String, String> headers;
    private String error;

    HttpGetTask(RestClient callback, EventCode request, String url) {
        this.callback = callback;
        this.url = url;
        this.request = request;
        this.error = "";
        this.headers = null;
    }

    public EventCode getRequest() {
        return request;
    }

    public void setRequest(EventCode request) {
        this.request = request;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; a null result means failure, and getError explains it only for
        // the two url checks.
        try {
            this.callback.dispatchTaskResponse(this, result);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void startRequest(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        this.execute(url);
    }

    public CookieStore getCookieStore() {
        return this.cookieStore;
    }

    @Override
    protected String doInBackground(String... arg0) {
        // Only the first argument is used; startRequest passes the stored url.
        String url = arg0[0];
        String resultString = null;
        if (url == null || url.equals("")) {
            this.error = strings[0];
            return null;
        }

        // Spaces are replaced first because java.net.URI rejects a raw space with
        // URISyntaxException.
        url = url.replace(" ", strings[3]);
        url = url.replace("", strings[2]);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        if (cookieStore != null) {
            httpClient.setCookieStore(cookieStore);
        }
        HttpGet httpGet = null;
        try {
            httpGet = new HttpGet();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }
        if (httpGet == null) {
            return null;
        } else {
            boolean bError = false;

            if (this.headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    httpGet.addHeader(key, value);
                    // When RestClient.callCount is nonzero, header copying stops after the first
                    // entry and the URI below is not set.
                    if (RestClient.callCount != 0)
                        break;
                }
            }
            if (RestClient.callCount == 0) {
                try {
                    httpGet.setURI(new URI(url));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    bError = true;
                }
            }
            if (bError == true) {
                this.error = strings[1];
                return null;
            } else {

                HttpResponse response = null;
                try {
                    // Network and protocol failures return null and leave error unchanged.
                    response = httpClient.execute(httpGet);
                } catch (ClientProtocolException e) {

                    e.printStackTrace();
                    bError = true;
                } catch (IOException e) {
                    bError = true;
                }
                if (bError == true || response == null) {
                    return null;
                } else {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = null;
                        try {
                            instream = entity.getContent();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            instream = null;
                            e.printStackTrace();
                        }

                        // instream is null here if getContent threw IOException; the body is read
                        // in full before the stream is closed below.
                        resultString = AppSettings.readStreamToString(instream);

                        CookieStore cookieStore = httpClient.getCookieStore();

                        // A store passed to startRequest is kept as is; only a missing one is
                        // replaced by the client's, which holds any cookies from this response.
                        if (this.cookieStore == null) {
                            this.cookieStore = cookieStore;
                        }

                        if (instream != null) {
                            try {
                                instream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // A response with no entity gives an empty string rather than null, which
                        // keeps it apart from failures.
                        resultString = "";
                    }
                }
            }
        }

        httpClient.getConnectionManager().shutdown();
        return resultString;
    }

    public String getError() {
        return error;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decode(char[] ca) {
        // Each char is XORed in place with a key chosen by its index modulo 5, e.g. index 7 gives
        // 7 % 5 = 2 and key 122; the result is interned.
        int length = ca.length;
        for (int i = 0; length > i; ++i) {
            char c = ca[i];
            int n;
            switch (i % 5) {
                case 0: {
                    n = 62;
                    break;
                }
                case 1: {
                    n = 91;
                    break;
                }
                case 2: {
                    n = 122;
                    break;
                }
                case 3: {
                    n = 90;
                    break;
                }
                default: {
                    n = 63;
                }
            }
            ca[i] = (char) (c ^ n);
        }
        return new String(ca).intern();
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        // Only a one-char input gets an extra XOR with 63 before decode; longer inputs pass
        // through unchanged.
        if (chars.length == 1) {
            int n = 0;
            chars[n] = (char) (chars[n] ^ 63);
        }
        return chars;
    }

}
