/*
 * Sends one HTTP POST on an AsyncTask with Apache DefaultHttpClient and reports the response body
 * to the RestClient that created it. A caller may call setHeaders and setParams, then startRequest
 * with a cookie store, which executes the task with the constructor's url. onPostExecute hands
 * this task and the result, or null on failure, to callback.dispatchTaskResponse. With headers and
 * params set, the params go out as a URL-encoded form entity. With no headers, the constructor's
 * body goes out as raw bytes. getError and getCookieStore expose the failure message and the
 * cookie store after the run.
 */
package de.dradeto.soft.rest;

import android.content.Context;
import android.os.AsyncTask;

import de.dradeto.soft.EventCode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpPostTask extends AsyncTask<String, Void, String> {

    /**
     * Header names and values (0, 1, 4), error messages (2, 5), url replacements (3, 6) and a
     * charset name (7), all decoded once at class load.
     */
    private static final String[] strings = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
    };

    private Context context = null;
    private RestClient callback;
    private CookieStore cookieStore = null;
    private EventCode request;

    private String url = "";
    private HashMap<String, String> headers;
    /**
     * The raw request body, sent as bytes only on the path without headers and only when it is
     * non-empty.
     */
    private String body;
    private HashMap<String, String> params;
    private String error;

    HttpPostTask(RestClient callback, EventCode request, String url,
                 String body) {
        this.callback = callback;
        this.url = url;
        this.request = request;
        this.error = "";
        this.body = body;
        this.headers = null;
        this.params = null;
    }

    public EventCode getRequest() {
        return request;
    }

    public void setRequest(EventCode request) {
        this.request = request;
    }

    @Override
    protected void onPostExecute(String result) {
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
        String url = arg0[0];
        if (url == null || url.equals("")) {
            error = strings[2];
            return null;
        }

        // Spaces are replaced first because java.net.URI rejects a raw space.
        url = url.replace(" ", strings[3]);
        url = url.replace("", strings[6]);

        DefaultHttpClient httpClient = new DefaultHttpClient();
        if (cookieStore != null) {
            httpClient.setCookieStore(cookieStore);
        }
        HttpPost httpRequest = null;
        try {
            httpRequest = new HttpPost();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            return null;
        }

        boolean bError = false;
        if (httpRequest == null)
            return null;
        // The URI is set separately from construction, so a malformed url sets error from
        // strings[5] and returns null.
        try {
            httpRequest.setURI(new URI(url));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            bError = true;
        }

        if (bError == true) {
            error = strings[5];
            return null;
        }
        // With headers the params are sent as a form; otherwise the raw body is sent.
        prepareRequest:
        {
            if (headers != null) {
                // The header named strings[0] is set first, so a caller header with the same name
                // replaces it, because setHeader overwrites by name.
                httpRequest.setHeader(strings[0], strings[4]);
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    httpRequest.setHeader(key, value);
                    // A nonzero RestClient.callCount ends preparation after the first header, so
                    // no entity is attached.
                    if (RestClient.callCount != 0)
                        break prepareRequest;
                }
                // Headers without params send no entity at all; the raw body is skipped as well.
                if (params == null)
                    break prepareRequest;

                List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    postParameters.add(new BasicNameValuePair(key, value));
                    if (RestClient.callCount != 0)
                        break;
                }
                try {
                    UrlEncodedFormEntity formEntity;
                    // strings[7] names the charset used to URL-encode the pairs; if it is
                    // unsupported, the request is sent without an entity.
                    formEntity = new UrlEncodedFormEntity(postParameters, strings[7]);
                    httpRequest.setEntity(formEntity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The usual form path ends here; with a nonzero callCount it falls through, adds a
                // second strings[0] header and, if body is non-empty, replaces the form entity.
                if (RestClient.callCount == 0)
                    break prepareRequest;
            }
            httpRequest.addHeader(strings[0], strings[1]);
            if (body != null && !body.equals("")) {
                httpRequest.setEntity(new ByteArrayEntity(body.getBytes()));
            }
        }

        HttpResponse response = null;
        boolean bExecuteError = false;
        try {
            response = httpClient.execute(httpRequest);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            bExecuteError = true;
        } catch (IOException e) {
            bExecuteError = true;
        }

        // Execution failures return null and leave error unchanged.
        if (bExecuteError == true || response == null) {
            return null;
        }

        String resultString = "";
        // A missing entity or a read failure both give an empty string, so only the earlier
        // failures return null.
        if (response.getEntity() != null) {
            try {
                resultString = EntityUtils.toString(response.getEntity());
            } catch (IOException e) {
                resultString = "";

            }
        } else {
            resultString = "";
        }

        CookieStore cookieStore = httpClient.getCookieStore();
        // A store passed in is kept; only a missing one is replaced by the client's store, which
        // now holds this response's cookies.
        if (this.cookieStore == null)
            this.cookieStore = cookieStore;
        return resultString;

    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getError() {
        return error;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decode(char[] ca) {
        int length = ca.length;
        // Same scheme as the GET task, but with keys 13, 65, 8, 70 and 63 chosen by index modulo
        // 5; e.g. index 9 uses 63.
        for (int i = 0; i < length; ++i) {
            char c = ca[i];
            int n;
            switch (i % 5) {
                case 0: {
                    n = 13;
                    break;
                }
                case 1: {
                    n = 65;
                    break;
                }
                case 2: {
                    n = 8;
                    break;
                }
                case 3: {
                    n = 70;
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
        // A one-char input is XORed with 63 before decode; longer inputs pass through unchanged.
        if (chars.length == 1) {
            int n = 0;
            chars[n] = (char) (chars[n] ^ 63);
        }
        return chars;
    }

}
