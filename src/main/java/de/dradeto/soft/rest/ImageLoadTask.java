/*
 * Downloads one image on a background thread, puts it into the placeholder drawable that the Html
 * parser already holds, and then makes the owning TextView taller so the image has room.
 * doInBackground calls loadDrawable, which takes one of two paths depending on
 * AppSettings.isImageScalingEnabled. With scaling on, it reads the image through URL.getContent
 * and sizes it to the view's measured width. With scaling off, it fetches the image through an
 * Apache DefaultHttpClient at its natural size. onPostExecute runs on the UI thread and does
 * nothing for a null result, while the static RestClient.callCount changes the sizing rules
 * whenever it is nonzero.
 */
package de.dradeto.soft.rest;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import de.dradeto.soft.AppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Класс для асинхронной загрузки изображений с поддержкой их
 * автоматического позиционирования внутри TextView
 */
public class ImageLoadTask extends AsyncTask<String, Void, Drawable> {

    /**
     * Built once at class load, each entry passing through toCharBuffer and then decodeStrings;
     * index 0 is the source name given to Drawable.createFromStream, and index 1 is the key passed
     * to getSystemService.
     */
    private final static String[] strings = new String[]{
            decodeStrings(toCharBuffer("")),
            decodeStrings(toCharBuffer(""))
    };

    /**
     * The drawable handed back to the Html parser before loading ends; it is filled later by
     * setting its delegate field on the UI thread.
     */
    DrawableWrapper placeholder;
    final HtmlImageGetter owner;
    int timeout;

    public ImageLoadTask(HtmlImageGetter owner, DrawableWrapper placeholder) {
        super();
        this.owner = owner;
        this.placeholder = placeholder;
        timeout = 10;
    }

    /**
     * A new client is built on every call, and the raw entity stream is returned without looking
     * at the status code, so the caller must close the stream.
     */
    private InputStream openStream(String url) throws MalformedURLException, IOException {

        DefaultHttpClient httpclient = new DefaultHttpClient();

        // Prepare a request object
        HttpGet httpget = new HttpGet(url);

        // Execute the request
        HttpResponse response;
        response = httpclient.execute(httpget);

        // Get hold of the response entity
        HttpEntity entity = response.getEntity();

        return entity.getContent();
    }

    @Override
    protected Drawable doInBackground(String... urls) {
        // Only the first URL is used; HtmlImageGetter passes exactly one.
        return loadDrawable(urls[0]);
    }

    @Override
    protected void onPostExecute(Drawable param) {

        // A null result means loadDrawable caught an exception, so the placeholder stays empty and
        // the view keeps its size.
        if (param != null) {
            int width = param.getIntrinsicWidth();
            int height = param.getIntrinsicHeight();

            // The placeholder takes the intrinsic size, not the bounds loadDrawable set; an
            // 800x600 image scaled to 400x300 still gives an 800x600 placeholder.
            placeholder.setBounds(0, 0, width, height);
            placeholder.delegate  = param;
            TextView v = owner.textView;
            v.invalidate();

            v.getWidth();
            // This works out to the intrinsic height, apart from integer rounding: a 200x100 image
            // gives 200*100/200 = 100.
            int new_width = width *param.getIntrinsicHeight() / param.getIntrinsicWidth();

            WindowManager wm = (WindowManager)owner.context.getSystemService(strings[1]);
            Display disp = wm.getDefaultDisplay();
            disp.getHeight();
            // With scaling on, the height is the larger of new_width plus the image height and
            // new_width plus the display height; for an image 100 high on a 1920 display that is
            // 100+1920 = 2020. A nonzero callCount replaces this with the current height plus the
            // image height, and scaling off always adds the image height, so each image grows the
            // view by its own height.
            if (AppSettings.isImageScalingEnabled(owner.context)) {
                int dispMaxSize = Math.max(new_width + param.getIntrinsicHeight(), new_width + disp.getHeight());
                if (RestClient.callCount != 0) {dispMaxSize = v.getHeight() + param.getIntrinsicHeight();}
                v.setHeight(dispMaxSize);
            }
            else {
                v.setHeight(v.getHeight() + param.getIntrinsicHeight());
            }

            // Clears ellipsizing so the taller text is not cut short with an ellipsis.
            v.setEllipsize(null);
        }
    }

    /**
     * Returns a drawable with its bounds set, or null on any exception, including a null stream or
     * decode result being dereferenced; when called from doInBackground it reads the TextView's
     * measured width off the UI thread.
     */
    public Drawable loadDrawable(String url) {
        Drawable d;
        try {

            if (AppSettings.isImageScalingEnabled(owner.context)) {
                InputStream is = (InputStream) new URL(url).getContent();
                d = Drawable.createFromStream(is, null);
                is.close();
                // ratio is the view width over the image width; for a view 480 wide and an image
                // 960 wide it is 0.5, so the bounds become 480 by half the height.
                float ratio = (float)owner.textView.getMeasuredWidth() / (float)d.getIntrinsicWidth();
                // A narrower image keeps its natural size only while callCount is zero; otherwise
                // it falls through and is stretched to the view width with a ratio above 1.
                if (d.getIntrinsicWidth() < owner.textView.getMeasuredWidth()) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    if (RestClient.callCount == 0) {
                        return d;
                    }
                }
                // изображение шире TextView - масштабируем по ширине
                d.setBounds(0, 0, owner.textView.getMeasuredWidth(), (int)(ratio * d.getIntrinsicHeight()));
                return d;
            }
            else {
                InputStream is = openStream(url);
                d = Drawable.createFromStream(is, strings[0]);
                is.close();
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }

        } catch (Exception e) {
            d = null;
        }
        return d;
    }

    /**
     * XORs each char in place with a mask picked by the index mod 5, then interns the result; an
     * empty array gives an empty string.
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
                    mask = 'W';
                    break;
                case 1:
                    mask = 'e';
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 2;
                    break;
                default:
                    mask = 12;
                    break;

            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        String s = new String(arr);
        s = s.intern();
        return s;
    }

    /**
     * A single-char input gets an extra XOR with 12 before decodeStrings; longer inputs are
     * returned as they are.
     */
    private static char[] toCharBuffer(String arrstr)
    {
        char[] arr = arrstr.toCharArray();
        if (arr.length == 1)
            arr[0] ^= 12;
        return arr;
    }
}
