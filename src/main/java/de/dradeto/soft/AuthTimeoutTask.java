/*
 * Runs when an authorization wait times out. It hides the player's loading indicator, shows the
 * timeout message and marks the owner's player as inactive. If a media auth service exists and is
 * in state b, it moves the service to state i.
 */
package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.cast.player.MediaAuthStatus;

class AuthTimeoutTask implements Runnable {
    final InterruptTimerTask holder;

    AuthTimeoutTask(InterruptTimerTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CastController.getPlayerController(holder.owner).showLoading(false);
        CastController.showMessage(holder.owner, holder.owner.getString(R.string.failed_authorization_timeout));
        holder.owner.playerActive = false;
        if (CastController.getMediaAuthService(holder.owner) != null && CastController.getMediaAuthService(holder.owner).getState() == MediaAuthStatus.b) {
            CastController.getMediaAuthService(holder.owner).setState(MediaAuthStatus.i);
        }
    }
}
