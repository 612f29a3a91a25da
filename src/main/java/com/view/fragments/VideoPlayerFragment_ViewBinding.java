/*
 * Binds the single VideoPlayerView at vod_player_view into VideoPlayerFragment and nulls it on
 * unbind. A missing id, or a view of another class, makes the constructor throw.
 */
package com.view.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.cotel.tv.R;
import com.player.VideoPlayerView;

public class  VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  public  VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    target.vodPlayerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vod_player_view, "field 'vodPlayerView'", VideoPlayerView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vodPlayerView = null;
  }
}
