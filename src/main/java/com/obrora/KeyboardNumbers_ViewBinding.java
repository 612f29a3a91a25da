/*
 * Connects the eleven button fields of a KeyboardNumbers to child views found by id under a source
 * view, and sets them back to null on unbind. Every lookup is a required one, so a missing id or a
 * view of the wrong type stops the constructor with an exception that names the field. The binding
 * keeps the target only so unbind can clear it, and unbind works only once.
 */
package com.obrora;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class KeyboardNumbers_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null to mark the bindings as
     * cleared.
     */
    private KeyboardNumbers target;

    public KeyboardNumbers_ViewBinding(KeyboardNumbers target, View view) {
        this.target = target;

        View view1;
        // The first button uses the combined find-and-cast helper. The others find the view into
        // view1 and then cast it as a separate step; both routes require the id and check the
        // type.
        target.btnOne = Utils.findRequiredViewAsType(view, R.id.button_1, "field 'btnOne'", AppCompatButton.class);
        // view1 is reused for each lookup. It only carries the found view into the following
        // castView call.
        view1 = Utils.findRequiredView(view, R.id.button_2, "field 'btnTwo'");
        target.btnTwo = Utils.castView(view1, R.id.button_2, "field 'btnTwo'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_3, "field 'btnThree'");
        target.btnThree = Utils.castView(view1, R.id.button_3, "field 'btnThree'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_4, "field 'btnFour'");
        target.btnFour = Utils.castView(view1, R.id.button_4, "field 'btnFour'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_5, "field 'btnFive'");
        target.btnFive = Utils.castView(view1, R.id.button_5, "field 'btnFive'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_6, "field 'btnSix'");
        target.btnSix = Utils.castView(view1, R.id.button_6, "field 'btnSix'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_7, "field 'btnSeven'");
        target.btnSeven = Utils.castView(view1, R.id.button_7, "field 'btnSeven'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_8, "field 'btnEight'");
        target.btnEight = Utils.castView(view1, R.id.button_8, "field 'btnEight'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_9, "field 'btnNine'");
        target.btnNine = Utils.castView(view1, R.id.button_9, "field 'btnNine'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_0, "field 'btnZero'");
        target.btnZero = Utils.castView(view1, R.id.button_0, "field 'btnZero'", AppCompatButton.class);
        view1 = Utils.findRequiredView(view, R.id.button_del, "field 'btnDell'");
        target.btnDell = Utils.castView(view1, R.id.button_del, "field 'btnDell'", AppCompatButton.class);
    }

    /**
     * Searches the target's own children, which fits a view that inflated its layout into itself,
     * as KeyboardNumbers does.
     */
    public KeyboardNumbers_ViewBinding(KeyboardNumbers target) {
        this(target, target);
    }

    @Override
    public void unbind() {
        KeyboardNumbers target = this.target;
        // A second unbind finds target null and throws without touching the fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling each field drops the target's references to its child buttons, so code that uses
        // them after unbind gets null.
        target.btnOne = null;
        target.btnTwo = null;
        target.btnThree = null;
        target.btnFour = null;
        target.btnFive = null;
        target.btnSix = null;
        target.btnSeven = null;
        target.btnEight = null;
        target.btnNine = null;
        target.btnZero = null;
        target.btnDell = null;

        // Clearing target last makes any later unbind throw at the check above.
        this.target = null;
    }
}
