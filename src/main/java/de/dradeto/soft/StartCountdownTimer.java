/*
 * Counts down on a button before an entry starts. Each tick rewrites the button text with the
 * whole seconds left. When the countdown finishes, the dialog is dismissed. If the Portal's rest
 * client is ready, the entry is then opened in expanded form or passed to the normal item handler.
 */
package de.dradeto.soft;

import android.os.CountDownTimer;
import android.widget.Button;

class StartCountdownTimer extends CountDownTimer {
    final CountdownShowListener holder;
    final Button button;

    StartCountdownTimer(CountdownShowListener holder, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as 2.
        button.setText(String.format(holder.portal.getResources().getString(R.string.to_start), seconds(millisUntilFinished)));
    }

    @Override
    public void onFinish() {
        holder.dialog.dismiss();
        if (Portal.getRestClient(holder.portal).isReady()) {
            // An entry opens in expanded form only when it is marked expanded and the settings
            // allow it. Otherwise it goes straight to handleItem.
            if (holder.entry.isExpanded() && AppSettings.isExpandAllowed(holder.portal)) {
                Portal.openExpandedItem(holder.portal, holder.entry);
                // After an expanded open, handleItem also runs only when pendingFlag is non-zero.
                if(BaseActivity.pendingFlag == 0)
                    return;
            }
            Portal.handleItem(holder.portal, holder.entry);
        }
    }

    private long seconds(long millis) {
        return millis / 1000L;
    }

}
