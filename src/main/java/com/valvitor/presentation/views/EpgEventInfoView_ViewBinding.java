/*
 * Resolves the four text views of an EpgEventInfoView by id and stores them in its fields, the
 * work ButterKnife.bind performs for that view. unbind() sets each field back to null and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.valvitor.presentation.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class EpgEventInfoView_ViewBinding implements Unbinder {
  private EpgEventInfoView target;

  public EpgEventInfoView_ViewBinding(EpgEventInfoView target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView raises an exception naming the field.
    target.eventTitleText = Utils.findRequiredViewAsType(source, R.id.eventTitleText, "field 'eventTitleText'", TextView.class);
    target.channelInfoText = Utils.castView(Utils.findRequiredView(source, R.id.channelInfoText, "field 'channelInfoText'"), R.id.channelInfoText, "field 'channelInfoText'", TextView.class);
    target.eventStartEndText = Utils.castView(Utils.findRequiredView(source, R.id.eventStartEndText, "field 'eventStartEndText'"), R.id.eventStartEndText, "field 'eventStartEndText'", TextView.class);
    target.eventDescriptionText = Utils.castView(Utils.findRequiredView(source, R.id.eventDescriptionText, "field 'eventDescriptionText'"), R.id.eventDescriptionText, "field 'eventDescriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    EpgEventInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTitleText = null;
    target.channelInfoText = null;
    target.eventStartEndText = null;
    target.eventDescriptionText = null;
  }

  /**
   * The view doubles as the lookup root, which suits a view that inflates its own layout into
   * itself.
   */
  public EpgEventInfoView_ViewBinding(EpgEventInfoView target) {
    this(target, target);
  }
}
