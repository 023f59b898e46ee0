/*
 * Downloads an image over HTTP on a background thread and puts it into the Portal's spannable text
 * in place of a given ImageSpan. doInBackground checks the address, fetches it with a
 * DefaultHttpClient whose timeouts come from AppSettings, and decodes the body into a Drawable,
 * returning null on any failure. onPostExecute then runs on the UI thread: it sizes the Drawable
 * by display density and text view width, replaces the old span over the same character range, and
 * sets the text on the TextView again. The swap happens only if the span is still attached to
 * Portal.getSpannableText.
 */
package de.dradeto.soft;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** Загрузка изображения по адресу и подстановка его вместо ImageSpan в тексте */
class DrawableLoadTask extends AsyncTask<String, Void, Drawable> {
	final Portal portal;
	/**
	 * Placeholder span; its character range and source string are reused for the loaded image.
	 */
	private ImageSpan span;
	public DrawableLoadTask(Portal portal, ImageSpan span){
		this.portal = portal;
		this.span = span;
	}
	/** Зашифрованные строки */
	private static final String[] keys = {
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		};
	/** Расшифровка */
	private static String decrypt(char[] message){
		// Each char is XORed in place with a key picked by position mod 5 (38, 82, 118, 110, 26,
		// then repeating), so index 7 uses 118; the changed array is turned into an interned
		// String.
		final int len = message.length;
		for (int i = 0 ; i < len; ++i){
			int order;
			switch (i % 5){
				case 0:order = 38;break;
				case 1:order = 82;break;
				case 2:order = 118;break;
				case 3:order = 110;break;
				default: order = 26;break;
			}
			message[i]^=order;
		}
		return new String(message).intern();
	}
	/** Преобразование строки в последовательность символов */
	private static char[] toChars(String message){
		final char[] out = message.toCharArray();
		// A one-character input is XORed with 0x1a here, and decrypt then applies its own index-0
		// key of 38 on top.
		if (out.length == 1){
			out[0]^=0x1a;
		}
		return out;
	}
	@Override
	protected Drawable doInBackground(String... uri) {
		Drawable d = null;
		// Only uri[0] is read; a null, empty, unparsable or host-less address skips the request
		// and returns null.
		if (uri[0] != null) {
			if (!uri[0].equals("")) {
				URI u = null;
				try {
					u=new URI(uri[0]);
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
				if (u != null){
					if (u.getHost()!=null && !u.getHost().equals("")){
						DefaultHttpClient httpClient = new DefaultHttpClient();
						// Timeouts from AppSettings are multiplied by 1000, so 20 becomes 20000,
						// and stored under keys[2] and keys[0].
						httpClient.getParams().setParameter(keys[2], AppSettings.getRequestTimeout()*1000);
						httpClient.getParams().setParameter(keys[0], AppSettings.getResponseTimeout()*1000);
						HttpGet http = null;
						try {
							// HttpGet can reject the string with IllegalArgumentException even
							// after URI parsing passed; http then stays null and no request is
							// made.
							http = new HttpGet(uri[0]);
						}catch(IllegalArgumentException h){}
						if (http!=null){
							HttpResponse response = null;
							try{
								response = httpClient.execute(http);
							}catch (ClientProtocolException e){} 
							catch (IOException e) {}
							catch (Exception e){}
							if (response != null){
								if (response.getEntity()!=null){
									InputStream stream = null;
									try {
										stream = response.getEntity().getContent();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (stream != null){
										try {
											// keys[1] is passed as the source name; an
											// OutOfMemoryError while decoding leaves d null, and
											// the finally block closes the stream in every case.
											d = Drawable.createFromStream(stream, keys[1]);
										} catch (OutOfMemoryError ex){
										} finally {
											try {
												stream.close();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
						// Runs whenever a client was created, so its connections are released
						// after success and after failure alike.
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		}
		return d;
	}
	@Override
	protected void onPostExecute(Drawable result) {
		if (result != null){
			
			DisplayMetrics metrics = new DisplayMetrics();
			portal.getWindowManager().getDefaultDisplay().getMetrics(metrics); 
			// Example: a 200x100 image at density 2 gives px 400 and py 200.
			int px = (int) (result.getIntrinsicWidth()*metrics.density);
			int py = (int) (result.getIntrinsicHeight()*metrics.density);
			int width = Portal.getTextView(portal).getWidth();
			// A width below 10 is replaced with 100 so the cap below still has a usable bound.
			if (width < 10) width = 100;
			if (px > width){
				px = width;
				// Height is scaled from the intrinsic size, not the density-scaled one: with a
				// view width of 300 the example gives py = 100*300/200 = 150.
				py =  result.getIntrinsicHeight()*width/result.getIntrinsicWidth();
				// When BaseActivity.pendingFlag is nonzero the width cap is undone and the
				// density-scaled size is kept.
				if (BaseActivity.pendingFlag != 0){
					px = (int) (result.getIntrinsicWidth()*metrics.density);
					py = (int) (result.getIntrinsicHeight()*metrics.density);
				}
			}
			result.setBounds(0, 0, px, py);
			ImageSpan is = new ImageSpan(result,span.getSource());
		

			final int start = Portal.getSpannableText(portal).getSpanStart(span);
			final int end = Portal.getSpannableText(portal).getSpanEnd(span);

			// getSpanStart and getSpanEnd return -1 for a span no longer attached; the swap is
			// then skipped but the text is still set again.
			if (start != -1 && end != -1){
				try{
					Portal.getSpannableText(portal).removeSpan(span);
					Portal.getSpannableText(portal).setSpan(is, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}catch (IllegalArgumentException ex){
					throw ex;
				}
			}
			Portal.getTextView(portal).setText(Portal.getSpannableText(portal));
		}
	}
}
