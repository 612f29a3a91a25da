/*
 * Looks up the four child views of an EpgChannelView by id and assigns them to its fields, as
 * ButterKnife.bind does; unbind() clears them and may run only once.
 */
package com.valvitor.presentation.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class EpgChannelView_ViewBinding implements Unbinder {
  private EpgChannelView target;

  public EpgChannelView_ViewBinding(EpgChannelView target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing from the layout or the view has
    // the wrong type.
    target.channelNum = Utils.findRequiredViewAsType(source, R.id.channel_num, "field 'channelNum'", TextView.class);
    target.channelLocked = Utils.findRequiredView(source, R.id.channel_locked_image, "field 'channelLocked'");
    target.channelFavStateImage = Utils.castView(Utils.findRequiredView(source, R.id.channel_fav_state, "field 'channelFavStateImage'"), R.id.channel_fav_state, "field 'channelFavStateImage'", ImageView.class);
    target.channelImage = Utils.castView(Utils.findRequiredView(source, R.id.channel_image, "field 'channelImage'"), R.id.channel_image, "field 'channelImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EpgChannelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the check above.
    this.target = null;

    target.channelNum = null;
    target.channelLocked = null;
    target.channelFavStateImage = null;
    target.channelImage = null;
  }

  /**
   * Uses the view itself as the search root.
   */
  public EpgChannelView_ViewBinding(EpgChannelView target) {
    this(target, target);
  }
}
