/*
 * Blocking HTTP GET and POST helpers on the Apache client, each returning the response body as a
 * string. Every call builds its own DefaultHttpClient and shuts down that client's connection
 * manager once the body has been read or reading has failed, so nothing is pooled between calls.
 * Failures are rethrown as PushHttpException: get keeps only the exception's class, post keeps the
 * exception's toString. The HTTP status is not examined, so the body of any response that arrives
 * is returned.
 */
package de.dradeto.soft.push;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    /**
     * Header value at index 0 and header name at index 1, as post passes them to addHeader.
     */
    private static final String[] strings = {
            decodeString(prepareChars("")),
            decodeString(prepareChars(""))
    };

    /**
     * Does network I/O on the calling thread, which Android refuses on the main thread, so call it
     * from a worker.
     */
    public static String get(String url) throws PushHttpException {
        HttpResponse response;
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        try {
            response = client.execute(get, new BasicHttpContext());
        }
        catch (Exception e) {
            // Only the exception class reaches the caller; the message and the cause are not
            // passed on.
            throw new PushHttpException(e.getClass().toString());
        }
        try {
            return EntityUtils.toString(response.getEntity());
        }
        catch (Exception e) {
            throw new PushHttpException(e.getClass().toString());
        }
        finally {
            // Runs both after a successful read and after a read failure.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The data string becomes the request body. On success the caller gets the raw response body,
     * and any stage that throws ends in PushHttpException.
     */
    public static String post(String url, String data) throws PushHttpException {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        post.addHeader(strings[1], strings[0]);
        // Only read after execute has returned, because every failure before that point throws.
        HttpResponse response = null;
        try {
            // StringEntity encodes the string with the library's default charset, since no charset
            // is given here.
            post.setEntity(new StringEntity(data));
        }
        catch (Exception e) {
            throw new PushHttpException(e.toString());
        }
        try {
            response = client.execute(post, new BasicHttpContext());
        }
        catch (Exception e) {
            throw new PushHttpException(e.toString());
        }
        try {
            return EntityUtils.toString(response.getEntity());
        }
        catch (Exception e) {
            throw new PushHttpException(e.toString());
        }
        finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * In-place XOR with five position-based keys; this key set repeats 113 at positions 2 and 3.
     */
    private static String decodeString(char[] dataArray) {
        int length = dataArray.length;
        for (int i = 0; length > i; ++i) {
            char value = dataArray[i];
            int keyChar;
            switch (i % 5) {
                case 0: {
                    keyChar = 3;
                    break;
                }
                case 1: {
                    keyChar = 83;
                    break;
                }
                case 2: {
                    keyChar = 113;
                    break;
                }
                case 3: {
                    keyChar = 113;
                    break;
                }
                default: {
                    keyChar = 123;
                    break;
                }
            }
            dataArray[i] = (char) (keyChar ^ value);
        }
        return new String(dataArray).intern();
    }

    /**
     * Applies the default-case key to a one-character input before decodeString runs; other inputs
     * are untouched.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x7b;
        }
        return chars;
    }

}
