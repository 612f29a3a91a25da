package app.ui.mainthread;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {

  /**
   * Binds to the main thread's Looper, whichever thread calls it.
   */
  public MainHandler() {
    super(Looper.getMainLooper());
  }

  public MainHandler(Looper looper) {
    super(looper);
    Looper.getMainLooper();
  }
}
