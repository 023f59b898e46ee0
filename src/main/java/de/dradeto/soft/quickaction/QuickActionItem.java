/*
 * Immutable value for one quick action: the id a listener receives, a type, the title shown on its
 * button and an arbitrary tag, all set once in the constructor.
 */
package de.dradeto.soft.quickaction;

public class QuickActionItem {
	private final int actionId;
	private final int type;
	private final String title;
	private final Object tag;

	public QuickActionItem(int actionId, int type, String title, Object tag) {
		this.actionId = actionId;
		this.type = type;
		this.title = title;
		this.tag = tag;
	}

	public int getActionId() {
		return actionId;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public Object getTag() {
		return tag;
	}
}
