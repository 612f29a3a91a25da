/*
 * Binds ScheduledRecordingsFragment's eleven view fields from an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the matching field. ButterKnife's
 * Utils throws when a required view is absent or has the wrong type, so a layout missing any of
 * these ids fails at bind time. unbind nulls the same fields and can succeed only once per
 * binding.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.QuotaCustomProgressBar;

public class ScheduledRecordingsFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, where it is set to null and serves as the marker that
   * unbinding has happened.
   */
  private ScheduledRecordingsFragment target;

  public ScheduledRecordingsFragment_ViewBinding(ScheduledRecordingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and cast in one call, while the lines below do them
    // in two steps. Each passes the same id and field description, and that description appears in
    // the error message.
    target.recordingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recordingsRecyclerView, "field 'recordingsRecyclerView'", VerticalGridView.class);
    target.emptyMessageLayout = Utils.castView(Utils.findRequiredView(source, R.id.empty_message_layout, "field 'emptyMessageLayout'"), R.id.empty_message_layout, "field 'emptyMessageLayout'", LinearLayout.class);
    target.posterImage = Utils.castView(Utils.findRequiredView(source, R.id.posterImage, "field 'posterImage'"), R.id.posterImage, "field 'posterImage'", ImageView.class);
    target.title1Text = Utils.castView(Utils.findRequiredView(source, R.id.title1Text, "field 'title1Text'"), R.id.title1Text, "field 'title1Text'", TextView.class);
    target.title2Text = Utils.castView(Utils.findRequiredView(source, R.id.title2Text, "field 'title2Text'"), R.id.title2Text, "field 'title2Text'", TextView.class);
    target.captionText = Utils.castView(Utils.findRequiredView(source, R.id.captionText, "field 'captionText'"), R.id.captionText, "field 'captionText'", TextView.class);
    target.recordingDetailsContainer = Utils.castView(Utils.findRequiredView(source, R.id.recordingDetailsContainer, "field 'recordingDetailsContainer'"), R.id.recordingDetailsContainer, "field 'recordingDetailsContainer'", LinearLayout.class);
    // The progressBar field is typed as a plain View, so no cast is needed.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.textQuotaWarningMessage = Utils.castView(Utils.findRequiredView(source, R.id.textQuotaWarningMessage, "field 'textQuotaWarningMessage'"), R.id.textQuotaWarningMessage, "field 'textQuotaWarningMessage'", TextView.class);
    target.quotaText = Utils.castView(Utils.findRequiredView(source, R.id.quotaText, "field 'quotaText'"), R.id.quotaText, "field 'quotaText'", TextView.class);
    target.quotaProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.quotaProgressBar, "field 'quotaProgressBar'"), R.id.quotaProgressBar, "field 'quotaProgressBar'", QuotaCustomProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduledRecordingsFragment target = this.target;
    // A second unbind finds target null and throws without touching the fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so any repeat call throws at the check above.
    this.target = null;

    // Once nulled, the fragment's own null checks on these fields make its update methods skip
    // their view work.
    target.recordingsRecyclerView = null;
    target.emptyMessageLayout = null;
    target.posterImage = null;
    target.title1Text = null;
    target.title2Text = null;
    target.captionText = null;
    target.recordingDetailsContainer = null;
    target.progressBar = null;
    target.textQuotaWarningMessage = null;
    target.quotaText = null;
    target.quotaProgressBar = null;
  }
}
