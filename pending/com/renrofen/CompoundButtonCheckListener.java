/*
 * Forwards each checked-state change of a compound button, with the button and its new state, to
 * ToggleHandler.handleCheckedChange.
 */
package com.renrofen;

import android.widget.CompoundButton;

public final class CompoundButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      ToggleHandler.handleCheckedChange(button, isChecked);
   }
}
