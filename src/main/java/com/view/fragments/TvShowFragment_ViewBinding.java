/*
 * Binds six views from TvShowFragment's layout into its fields. It also attaches click handlers to
 * three more views, which call the fragment's onReadMoreClicked, onPlayMovieClicked and
 * onNavigationClicked. Those three views are kept in this binding's own fields rather than on the
 * fragment, so unbind can remove their listeners. Clicks pass through DebouncingOnClickListener,
 * which suppresses rapid repeat clicks. unbind clears the fragment's fields first, then detaches
 * and drops each listener.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class  TvShowFragment_ViewBinding implements Unbinder {
  private TvShowFragment target;

  /**
   * Kept so unbind can clear the listener set on it; null after unbind.
   */
  private View readMoreButton;

  private View mainMovieContainer;

  private View navigationHome;

  /**
   * target is final so the anonymous listeners below can call back into the fragment.
   */
  public  TvShowFragment_ViewBinding(final TvShowFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; its value is copied into a field before the listener is set.
    View view;
    target.mainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.loadingView = butterknife.internal.Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.movieImage = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.movie_image, "field 'movieImage'"), R.id.movie_image, "field 'movieImage'", ImageView.class);
    target.movieTitle = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.movie_title, "field 'movieTitle'"), R.id.movie_title, "field 'movieTitle'", TextView.class);
    target.summaryText = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.summary_text, "field 'summaryText'"), R.id.summary_text, "field 'summaryText'", TextView.class);
    target.movieSubtitle = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.movie_subtitle, "field 'movieSubtitle'"), R.id.movie_subtitle, "field 'movieSubtitle'", TextView.class);
    // The description names the method rather than a field, and findRequiredView throws if the id
    // is missing.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.read_more_button, "method 'onReadMoreClicked'");
    readMoreButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReadMoreClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.main_movie_container, "method 'onPlayMovieClicked'");
    mainMovieContainer = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayMovieClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.navigation_home, "method 'onNavigationClicked'");
    navigationHome = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TvShowFragment target = this.target;
    // A repeated unbind throws, so the listeners are detached only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mainLayout = null;
    target.loadingView = null;
    target.movieImage = null;
    target.movieTitle = null;
    target.summaryText = null;
    target.movieSubtitle = null;

    // Otherwise the view would keep the listener and, through it, a reference to the fragment.
    readMoreButton.setOnClickListener(null);
    readMoreButton = null;
    mainMovieContainer.setOnClickListener(null);
    mainMovieContainer = null;
    navigationHome.setOnClickListener(null);
    navigationHome = null;
  }
}
