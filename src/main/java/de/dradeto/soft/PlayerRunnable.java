package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.cast.player.MediaAuthService;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

class PlayerRunnable implements Runnable {

  private static final String message;

  static {
    message = decodeChars(prepareChars(""));
  }

  final CastController host;
  final MediaAuthService player;

  PlayerRunnable(CastController host, MediaAuthService player) {
    this.host = host;
    this.player = player;
  }

  private static String decodeChars(char[] data) {
    for (int i = 0, count = data.length; i < count; i++) {
      data[i] ^= (i % 5) == 0 ? 81 : (i % 5) == 1 ? 85 : (i % 5) == 2 ? 13 : (i % 5) == 3 ? 28 : 18;
    }
    return new String(data).intern();
  }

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
      if (player != null) {
        player.setMediaAuthListener(host);
        player.start();
      }
    } catch (Exception ex) {
      LogUtils.LOGE(CastController.getLogTag(), message, ex);
      host.playerActive = false;
    }
  }
}
