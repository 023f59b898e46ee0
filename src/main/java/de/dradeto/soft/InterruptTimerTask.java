/*
 * Acts as a timeout for a waiting thread. When the Timer fires it, it logs, interrupts the given
 * thread and posts an AuthTimeoutTask to the owner's Handler. A null thread makes the run do
 * nothing.
 */
package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.utils.LogUtils;

import java.util.TimerTask;

class InterruptTimerTask extends TimerTask {
	private static final String logTag = xorDecode(toDecodeChars(""));
	final CastController owner;
	private final Thread thread;

	public InterruptTimerTask(CastController owner, Thread thread) {
		super();

		this.owner = owner;
		this.thread = thread;
	}

	private static String xorDecode(char[] chars) {
		int length = chars.length;

		for (int i = 0; length > i; i++) {
			char a1 = chars[i];
			int i1 = 0;

			switch (i % 5) {
				case 0:
					i1 = 85;
					break;
				case 1:
					i1 = 91;
					break;
				case 2:
					i1 = 88;
					break;
				case 3:
					i1 = 28;
					break;
				default:
					i1 = 116;
					break;
			}

			(chars)[i] = (char) (a1 ^ i1);
		}

		return (new String(chars).intern());
	}

	private static char[] toDecodeChars(String value) {
		char[] chars = value.toCharArray();

		if (chars.length == 1)
			chars[0] ^= 116;

		return (chars);
	}

	@Override
	public void run() {
		if (thread != null) {
			// waited too long: interrupt the thread and report the timeout
			LogUtils.LOGD(CastController.getLogTag(), logTag);
			// The task runs on the Timer's own thread, so the timeout report is posted to the
			// Handler and runs on that Handler's thread instead.
			thread.interrupt();
			CastController.getHandler(owner).post(
					new AuthTimeoutTask(this));
		}
	}
}
