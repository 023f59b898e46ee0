/*
 * On click, loads the installed applications, sorts them with AppNameComparator and wraps each
 * label, icon, package and class name in a PlayerAppItem. It then shows them in an alert dialog
 * for picking the default video player. The same item array feeds the adapter and the choice
 * listener, so a tapped position maps back to its item. Cancelling is handled by
 * DismissCancelListener.
 */
package de.dradeto.soft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Shows a dialog listing the installed applications to choose the default video player.
 */
class DefaultPlayerChooser implements View.OnClickListener {

	final Portal portal;

	final Context context;

	final TextView labelView;

	DefaultPlayerChooser(final Portal portal, final Context context, final TextView label) {
		this.portal = portal;
		this.context = context;
		this.labelView = label;
	}

	@Override
	public void onClick(final View view) {
		// pendingFlag is read once. When it is non-zero, the loop below stops after the first
		// application, and the remaining array slots stay null.
		final int pass = BaseActivity.pendingFlag;

		final PackageManager pm = this.portal.getPackageManager();
		final List<ApplicationInfo> packages = pm.getInstalledApplications(512);
		Collections.sort(packages, new AppNameComparator(this, pm));
		// The array is sized to the full package count before filling, one slot per application in
		// sorted order.
		final PlayerAppItem[] items = new PlayerAppItem[packages.size()];
		int ix = 0;
		for (final ApplicationInfo info : packages) {
			final String packageName = info.packageName;
			final String appClass = info.className;

			final CharSequence label = info.loadLabel(pm);
			final Drawable icon = info.loadIcon(pm);
			items[ix] = new PlayerAppItem(this, label.toString(), icon, packageName, appClass);
			ix++;
			if (pass != 0) {
				break;
			}
		}
		final MenuItemAdapter adapter = new MenuItemAdapter(this, this.context,
				android.R.layout.select_dialog_item, android.R.id.text1, items, items);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.portal.getResources().getString(R.string.default_video_player));
		builder.setIcon(R.drawable.playback);
		builder.setOnCancelListener(new DismissCancelListener(this));
		// The listener receives the same array the adapter shows, so a tapped index selects the
		// matching PlayerAppItem.
		builder.setAdapter(adapter, new PlayerChoiceClickListener(this, items));
		builder.create().show();
	}
}
