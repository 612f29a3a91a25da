/*
 * Wires CarouselView's five view fields to the inflated children in the constructor and routes
 * clicks on the See more view to onSeeMoreClick; unbind nulls the fields and removes that
 * listener. The click view is kept in seeMoreView so that unbind can still detach the listener
 * after the target reference has been cleared.
 */
package com.obrora;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class CarouselView_ViewBinding implements Unbinder {
  private CarouselView target;

  private View seeMoreView;

  public CarouselView_ViewBinding(CarouselView target) {
    this(target, target);
  }

  public CarouselView_ViewBinding(final CarouselView target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredView(source, R.id.carousel_title_layout, "field 'titleLayout'");
    target.carouselDivider = Utils.findRequiredView(source, R.id.carousel_divider, "field 'carouselDivider'");
    target.titleTextView = Utils.castView(Utils.findRequiredView(source, R.id.carousel_title, "field 'titleTextView'"), R.id.carousel_title, "field 'titleTextView'", TextView.class);
    // The required-view lookup throws if carousel_see_more is missing; the description names both
    // the field and the method, so the error message shows which binding failed.
    View seeMoreClick = Utils.findRequiredView(source, R.id.carousel_see_more, "field 'seeMore' and method 'onSeeMoreClick'");
    target.seeMore = Utils.castView(seeMoreClick, R.id.carousel_see_more, "field 'seeMore'", TextView.class);
    seeMoreView = seeMoreClick;
    // DebouncingOnClickListener ignores a second click delivered before the main thread has
    // finished handling the first, so a quick double tap calls onSeeMoreClick only once.
    seeMoreClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeMoreClick();
      }
    });
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarouselView target = this.target;
    // A repeated unbind reaches this branch and throws, leaving the fields and listener untouched.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleLayout = null;
    target.carouselDivider = null;
    target.titleTextView = null;
    target.seeMore = null;
    target.recyclerView = null;

    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
