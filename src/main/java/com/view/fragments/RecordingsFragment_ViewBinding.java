/*
 * Wires RecordingsFragment's @BindView fields to views in the inflated layout and clears them
 * again. ButterKnife.bind returns an instance of this class as the Unbinder that the fragment
 * keeps. The constructor fills each field by id and unbind sets the same fields back to null, so
 * the two must list the same fields.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.QuotaCustomProgressBar;

public class RecordingsFragment_ViewBinding implements Unbinder {
  private RecordingsFragment target;

  /**
   * Every lookup is required: a missing id in source throws IllegalStateException naming the
   * field, and castView throws the same kind of exception when the view has another type.
   */
  public RecordingsFragment_ViewBinding(RecordingsFragment target, View source) {
    this.target = target;

    // Only the grid goes through findRequiredViewAsType. The other fields use
    // Utils.findRequiredView, followed by castView where a concrete type is needed.
    target.recordingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recordingsRecyclerView, "field 'recordingsRecyclerView'", VerticalGridView.class);
    target.emptyMessageLayout = Utils.castView(Utils.findRequiredView(source, R.id.empty_message_layout, "field 'emptyMessageLayout'"), R.id.empty_message_layout, "field 'emptyMessageLayout'", LinearLayout.class);
    target.posterImage = Utils.castView(Utils.findRequiredView(source, R.id.posterImage, "field 'posterImage'"), R.id.posterImage, "field 'posterImage'", ImageView.class);
    target.title1Text = Utils.castView(Utils.findRequiredView(source, R.id.title1Text, "field 'title1Text'"), R.id.title1Text, "field 'title1Text'", TextView.class);
    target.title2Text = Utils.castView(Utils.findRequiredView(source, R.id.title2Text, "field 'title2Text'"), R.id.title2Text, "field 'title2Text'", TextView.class);
    target.captionText = Utils.castView(Utils.findRequiredView(source, R.id.captionText, "field 'captionText'"), R.id.captionText, "field 'captionText'", TextView.class);
    target.recordingDetailsContainer = Utils.castView(Utils.findRequiredView(source, R.id.recordingDetailsContainer, "field 'recordingDetailsContainer'"), R.id.recordingDetailsContainer, "field 'recordingDetailsContainer'", LinearLayout.class);
    // progressBar is declared as View in the fragment, so no cast is needed.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.textQuotaWarningMessage = Utils.castView(Utils.findRequiredView(source, R.id.textQuotaWarningMessage, "field 'textQuotaWarningMessage'"), R.id.textQuotaWarningMessage, "field 'textQuotaWarningMessage'", TextView.class);
    target.quotaText = Utils.castView(Utils.findRequiredView(source, R.id.quotaText, "field 'quotaText'"), R.id.quotaText, "field 'quotaText'", TextView.class);
    target.quotaProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.quotaProgressBar, "field 'quotaProgressBar'"), R.id.quotaProgressBar, "field 'quotaProgressBar'", QuotaCustomProgressBar.class);
  }

  @Override
  public void unbind() {
    RecordingsFragment target = this.target;
    // A second unbind throws here with the message and leaves the fragment's fields as they are.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    // After this the fragment's view fields are null, which its null checks in
    // populateRecordingDetails, clearRecordingDetails and setAssets expect.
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
