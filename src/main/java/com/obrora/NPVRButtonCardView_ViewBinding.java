/*
 * Fills an NPVRButtonCardView's two button fields from views found by id under a source view, and
 * clears them again on unbind.
 */
package com.obrora;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class NPVRButtonCardView_ViewBinding implements Unbinder {
    private NPVRButtonCardView target;

    public NPVRButtonCardView_ViewBinding(NPVRButtonCardView target, View source) {
        this.target = target;

        // Uses a plain findViewById followed by castView instead of a required lookup, so castView
        // checks only the type of whatever the lookup returns.
        target.button = Utils.castView(source.findViewById(R.id.action_button), R.id.action_button, "field 'button'", Button.class);
        target.buttonGray = Utils.castView(source.findViewById(R.id.action_button_gray), R.id.action_button_gray, "field 'buttonGray'", Button.class);
    }

    /**
     * Searches the card's own children, where buildCardView inflates the button layout.
     */
    public NPVRButtonCardView_ViewBinding(NPVRButtonCardView target) {
        this(target, target);
    }

    @Override
    public void unbind() {
        NPVRButtonCardView target = this.target;
        // A repeated unbind throws once target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields drops the card's references to its buttons.
        target.button = null;
        target.buttonGray = null;

        this.target = null;
    }
}
