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
    this(target, target);
  }

  /**
   * loadingView, movieLayout and premiumIconView are bound as plain Views. The others are cast to
   * their field types, so each id in top_block_view must refer to a view of that type.
   */
  public TopBlockView_ViewBinding(TopBlockView target, View source) {
    this.target = target;

    target.loadingView = Utils.b("field 'loadingView'", R.id.loading_view, source);
    target.movieLayout = Utils.b("field 'movieLayout'", R.id.main_movie_container, source);
    target.movieImage = Utils.castView(Utils.b("field 'movieImage'",R.id.movie_image,source), R.id.movie_image, "field 'movieImage'", ImageView.class);
    target.premiumIconView = Utils.b("field 'premiumIconView'", R.id.premium_icon, source);
    target.movieTitle = Utils.castView(Utils.b("field 'movieTitle'",R.id.movie_title,source), R.id.movie_title, "field 'movieTitle'", TextView.class);
    target.movieSubtitle = Utils.castView(Utils.b("field 'movieSubtitle'",R.id.movie_subtitle,source), R.id.movie_subtitle, "field 'movieSubtitle'", TextView.class);
    target.recyclerView = Utils.castView(Utils.b("field 'recyclerView'",R.id.recycler_view,source), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * The target is cleared before its seven fields, so a second call returns early. Setting the
   * fields to null lets the view references be released.
   */
  @Override
  public void unbind() {
    TopBlockView target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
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
