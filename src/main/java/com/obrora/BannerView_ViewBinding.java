/*
 * Links BannerView's banner field to the inflated RoundedImageView in the constructor and clears
 * that link in unbind; the single-argument constructor uses the view itself as the lookup source.
 * findRequiredViewAsType throws at bind time if the id is missing or has a different type.
 */
package com.obrora;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  public BannerView_ViewBinding(BannerView target) {
    this(target, target);
  }

  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_rounded_image_view, "field 'banner'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    BannerView target = this.target;
    // A second unbind call reaches this branch and throws, because target is nulled below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.banner = null;
  }
}
