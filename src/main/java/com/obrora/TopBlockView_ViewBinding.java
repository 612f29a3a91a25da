/*
 * Binds TopBlockView's seven view fields to the children with matching ids, and sets them back to
 * null on unbind.
 */
package com.obrora;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class TopBlockView_ViewBinding implements Unbinder {
  private TopBlockView target;

  public TopBlockView_ViewBinding(TopBlockView target) {
    // The view is its own source, so the lookups search the children it inflated from its layout.
    this(target, target);
  }

  public TopBlockView_ViewBinding(TopBlockView target, View source) {
    this.target = target;

    // loadingView, movieLayout and premiumIconView are plain View fields, so they are assigned
    // without a type check.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.movieLayout = Utils.findRequiredView(source, R.id.main_movie_container, "field 'movieLayout'");
    // The other four fields go through castView, which fails at bind time if the child under that
    // id is not an ImageView, TextView or RecyclerView as declared.
    target.movieImage = Utils.castView(Utils.findRequiredView(source,R.id.movie_image,"field 'movieImage'"), R.id.movie_image, "field 'movieImage'", ImageView.class);
    target.premiumIconView = Utils.findRequiredView(source, R.id.premium_icon, "field 'premiumIconView'");
    target.movieTitle = Utils.castView(Utils.findRequiredView(source,R.id.movie_title,"field 'movieTitle'"), R.id.movie_title, "field 'movieTitle'", TextView.class);
    target.movieSubtitle = Utils.castView(Utils.findRequiredView(source,R.id.movie_subtitle,"field 'movieSubtitle'"), R.id.movie_subtitle, "field 'movieSubtitle'", TextView.class);
    // Every lookup here is required, so the layout must contain all seven ids or binding throws.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source,R.id.recycler_view,"field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * The target is cleared before its seven fields, so a second call throws. Setting the
   * fields to null lets the view references be released.
   */
  @Override
  public void unbind() {
    TopBlockView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loadingView = null;
    target.movieLayout = null;
    target.movieImage = null;
    target.premiumIconView = null;
    target.movieTitle = null;
    target.movieSubtitle = null;
    target.recyclerView = null;
  }
}
