/*
 * Collects the attributes of one quick-action element during inflation and, on finish, adds the
 * built QuickActionItem to the bar. Calls must go read, then finish; done records whether the
 * element last read has been added yet.
 */
package de.dradeto.soft.quickaction;

import android.content.Context;
import android.util.AttributeSet;

class ItemInflater {
	private final QuickActionInflater owner;
	private final QuickActionBar bar;

	private int actionId;
	private int type;
	private String title;
	private String tag;
	private boolean done;

	ItemInflater(QuickActionInflater owner, QuickActionBar bar) {
		this.owner = owner;
		this.bar = bar;
	}

	// one action element: title (a string resource), actionId, type, tag
	void read(AttributeSet attrs) {
		final Context context = QuickActionInflater.getContext(owner);
		// A missing title attribute yields resource id 0, and getString throws for that id.
		title = context.getString(attrs.getAttributeResourceValue(null, QuickActionInflater.titleAttribute, 0));
		actionId = attrs.getAttributeIntValue(null, QuickActionInflater.actionIdAttribute, 0);
		type = attrs.getAttributeIntValue(null, QuickActionInflater.typeAttribute, 0);
		tag = attrs.getAttributeValue(null, QuickActionInflater.tagAttribute);
		done = false;
	}

	boolean isDone() {
		return done;
	}

	void finish() {
		bar.addItem(new QuickActionItem(actionId, type, title, tag));
		done = true;
	}
}
