/*
 * Refreshes the cast player's seek bar from the remote media position, as the work of a
 * RefreshTimerTask. It does nothing when the playback state equals 4 or the cast manager is not
 * connected, and it skips the update while the reported duration is not positive. Failures are
 * only logged, with one message for position or seek bar errors and another for lost connections.
 */
package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

class ResumePositionRunnable implements Runnable {
	private static final String[] errorMessages = {
			xorDecode(toDecodeChars("")),
			xorDecode(toDecodeChars("")) };
	final RefreshTimerTask holder;

	ResumePositionRunnable(RefreshTimerTask holder) {
		this.holder = holder;
	}

	private static String xorDecode(char[] chars) {
		int length = chars.length;

		for (int i = 0; length > i; i++) {
			char a1 = chars[i];
			int i1 = 0;

			switch (i % 5) {
				case 0:
					i1 = 121;
					break;
				case 1:
					i1 = 108;
					break;
				case 2:
					i1 = 33;
					break;
				case 3:
					i1 = 39;
					break;
				default:
					i1 = 20;
					break;
			}

			(chars)[i] = (char) (a1 ^ i1);
		}

		return (new String(chars).intern());
	}

	private static char[] toDecodeChars(String value) {
		char[] chars = value.toCharArray();

		if (chars.length == 1)
			chars[0] ^= 20;

		return (chars);
	}

	@Override
	public void run() {
		boolean skipUpdate = CastController
				.getPlaybackState(holder.owner) == 4;
		if (!(skipUpdate)) {
			if (CastController.getCastManager(holder.owner).isConnected()) {
				try {
					// Duration and position are narrowed from long to int, so values beyond the
					// int range wrap around.
					int duration = (int) CastController
							.getCastManager(holder.owner).getMediaDuration();
					if (duration > 0) {
						try {
							int position = (int) CastController
									.getCastManager(holder.owner).getCurrentMediaPosition();

							CastController
									.getPlayerController(holder.owner)
									.updateSeekbar(position,
											duration);
						} catch (Exception exc) {
							LogUtils.LOGE(CastController.getLogTag(), errorMessages[0], exc);
						}
					}
				} catch (TransientNetworkDisconnectionException exc2) {
					LogUtils.LOGE(CastController.getLogTag(), errorMessages[1], exc2);
				} catch (NoConnectionException exc3) {
					LogUtils.LOGE(CastController.getLogTag(), errorMessages[1], exc3);
				}
			}
		}
	}
}
