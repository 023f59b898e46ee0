/*
 * Opens an HttpURLConnection on an AsyncTask, sends the given headers and, optionally, cookies
 * from an Apache CookieStore, then returns the response header fields as text rather than a body.
 * startRequest stores the cookie store and executes with the constructor's url, so setKeepCookies
 * must be called before it for cookies to go out. doInBackground returns the header map's toString
 * on HTTP 200. It returns an empty string on other codes and on URL, connection, method or connect
 * failures. It returns null only for an empty url, which also sets error. onPostExecute passes the
 * result to callback.dispatchTaskResponse.
 */
package de.dradeto.soft.rest;

import android.content.Context;
import android.os.AsyncTask;

import de.dradeto.soft.EventCode;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class HttpUrlConnectionTask extends AsyncTask<String, Void, String> {
    private static final String[] strings = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))
    };

    private RestClient callback;
    private CookieStore cookieStore = null;
    private Context context = null;
    /**
     * Off by default; cookies from cookieStore are sent only after setKeepCookies(true).
     */
    private boolean keepCookies = false;
    private String url;
    private EventCode request;
    private HashMap<String, String> headers;
    private String error;


    /**
     * headers must be non-null, because doInBackground iterates it without a check.
     */
    HttpUrlConnectionTask(RestClient caller, EventCode request, String url,
                          HashMap<String, String> headers) {
        this.callback = caller;
        this.url = url;
        this.request = request;
        error = "";
        this.headers = headers;
    }


    @Override
    protected String doInBackground(String... arg0) {
        int code;
        HttpURLConnection connection = null;
        String url = arg0[0];
        if (url == null || url.equals("")) {
            error = strings[3];
            return null;
        }
        // Spaces are replaced before the url is parsed.
        url = url.replace(" ", strings[2]);
        url = url.replace("", strings[1]);
        URL serviceUrl = null;

        try {
            serviceUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed url or a failed openConnection returns an empty string, not null, and leaves
        // error unset.
        if (serviceUrl != null) {
            try {
                connection = (HttpURLConnection) serviceUrl
                        .openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        if (connection == null) {
            return "";
        }
        boolean bError = false;
        try {
            // strings[0] names the HTTP method; setRequestMethod throws ProtocolException for a
            // name it does not accept, which ends the task with an empty result.
            connection.setRequestMethod(strings[0]);
        } catch (ProtocolException e) {
            e.printStackTrace();
            bError = true;
        }
        if (bError == true) {
            return "";
        }
        sendRequest:
        {
            // A nonzero RestClient.callCount adds only the first header and skips cookies and
            // connect; getResponseCode below then opens the connection itself.
            for (Map.Entry<String, String> iterator : headers.entrySet()) {
                String key = iterator.getKey();
                String value = iterator.getValue();
                connection.addRequestProperty(key, value);
                if (RestClient.callCount != 0) {
                    break sendRequest;
                }
            }

            if (keepCookies && cookieStore != null) {
                List<Cookie> cookies = cookieStore.getCookies();
                for (Cookie cookie : cookies) {
                    // The callCount check runs before each cookie, so a nonzero count sends none
                    // of them.
                    if (RestClient.callCount != 0)
                        break sendRequest;
                    if (cookie != null && cookie.getName() != null) {
                        // Each non-null named cookie becomes its own request property under the
                        // strings[4] name, holding its name and value together; addRequestProperty
                        // keeps earlier values rather than replacing them.
                        connection.addRequestProperty(strings[4],
                                cookie.getName() + "" + cookie.getValue());
                    }
                }
            }
            try {
                connection.connect();
            } catch (IOException e) {
                e.printStackTrace();
                bError = true;
            }
        }
        if (bError == true) {
            return "";
        }

        // -1 stays if getResponseCode throws, which falls into the empty-result case.
        code = -1;
        try {
            code = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = "";
        if (code == HttpURLConnection.HTTP_OK) {
            // The result is the toString of the header map from names to value lists; the response
            // body is never read.
            result = connection.getHeaderFields().toString();
        }
        if (connection != null) {
            connection.disconnect();
        }
        return result;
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

    public void startRequest(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        this.execute(url);
    }

    public void setKeepCookies(boolean keepCookies) {
        this.keepCookies = keepCookies;
    }

    public CookieStore getCookieStore() {
        return this.cookieStore;
    }

    public String getError() {
        return error;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decode(char[] ca) {
        // The same index-modulo-5 XOR as the other tasks, with keys 92, 78, 43, 17 and 30; e.g.
        // index 6 gives 6 % 5 = 1 and key 78.
        int length = ca.length;
        for (int i = 0; i < length; ++i) {
            char c = ca[i];
            int n;
            switch (i % 5) {
                case 0: {
                    n = 92;
                    break;
                }
                case 1: {
                    n = 78;
                    break;
                }
                case 2: {
                    n = 43;
                    break;
                }
                case 3: {
                    n = 17;
                    break;
                }
                default: {
                    n = 30;
                }
            }
            ca[i] = (char) (c ^ n);
        }
        return new String(ca).intern();
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        // Here the one-char case uses 30, the same value as decode's default key, instead of 63.
        if (chars.length == 1) {
            int n = 0;
            chars[n] = (char) (chars[n] ^ 30);
        }
        return chars;
    }

}
