/*
 * ButterKnife binding for the catch-up player control view. The constructor lets the base binding
 * resolve its views first, then looks up the progress text and duration text views by id and
 * assigns them. Unbind clears these two fields and then delegates to the base unbind.
 */
package com.player.epg;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cotel.tv.R;

public class CatchupPlayerControlView_ViewBinding extends BasePlayerControlView_ViewBinding {
  private CatchupPlayerControlView target;

  public CatchupPlayerControlView_ViewBinding(CatchupPlayerControlView target, View source) {
    super(target, source);

    this.target = target;

    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.progress_text_view, "field 'videoProgress'", TextView.class);
    // Does the same as findRequiredViewAsType, split into a lookup and a cast; a missing view or a
    // wrong type throws.
    target.videoDurationView = Utils.castView(Utils.findRequiredView(source, R.id.video_duration, "field 'videoDurationView'"), R.id.video_duration, "field 'videoDurationView'", TextView.class);
  }

  @Override
  public void unbind() {
    CatchupPlayerControlView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target before clearing fields makes a second unbind throw at the check above.
    this.target = null;

    target.videoProgress = null;
    target.videoDurationView = null;

    super.unbind();
  }

  /**
   * Uses the view itself as the root for every lookup.
   */
  public CatchupPlayerControlView_ViewBinding(CatchupPlayerControlView target) {
    this(target, target);
  }
}
