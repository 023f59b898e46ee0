/*
 * Stores the picked player app in AppSettings and shows its title in the chooser's label,
 * underlined over its full length. which indexes the items array directly, so the dialog rows must
 * be in the same order as items.
 */
package de.dradeto.soft;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

class PlayerChoiceClickListener implements DialogInterface.OnClickListener {
	final DefaultPlayerChooser owner;
	final PlayerAppItem[] items;

	PlayerChoiceClickListener(DefaultPlayerChooser owner, PlayerAppItem[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final PlayerAppItem item = items[which];
		AppSettings.setVideoPlayer(owner.context, item.title, item.description, item.summary);

		SpannableString txt = new SpannableString(item.title);
		txt.setSpan(new UnderlineSpan(), 0, item.title.length(), 0);

		owner.labelView.setText(txt);
	}
}
