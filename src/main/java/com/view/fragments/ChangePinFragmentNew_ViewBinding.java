/*
 * Connects the ten views of the new PIN-change screen to fields of a ChangePinFragmentNew and
 * clears them in unbind. Four ImageView bullets and four TextView digit slots are bound, along
 * with a KeyboardNumbers pad and a confirm Button. Every id must exist in the given root, or
 * construction throws. After unbind the fragment holds none of these views.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.KeyboardNumbers;

public class ChangePinFragmentNew_ViewBinding
        implements Unbinder {
    private ChangePinFragmentNew target;

    /**
     * Views are looked up in field order. The first missing id or wrong view class throws, leaving
     * the fields before it already set.
     */
    public ChangePinFragmentNew_ViewBinding(ChangePinFragmentNew changePinFragmentNew, View view) {
        this.target = changePinFragmentNew;
        // This is the only field that uses findRequiredViewAsType, which finds and casts in one
        // call. The others make two separate calls with the same id and description, with the same
        // outcome.
        changePinFragmentNew.pinBullet1 = Utils.findRequiredViewAsType(view, R.id.pin_bullet_1, "field 'pinBullet1'", ImageView.class);
        changePinFragmentNew.pinBullet2 = Utils.castView(Utils.findRequiredView(view, R.id.pin_bullet_2, "field 'pinBullet2'"), R.id.pin_bullet_2, "field 'pinBullet2'", ImageView.class);
        changePinFragmentNew.pinBullet3 = Utils.castView(Utils.findRequiredView(view, R.id.pin_bullet_3, "field 'pinBullet3'"), R.id.pin_bullet_3, "field 'pinBullet3'", ImageView.class);
        changePinFragmentNew.pinBullet4 = Utils.castView(Utils.findRequiredView(view, R.id.pin_bullet_4, "field 'pinBullet4'"), R.id.pin_bullet_4, "field 'pinBullet4'", ImageView.class);
        // The four pinNum fields come from the pin_star ids: pinNum1 from pin_star_1 through
        // pinNum4 from pin_star_4. Field and id names therefore differ.
        changePinFragmentNew.pinNum1 = Utils.castView(Utils.findRequiredView(view, R.id.pin_star_1, "field 'pinNum1'"), R.id.pin_star_1, "field 'pinNum1'", TextView.class);
        changePinFragmentNew.pinNum2 = Utils.castView(Utils.findRequiredView(view, R.id.pin_star_2, "field 'pinNum2'"), R.id.pin_star_2, "field 'pinNum2'", TextView.class);
        changePinFragmentNew.pinNum3 = Utils.castView(Utils.findRequiredView(view, R.id.pin_star_3, "field 'pinNum3'"), R.id.pin_star_3, "field 'pinNum3'", TextView.class);
        changePinFragmentNew.pinNum4 = Utils.castView(Utils.findRequiredView(view, R.id.pin_star_4, "field 'pinNum4'"), R.id.pin_star_4, "field 'pinNum4'", TextView.class);
        // The numeric pad must be a KeyboardNumbers, not the Keyboard class that other screens
        // bind at kb.
        changePinFragmentNew.keyboard = Utils.castView(Utils.findRequiredView(view, R.id.keyboard_numbers, "field 'keyboard'"), R.id.keyboard_numbers, "field 'keyboard'", KeyboardNumbers.class);
        changePinFragmentNew.btnConfirmPin = Utils.castView(Utils.findRequiredView(view, R.id.btn_confirm_pin, "field 'btnConfirmPin'"), R.id.btn_confirm_pin, "field 'btnConfirmPin'", Button.class);
    }

    @Override
    public void unbind() {
        ChangePinFragmentNew changePinFragmentNew = this.target;
        // Nulling target first makes a repeated unbind throw "Bindings already cleared."
        if (changePinFragmentNew != null) {
            this.target = null;
            changePinFragmentNew.pinBullet1 = null;
            changePinFragmentNew.pinBullet2 = null;
            changePinFragmentNew.pinBullet3 = null;
            changePinFragmentNew.pinBullet4 = null;
            changePinFragmentNew.pinNum1 = null;
            changePinFragmentNew.pinNum2 = null;
            changePinFragmentNew.pinNum3 = null;
            changePinFragmentNew.pinNum4 = null;
            changePinFragmentNew.keyboard = null;
            changePinFragmentNew.btnConfirmPin = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
