package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.cast.player.g;

class AuthTimeoutTask implements Runnable {
    final InterruptTimerTask holder;

    AuthTimeoutTask(InterruptTimerTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CastController.getPlayerController(holder.owner).a(false);
        CastController.showMessage(holder.owner, holder.owner.getString(R.string.failed_authorization_timeout));
        holder.owner.playerActive = false;
        if (CastController.getPlayer(holder.owner) != null && CastController.getPlayer(holder.owner).getState() == g.b) {
            CastController.getPlayer(holder.owner).setState(g.i);
        }
    }
}
