package com.view.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Fills SplashScreenActivity's main layout and network text view, and unbind nulls both. Only the
 * first unbind clears them; a second one throws.
 */
public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.networkConnectionTxt = Utils.castView(Utils.findRequiredView(source, R.id.network_connection_txt, "field 'networkConnectionTxt'"), R.id.network_connection_txt, "field 'networkConnectionTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    // A second unbind throws IllegalStateException without touching the fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mainLayout = null;
    target.networkConnectionTxt = null;
  }
}
