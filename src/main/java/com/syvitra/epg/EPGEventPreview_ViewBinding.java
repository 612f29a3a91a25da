/*
 * Binds the preview's six view fields by id from a source view and later releases them. The
 * constructor looks up each required view and casts the text ones to TextView, so a missing id or
 * a wrong view type fails when binding rather than on first use; unbind nulls the same fields
 * along with the held target.
 */
package com.syvitra.epg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class EPGEventPreview_ViewBinding implements Unbinder {
  private EPGEventPreview target;

  public EPGEventPreview_ViewBinding(EPGEventPreview target) {
    // Uses the preview itself as the hierarchy to search, matching init, which binds the view to
    // itself.
    this(target, target);
  }

  public EPGEventPreview_ViewBinding(EPGEventPreview target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.channelInfoText = Utils.castView(Utils.findRequiredView(source, R.id.channelInfoText, "field 'channelInfoText'"), R.id.channelInfoText, "field 'channelInfoText'", TextView.class);
    target.eventStartEndText = Utils.castView(Utils.findRequiredView(source, R.id.eventStartEndText, "field 'eventStartEndText'"), R.id.eventStartEndText, "field 'eventStartEndText'", TextView.class);
    target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'"), R.id.descriptionText, "field 'descriptionText'", TextView.class);
    target.starsLayout = Utils.findRequiredView(source, R.id.starsLayout, "field 'starsLayout'");
    target.leftPadding = Utils.findRequiredView(source, R.id.leftPadding, "field 'leftPadding'");
  }

  @Override
  public void unbind() {
    EPGEventPreview target = this.target;
    if (target != null) {
      // The target is cleared first, so a second unbind() falls through to the throw below.
      this.target = null;

      // After these fields are nulled, setData and the size toggles need a fresh bind before they
      // can run again.
      target.titleText = null;
      target.channelInfoText = null;
      target.eventStartEndText = null;
      target.descriptionText = null;
      target.starsLayout = null;
      target.leftPadding = null;
      return;
    }
    // Throws on a second unbind call
    throw new IllegalStateException("Bindings already cleared.");
  }
}
