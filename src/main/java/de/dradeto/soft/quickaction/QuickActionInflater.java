/*
 * Fills a QuickActionBar from an XML resource given by id. inflate opens the resource parser and
 * wraps it as an AttributeSet, then parseQuickAction walks the parser events. Each action element
 * is handed to one shared ItemInflater bound to this inflater and the bar. All tag names,
 * attribute names and error messages come from static strings, which decode builds once at class
 * load. The static getContext accessor lets other classes in the package reach the context without
 * a public getter.
 */
package de.dradeto.soft.quickaction;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuickActionInflater {

	static {
		titleAttribute = decode(toCharArray(""));
		actionTag = decode(toCharArray(""));
		actionIdAttribute = decode(toCharArray(""));
		typeAttribute = decode(toCharArray(""));
		rootTag = decode(toCharArray(""));
		tagAttribute = decode(toCharArray(""));
		strings = new String[] {
				decode(toCharArray("")),
				decode(toCharArray("")),
				decode(toCharArray(""))
		};
	}
	
	/**
	 * Static accessor that returns the private context of the given inflater to other classes in
	 * the package.
	 */
	static Context getContext(QuickActionInflater obj) {
		return obj.context;
	}
	
	private Context context;
	static final String titleAttribute;
	private static final String actionTag;
	static final String actionIdAttribute;
	static final String typeAttribute;
	private static final String rootTag;
	static final String tagAttribute;

	private static final String[] strings;

	public QuickActionInflater(Context context) {
		this.context = context;
	}
	
	private void parseQuickAction(final XmlPullParser parser, AttributeSet attrs,
			QuickActionBar qa) throws XmlPullParserException, IOException {
		// A single ItemInflater serves the whole parse. read is called at each action start tag,
		// and finish at the matching end tag unless isDone already reports the item as complete.
		final ItemInflater inflater = new ItemInflater(this, qa);
		int eventType = parser.getEventType();
		// Advances to the first start tag, which must be the root element; any other name throws
		// with strings[1] plus that name. If the document has no start tag, the loop exits and the
		// next loop throws at END_DOCUMENT.
		do {
			if (eventType == XmlPullParser.START_TAG) {
				final String name = parser.getName();
				if (name.equals(rootTag)) {
					// Moves past the root start tag. If the next loop saw it, it would treat the
					// root as a skipped element, and the root end tag would then only end the skip
					// instead of completing the parse.
					eventType = parser.next();
					break;
				}
				throw new RuntimeException(strings[1] + name);
			}
			
			eventType = parser.next();
		} while (eventType != XmlPullParser.END_DOCUMENT);

		boolean complete = false;
		String skippedTag = null;
		boolean skipping = false;
		
		// elements other than actions are skipped up to their matching end tag
		while (!complete) {
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				if (!skipping) {
					final String name = parser.getName();
					if (name.equals(actionTag)) {
						// attrs is a view over the parser, so at this point it shows the
						// attributes of the current action element.
						inflater.read(attrs);
					} else {
						skippedTag = name;
						skipping = true;
					}
				}
				break;
			}
			case XmlPullParser.END_TAG: {
				final String name = parser.getName();
				// Skipping ends at the first end tag whose name equals the skipped element's name.
				if (skipping && name.equals(skippedTag)) {
					skippedTag = null;
					skipping = false;
				} else if (name.equals(actionTag)) {
					if (!inflater.isDone()) {
						inflater.finish();
					}
				} else if (name.equals(rootTag)) {
					complete = true;
				}
				break;
			}
			case XmlPullParser.END_DOCUMENT: {
				// Hitting end of document before the root end tag is treated as malformed input.
				throw new RuntimeException(strings[2]);
			}
			default: {
				break;
			}
			}
			
			eventType = parser.next();
		}
	}

	/**
	 * XORs each char in place with one of five constants chosen by index mod 5, then returns the
	 * interned string.
	 */
	private static String decode(char[] cc) {
		for (int i = 0, length = cc.length; length > i; i++) {
			char c = cc[i];

			switch (i % 5) {
			case 0: {
				c = (char) (c ^ 29);
				break;
			}
			case 1: {
				c = (char) (c ^ 109);
				break;
			}
			case 2: {
				c = (char) (c ^ 81);
				break;
			}
			case 3: {
				c = (char) (c ^ 76);
				break;
			}
			default: {
				c = (char) (c ^ 115);
			}
			}

			cc[i] = c;
		}

		return new String(cc).intern();
	}

	/**
	 * A one-character input gets an extra XOR with 115 before decode applies its own per-position
	 * XOR; longer inputs are returned unchanged.
	 */
	private static char[] toCharArray(String str) {
		final char[] result = str.toCharArray();
		if (result.length == 1) {
			result[0] ^= 115;
		}
		return result;
	}

	/**
	 * XML and IO errors are wrapped in InflateException with strings[0] as the message. The
	 * finally block closes the parser on every path, including a RuntimeException from
	 * parseQuickAction.
	 */
	public void inflate(int resId, QuickActionBar parent) {
		XmlResourceParser parser = null;
		try {
			try {
				final Resources res = context.getResources();
				parser = res.getLayout(resId);
				AttributeSet attrs = Xml.asAttributeSet(parser);
				parseQuickAction(parser, attrs, parent);
			} catch (XmlPullParserException e) {
				throw new InflateException(strings[0], e);
			} catch (IOException e) {
				throw new InflateException(strings[0], e);
			}
		} finally {
			if (parser != null)
				parser.close();
		}
	}
}
