/*
 * Routes one ValueConsumer callback to one of two destinations: kind 0 treats the target as an
 * ImageView and the value as its channel Bitmap, and any other kind passes a List to the
 * controller's NPVR loader.
 */
package com.syvitra.epg;

import android.graphics.Bitmap;
import android.widget.ImageView;

import functions.ValueConsumer;

import java.util.List;

public final class ConsumerAdapter implements ValueConsumer {
  public final int kind;

  public final Object target;

  public ConsumerAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  // kind selects which callback receives the accepted value
  @Override
  public final void accept(Object param) {
    switch (kind) {
      case 0: EPG.ChannelsViewHolder.setChannelImage((ImageView) target, (Bitmap) param); break;
      default: EpgController.invokeLoadNpvrItems((EpgController) target, (List) param); break;
    }
  }
}
