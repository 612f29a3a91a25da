/*
 * Connects ten views of the PIN-change layout to a ChangePinFragment and clears them again. The
 * constructor reads each id under the given root and casts the view to its field's type, throwing
 * at the first id that is missing or of the wrong class. The views are a progress view, a title,
 * three PIN EditTexts with one error layout each, a KeyEditWrapper and a Keyboard. unbind nulls
 * the same ten fields.
 */
package com.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.KeyEditWrapper;
import com.obrora.Keyboard;

public class ChangePinFragment_ViewBinding
        implements Unbinder {
    private ChangePinFragment target;

    /**
     * Runs after the layout is inflated. Any failure partway through leaves the earlier fields
     * assigned and the later ones unset.
     */
    public ChangePinFragment_ViewBinding(ChangePinFragment changePinFragment, View view) {
        this.target = changePinFragment;
        // Bound as a plain View with no cast, so any widget at progress_bar is accepted.
        changePinFragment.loadingView = Utils.findRequiredView(view, R.id.progress_bar, "field 'loadingView'");
        changePinFragment.titleView = Utils.castView(Utils.findRequiredView(view, R.id.change_pin_title, "field 'titleView'"), R.id.change_pin_title, "field 'titleView'", TextView.class);
        // oldPinWrapper and oldPin are bound from two separate ids, so both must be present in the
        // layout.
        changePinFragment.oldPinWrapper = Utils.castView(Utils.findRequiredView(view, R.id.oldPinWrapper, "field 'oldPinWrapper'"), R.id.oldPinWrapper, "field 'oldPinWrapper'", KeyEditWrapper.class);
        changePinFragment.oldPin = Utils.castView(Utils.findRequiredView(view, R.id.oldPin, "field 'oldPin'"), R.id.oldPin, "field 'oldPin'", EditText.class);
        changePinFragment.pin = Utils.castView(Utils.findRequiredView(view, R.id.pin, "field 'pin'"), R.id.pin, "field 'pin'", EditText.class);
        // The field and its id are both spelled repeatePin, while the error layout below uses
        // repeat_pin.
        changePinFragment.repeatePin = Utils.castView(Utils.findRequiredView(view, R.id.repeatePin, "field 'repeatePin'"), R.id.repeatePin, "field 'repeatePin'", EditText.class);
        changePinFragment.oldPinErrorLayout = Utils.castView(Utils.findRequiredView(view, R.id.old_pin_error_layout, "field 'oldPinErrorLayout'"), R.id.old_pin_error_layout, "field 'oldPinErrorLayout'", RelativeLayout.class);
        changePinFragment.pinErrorLayout = Utils.castView(Utils.findRequiredView(view, R.id.pin_error_layout, "field 'pinErrorLayout'"), R.id.pin_error_layout, "field 'pinErrorLayout'", RelativeLayout.class);
        changePinFragment.repeatPinErrorLayout = Utils.castView(Utils.findRequiredView(view, R.id.repeat_pin_error_layout, "field 'repeatPinErrorLayout'"), R.id.repeat_pin_error_layout, "field 'repeatPinErrorLayout'", RelativeLayout.class);
        // Bound from the id kb as the full Keyboard type, the same pairing as in the
        // add-new-password binding.
        changePinFragment.keyboard = Utils.castView(Utils.findRequiredView(view, R.id.kb, "field 'keyboard'"), R.id.kb, "field 'keyboard'", Keyboard.class);
    }

    @Override
    public void unbind() {
        ChangePinFragment changePinFragment = this.target;
        // Nulling target first makes a repeated unbind throw "Bindings already cleared."
        if (changePinFragment != null) {
            this.target = null;
            changePinFragment.loadingView = null;
            changePinFragment.titleView = null;
            changePinFragment.oldPinWrapper = null;
            changePinFragment.oldPin = null;
            changePinFragment.pin = null;
            changePinFragment.repeatePin = null;
            changePinFragment.oldPinErrorLayout = null;
            changePinFragment.pinErrorLayout = null;
            changePinFragment.repeatPinErrorLayout = null;
            changePinFragment.keyboard = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
