/*
 * Starts a media authorisation service with the cast controller as its listener, so results go
 * back to the controller. A null service makes the run do nothing. Any exception while starting is
 * logged, and it clears the controller's playerActive flag.
 */
package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.cast.player.MediaAuthService;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

class MediaAuthRunnable implements Runnable {

  /**
   * Log text for a failed start, assigned once in the static block.
   */
  private static final String message;

  static {
    message = decodeChars(prepareChars(""));
  }

  final CastController host;
  final MediaAuthService authService;

  MediaAuthRunnable(CastController host, MediaAuthService authService) {
    this.host = host;
    this.authService = authService;
  }

  /**
   * XORs each char in place with a key repeating every five positions and interns the result; the
   * array is overwritten.
   */
  private static String decodeChars(char[] data) {
    for (int i = 0, count = data.length; i < count; i++) {
      data[i] ^= (i % 5) == 0 ? 81 : (i % 5) == 1 ? 85 : (i % 5) == 2 ? 13 : (i % 5) == 3 ? 28 : 18;
    }
    return new String(data).intern();
  }

  /**
   * Only a one-character input changes, XORed with the value decodeChars uses at position four.
   */
  private static char[] prepareChars(String original) {
    char[] data = original.toCharArray();
    if (data.length == 1) {
      data[0] ^= 18;
    }
    return data;
  }

  @Override
  public void run() {
    try {
      if (authService != null) {
        authService.setMediaAuthListener(host);
        authService.start();
      }
    } catch (Exception ex) {
      LogUtils.LOGE(CastController.getLogTag(), message, ex);
      host.playerActive = false;
    }
  }
}
