/*
 * Handles a choice in a pie quick-action menu for one VideoEntry. The item's title or tag is
 * matched against four label strings to open the entry, show its details, toggle its favorite
 * state or send it to a device. The Portal's popup is then dismissed if one exists.
 */
package de.dradeto.soft;

import de.dradeto.soft.quickaction.PieListener;
import de.dradeto.soft.quickaction.QuickActionItem;

 class PortalQuickActionHandler implements PieListener{
	 /** Ключи, используемые для идентификации элементов выпадающего меню.*/
		private static final String[] labels = {
	decrypt(toChars("")),
	decrypt(toChars("")),
	decrypt(toChars("")),
		 decrypt(toChars("")),
	};
	/** Расшифровка */
	private static String decrypt(char[] message){
		// Each char is XORed in place with 71, 42, 104, 126 or 30, picked by position mod 5, and
		// the result is interned.
		final int len = message.length;
		for (int i = 0 ; i < len; ++i){
			int order;
			switch (i % 5){
				case 0:order = 71;break;
				case 1:order = 42;break;
				case 2:order = 104;break;
				case 3:order = 126;break;
				default: order = 30;break;
			}
			message[i]^=order;
		}
		return new String(message).intern();
	}
	/** Преобразование строки в последовательность символов */
	private static char[] toChars(String message){
		final char[] out = message.toCharArray();
		// A one-character input is XORed with 0x1e before decrypt.
		if (out.length == 1){
			out[0]^=0x1e;
		}
		return out;
	}
		final Portal portal;
		final VideoEntry target;
		PortalQuickActionHandler(Portal portal, VideoEntry target){
			this.portal = portal;
			this.target = target;
		}
		
		@Override
		public void onItemClick(QuickActionItem item, int position)
		{
			// While BaseActivity.pendingFlag is 0, the first matching label breaks out of the
			// block so only one action runs; otherwise the later checks continue and several
			// actions can run.
			handled: {
				if (item.getTitle().equals(labels[2])) {
					Portal.openEntry(portal, target);
					if (BaseActivity.pendingFlag == 0)
						break handled;
				}
				if (item.getTitle().equals(labels[0])) {
					portal.showItemDetails();
					if (BaseActivity.pendingFlag == 0)
						break handled;
				}
				// This check compares the item's tag with labels[3], not its title.
				if (item.getTag().equals(labels[3])) {
					portal.toggleFavorite();
					if (BaseActivity.pendingFlag == 0)
						break handled;
				}
				if (item.getTitle().equals(labels[1])) {
					Portal.sendToDevice(portal);
				}
			}
			// Runs after every outcome, including no match at all.
			if (Portal.getQuickActionPopup(portal) != null)								
				Portal.getQuickActionPopup(portal).dismiss();// закрыть
																// всплыв.
																// меню
		}
	}
