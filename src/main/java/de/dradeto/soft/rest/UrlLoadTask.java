/*
 * Sends one HTTP request on a background thread with HttpURLConnection, using the method name in
 * strings[0], and passes the UTF-8 body to RestClient.dispatchByType on the UI thread. The
 * constructor stores the listener, URL, EventCode and headers, while setUseCookies and
 * runWithCookies supply cookies and start the task with the stored URL. doInBackground returns ""
 * on any failure or non-200 status, and returns null only for a null or empty URL, which also sets
 * error. RestClient.callCount is read once at the start; a nonzero value stops after the first
 * header, skips cookies and the explicit connect, and discards the body.
 */
package de.dradeto.soft.rest;

import android.content.Context;
import android.os.AsyncTask;

import de.dradeto.soft.EventCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class UrlLoadTask extends AsyncTask<String, Void, String> {

    /**
     * Built once per class load through toCharBuffer and decodeStrings; index 0 is the request
     * method, 1 and 3 are URL replacements, 2 is the error text for an empty URL, and 4 is the
     * header name used for each cookie.
     */
    private final static String[] strings = new String[]{
            decodeStrings(toCharBuffer("")),
            decodeStrings(toCharBuffer("")),
            decodeStrings(toCharBuffer("")),
            decodeStrings(toCharBuffer("")),
            decodeStrings(toCharBuffer("")),
    };

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Set only by runWithCookies and read only when useCookies is true.
     */
    private CookieStore cookieStore = null;
    private Context context = null;
    private boolean useCookies = false;

    @Override
    protected String doInBackground(String... urls) {
        String result = "";
        // A snapshot of the static counter, so changes made by other threads during the request
        // are not seen.
        int callCount = RestClient.callCount;
        String _url = urls[0];
        // A null or empty URL sets error and returns null, so the listener receives null instead
        // of "".
        if (_url != null && !_url.equals("")) {
            // Spaces are replaced with strings[1] before the URL is parsed.
            _url = _url.replace(" ", strings[1]);
            _url = _url.replace("", strings[3]);
        }
        else {
            error = strings[2];
            return null;
        }

        // On a malformed URL the method returns "" while error stays "", so error alone cannot
        // tell this case from an empty body.
        URL url = null;
        try {
            url = new URL(_url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url == null) {
            return "";
        }

        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (urlConnection == null) {
            return "";
        }

        boolean isException = false;

        try {
            urlConnection.setRequestMethod(strings[0]);
        } catch (ProtocolException e) {
            isException = true;
            e.printStackTrace();
        }

        if (isException) {
            return "";
        }

        // при ненулевом флаге остальные заголовки, cookie и соединение пропускаются
        request:
        {
            // headers may be null here. addRequestProperty keeps earlier values under the same
            // name, and a nonzero callCount leaves the whole labelled block after the first
            // header.
            if (headers != null) {
                Set<Map.Entry<String, String>> set = headers.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String, String> m = iterator.next();
                    String name = m.getKey();
                    String value = m.getValue();
                    urlConnection.addRequestProperty(name, value);
                    if (callCount != 0) {break request;}
                }
            }

            // Each cookie is sent as its own header named strings[4], with the name and value
            // joined by nothing; null cookies and nameless cookies are skipped.
            if (useCookies && cookieStore != null) {
                List<Cookie> cookies = cookieStore.getCookies();
                for (Cookie c : cookies) {
                    if (callCount != 0) {break request;}
                    if (c == null || c.getName() == null) {continue;}
                    urlConnection.addRequestProperty(strings[4], c.getName()+ ""+c.getValue());
                    if (callCount != 0) {break;}
                }
            }


            try {
                // If connect fails, isException is set and the method returns "" below.
                urlConnection.connect();
            } catch (IOException e) {
                isException = true;
                e.printStackTrace();
            }
        }

        if (isException) {
            return "";
        }

        // If getResponseCode throws, code stays -1 and the method takes the non-200 branch.
        int code = -1;
        try {
            code = urlConnection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream in = null;

        // Only a 200 response keeps its body, so 201 and 204 also give ""; the body is read one
        // char at a time as UTF-8.
        if (code == HttpURLConnection.HTTP_OK) {
            try {
                StringBuffer _buff = new StringBuffer();
                in = urlConnection.getInputStream();
                InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                while (true) {
                    int ch = reader.read();
                    if (ch == -1) {
                        result = _buff.toString();
                        break;
                    }
                    _buff.append((char)ch);
                    // With a nonzero callCount the loop stops after the first character and the
                    // result is "".
                    if (callCount != 0) {result = ""; break;}
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = "";
            }
        }
        else result = "";


        // The input stream is closed before the connection is disconnected.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        OutputStream out = null;

        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (urlConnection != null)  {
            urlConnection.disconnect();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String param) {
        try {
            // Runs on the UI thread and passes this task, so the listener can read getRequest and
            // getError; an InterruptedException is printed and swallowed.
            listener.dispatchByType(this, param);
        }
        catch (InterruptedException e) {e.printStackTrace();}
    }


    /**
     * Starts the task with the URL given to the constructor; AsyncTask.execute throws if the same
     * task is started twice.
     */
    public void runWithCookies(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        this.execute(url);
    }

    public EventCode getRequest() {
        return request;
    }

    public void setRequest(EventCode request) {
        this.request = request;
    }

    private RestClient listener;
    private String url;
    private EventCode request;

    public void setUseCookies(boolean useCookies) {
        this.useCookies = useCookies;
    }


    private String error;
    public String getError() {
        return error;
    }

    private HashMap<String, String> headers;

    /**
     * Package-private, so only code in this package can create tasks; error starts as "", and
     * getError stays "" unless the URL was empty.
     */
    UrlLoadTask(RestClient listener, EventCode request, String url, HashMap<String, String> headers) {
        this.listener = listener;
        this.url = url;
        this.request = request;
        this.error = "";
        this.headers = headers;
    }

    /**
     * The same per-index XOR with a mask cycling by index mod 5, but with this class's own masks.
     */
    private static String decodeStrings(char[] arr)
    {
        int length = arr.length;

        for (int i = 0; i < length; ++i)
        {
            int mask = 0;
            switch(i % 5)
            {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 9;
                    break;
                case 3:
                    mask = 68;
                    break;
                default:
                    mask = 114;
                    break;

            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        String s = new String(arr);
        s = s.intern();
        return s;
    }

    /**
     * A single-char input gets an extra XOR with 114 first.
     */
    private static char[] toCharBuffer(String arrstr)
    {
        char[] arr = arrstr.toCharArray();
        if (arr.length == 1)
            arr[0] ^= 114;
        return arr;
    }

}
