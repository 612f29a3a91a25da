package app.ui.mainthread;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {

  /**
   * Binds to the calling thread's Looper, so that thread must have one.
   */
  public MainHandler() {
    Looper.getMainLooper();
  }

  public MainHandler(Looper looper) {
    super(looper);
    Looper.getMainLooper();
  }
}
