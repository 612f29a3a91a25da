/*
 * Binds the three views of a ButtonsPresenter.ButtonViewHolder to its fields and clears them
 * again. The constructor looks up each id inside the source view and stores the result on the
 * holder. unbind() sets those same fields back to null.
 */
package com.renrofen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class ButtonsPresenter$ButtonViewHolder_ViewBinding implements Unbinder {
  private ButtonsPresenter.ButtonViewHolder target;

  public ButtonsPresenter$ButtonViewHolder_ViewBinding(ButtonsPresenter.ButtonViewHolder target,
      View source) {
    this.target = target;

    target.buttonText = Utils.findRequiredViewAsType(source, R.id.buttonText, "field 'buttonText'", TextView.class);
    target.iconPlaceholder = Utils.findRequiredView(source, R.id.icon_placeholder, "field 'iconPlaceholder'");
    target.buttonIcon = Utils.castView(Utils.findRequiredView(source, R.id.button_icon, "field 'buttonIcon'"), R.id.button_icon, "field 'buttonIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ButtonsPresenter.ButtonViewHolder target = this.target;
    // A second unbind() call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonText = null;
    target.iconPlaceholder = null;
    target.buttonIcon = null;
  }
}
