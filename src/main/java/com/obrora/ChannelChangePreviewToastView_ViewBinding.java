/*
 * Butter Knife view binding for ChannelChangePreviewToastView, written out by hand. The
 * constructor looks up each bound field's view by id in the source view and casts it to the
 * field's type. unbind then clears every field, and it can be done only once.
 */
package com.obrora;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class ChannelChangePreviewToastView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private ChannelChangePreviewToastView target;

  /**
   * Uses the view itself as the root to search, which matches how init binds the view to itself.
   */
  public ChannelChangePreviewToastView_ViewBinding(ChannelChangePreviewToastView target) {
    this(target, target);
  }

  /**
   * Butter Knife's required lookups fail if the layout has no view with a given id or the view has
   * the wrong type, so the layout must contain every id listed here.
   */
  public ChannelChangePreviewToastView_ViewBinding(ChannelChangePreviewToastView target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.arrowDown = Utils.castView(Utils.findRequiredView(source, R.id.arrow_down, "field 'arrowDown'"), R.id.arrow_down, "field 'arrowDown'", ImageView.class);
    target.arrowUp = Utils.castView(Utils.findRequiredView(source, R.id.arrow_up, "field 'arrowUp'"), R.id.arrow_up, "field 'arrowUp'", ImageView.class);
    target.channelNum = Utils.castView(Utils.findRequiredView(source, R.id.lblChannelNum, "field 'channelNum'"), R.id.lblChannelNum, "field 'channelNum'", TextView.class);
    target.layoutOneChannel = Utils.castView(Utils.findRequiredView(source, R.id.layoutOneChannel, "field 'layoutOneChannel'"), R.id.layoutOneChannel, "field 'layoutOneChannel'", ViewGroup.class);
    target.channelsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.channelsRecyclerView, "field 'channelsRecyclerView'"), R.id.channelsRecyclerView, "field 'channelsRecyclerView'", RecyclerView.class);
    target.layoutTitleNow = Utils.castView(Utils.findRequiredView(source, R.id.layoutTitleNow, "field 'layoutTitleNow'"), R.id.layoutTitleNow, "field 'layoutTitleNow'", TextView.class);
    target.layoutTitleNext = Utils.castView(Utils.findRequiredView(source, R.id.layoutTitleNext, "field 'layoutTitleNext'"), R.id.layoutTitleNext, "field 'layoutTitleNext'", TextView.class);
    target.text = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'", TextView.class);
    target.textTimes = Utils.castView(Utils.findRequiredView(source, R.id.textTimes, "field 'textTimes'"), R.id.textTimes, "field 'textTimes'", TextView.class);
    target.textNext = Utils.castView(Utils.findRequiredView(source, R.id.textNext, "field 'textNext'"), R.id.textNext, "field 'textNext'", TextView.class);
    target.layoutNow = Utils.castView(Utils.findRequiredView(source, R.id.layoutNow, "field 'layoutNow'"), R.id.layoutNow, "field 'layoutNow'", LinearLayout.class);
    target.layoutNext = Utils.castView(Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext'"), R.id.layoutNext, "field 'layoutNext'", LinearLayout.class);
    target.textTimesNext = Utils.castView(Utils.findRequiredView(source, R.id.textTimesNext, "field 'textTimesNext'"), R.id.textTimesNext, "field 'textTimesNext'", TextView.class);
    target.toastLayoutRootFocus = Utils.castView(Utils.findRequiredView(source, R.id.toast_layout_root_focus, "field 'toastLayoutRootFocus'"), R.id.toast_layout_root_focus, "field 'toastLayoutRootFocus'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Held in a local variable so the fields can still be cleared after the field is set to null.
    ChannelChangePreviewToastView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind() throws at the check above.
    this.target = null;

    // Drops the view references so the target object no longer holds on to the inflated view tree.
    target.image = null;
    target.arrowDown = null;
    target.arrowUp = null;
    target.channelNum = null;
    target.layoutOneChannel = null;
    target.channelsRecyclerView = null;
    target.layoutTitleNow = null;
    target.layoutTitleNext = null;
    target.text = null;
    target.textTimes = null;
    target.textNext = null;
    target.layoutNow = null;
    target.layoutNext = null;
    target.textTimesNext = null;
    target.toastLayoutRootFocus = null;
  }
}
