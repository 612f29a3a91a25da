/*
 * Binds the nine detail views of a DetailsDescriptionPresenter.MovieDetailsViewHolder (title,
 * overview, tagline, cast, directors, age rating, rating layout, channel info and start date) from
 * the holder's root view. unbind() clears them all again. Each lookup passes a field description
 * so that a missing or wrongly typed view is reported by field name.
 */
package com.renrofen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class DetailsDescriptionPresenter$MovieDetailsViewHolder_ViewBinding implements Unbinder {
  private DetailsDescriptionPresenter.MovieDetailsViewHolder target;

  public DetailsDescriptionPresenter$MovieDetailsViewHolder_ViewBinding(
      DetailsDescriptionPresenter.MovieDetailsViewHolder target, View source) {
    this.target = target;

    target.movieTitleTV = Utils.findRequiredViewAsType(source, R.id.movie_title, "field 'movieTitleTV'", TextView.class);
    // Finds the view first, then casts it to TextView, with the field name used in the error if
    // the cast fails.
    target.movieOverview = Utils.castView(Utils.findRequiredView(source, R.id.overview, "field 'movieOverview'"), R.id.overview, "field 'movieOverview'", TextView.class);
    target.mTaglineTV = Utils.castView(Utils.findRequiredView(source, R.id.tagline, "field 'mTaglineTV'"), R.id.tagline, "field 'mTaglineTV'", TextView.class);
    target.castLine = Utils.castView(Utils.findRequiredView(source, R.id.castline, "field 'castLine'"), R.id.castline, "field 'castLine'", TextView.class);
    target.directorsLine = Utils.castView(Utils.findRequiredView(source, R.id.directorsLine, "field 'directorsLine'"), R.id.directorsLine, "field 'directorsLine'", TextView.class);
    target.pgAge = Utils.castView(Utils.findRequiredView(source, R.id.pg_age, "field 'pgAge'"), R.id.pg_age, "field 'pgAge'", TextView.class);
    target.pgRatingLayout = Utils.castView(Utils.findRequiredView(source, R.id.pgRatingLayout, "field 'pgRatingLayout'"), R.id.pgRatingLayout, "field 'pgRatingLayout'", RelativeLayout.class);
    target.channelInfo = Utils.castView(Utils.findRequiredView(source, R.id.channel_info, "field 'channelInfo'"), R.id.channel_info, "field 'channelInfo'", TextView.class);
    target.startDate = Utils.castView(Utils.findRequiredView(source, R.id.startDate, "field 'startDate'"), R.id.startDate, "field 'startDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsDescriptionPresenter.MovieDetailsViewHolder target = this.target;
    // Guards against clearing twice: the first unbind() nulls target, so a repeated call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.movieTitleTV = null;
    target.movieOverview = null;
    target.mTaglineTV = null;
    target.castLine = null;
    target.directorsLine = null;
    target.pgAge = null;
    target.pgRatingLayout = null;
    target.channelInfo = null;
    target.startDate = null;
  }
}
