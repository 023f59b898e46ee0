/*
 * Timer task that, on each run, posts a ResumePositionRunnable to the CastController's handler, so
 * the work moves from the timer thread onto that handler's thread.
 */
package de.dradeto.soft;

import java.util.TimerTask;

/** Задача таймера, передающая работу в обработчик владельца */
	class RefreshTimerTask extends TimerTask {
		 final CastController owner;
		 
			@Override
			public void run() {
				CastController.getHandler(owner).post(new ResumePositionRunnable(this));
			}
			RefreshTimerTask(CastController owner) {
				this.owner = owner;
			}
			
		}
