/*
 * Background thread that builds a request URL from the app version code and client id, fetches XML
 * through Portal.fetchXml and reads six tag values from its root element. If the download URL is
 * not empty, it posts an AlertDialogRunnable with those values to the Portal's UI handler. It then
 * queues a ConnectionCheckTask on the UI thread, except when a document was read and
 * BaseActivity.pendingFlag is 0. Any exception ends the thread with no action.
 */
package de.dradeto.soft;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Поток, загружающий XML с информацией и передающий ее для показа*/
	class InfoFetchThread extends Thread {
		private final static String[] tags = {
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			decrypt(toChars("")),
			};
		/** Расшифровка */
		private static String decrypt(char[] message){
			// Each char is XORed in place with 18, 86, 4, 44 or 6, picked by position mod 5, and
			// the result is interned.
			final int len = message.length;
			for (int i = 0 ; i < len; ++i){
				int order;
				switch (i % 5){
					case 0:order = 18;break;
					case 1:order = 86;break;
					case 2:order = 4;break;
					case 3:order = 44;break;
					default: order = 6;break;
				}
				message[i]^=order;
			}
			return new String(message).intern();
		}
		/** Преобразование строки в последовательность символов */
		private static char[] toChars(String message){
			final char[] out = message.toCharArray();
			// A one-character input is XORed with 0x06 before decrypt applies its own keys.
			if (out.length == 1){
				out[0]^=0x06;
			}
			return out;
		}
		final Portal portal; 
		InfoFetchThread(Portal portal){
			this.portal = portal;
		}
			@Override
	    public void run()  { 
			Document d = null;
			try {
		     // tags[5] is used as a format string that takes the version code first and the client
		     // id second.
		     String url = 
		    		 String.format(tags[5],
		    				 AppSettings.getVersionCode(portal),
		    				 AppSettings.getClientId(portal));
		     d = portal.fetchXml(url);
			if (d != null){
		        Element inner = d.getDocumentElement();
		        String title = AppSettings.getTagValue(inner,tags[4]);
		        String downloadUrl = AppSettings.getTagValue(inner, tags[0]);
		        String defaultMessage = AppSettings.getTagValue(inner, tags[1]);
		        String message = AppSettings.getTagValue(inner,tags[6]);
		        String negativeLabel = AppSettings.getTagValue(inner, tags[3]);
		        String positiveLabel = AppSettings.getTagValue(inner, tags[2]);
		        // An empty download URL means no dialog is posted.
		        if (!downloadUrl.equals("")) { 
		        	Portal.getUiHandler(portal).post
		        	(new AlertDialogRunnable(portal, title, downloadUrl, message, defaultMessage, positiveLabel, negativeLabel));
		        }
		        if (BaseActivity.pendingFlag==0) return;
			}
			portal.runOnUiThread
				(new ConnectionCheckTask(this));
			} catch (Exception e) {
  		}
    }
    }
