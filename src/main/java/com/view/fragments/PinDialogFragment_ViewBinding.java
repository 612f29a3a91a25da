/*
 * Wires the views of the PIN dialog layout into the fragment's package-private fields and releases
 * them again. ButterKnife.bind in PinDialogFragment.onCreateView constructs this class with the
 * inflated root and returns it as the Unbinder that onDismiss later calls. Each lookup uses the
 * required-view helpers, which fail with an error naming the field when the id is missing from the
 * layout or the view has the wrong type.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.KeyboardNumbers;

/**
 * Represents defining views of {@link PinDialogFragment} class
 */
public class PinDialogFragment_ViewBinding implements Unbinder {
    private PinDialogFragment target;

    public PinDialogFragment_ViewBinding(PinDialogFragment target, View source) {
        this.target = target;

        // The first lookup uses the combined find-and-cast helper, and the rest use find, then
        // cast. Both forms check that the id exists and that the view matches the field's type, so
        // a layout lacking one of these ids fails when the dialog's view is created.
        target.pinBullet1 = Utils.findRequiredViewAsType(source, R.id.pin_bullet_1, "field 'pinBullet1'", ImageView.class);
        target.pinBullet2 = Utils.castView(Utils.findRequiredView(source, R.id.pin_bullet_2, "field 'pinBullet2'"), R.id.pin_bullet_2, "field 'pinBullet2'", ImageView.class);
        target.pinBullet3 = Utils.castView(Utils.findRequiredView(source, R.id.pin_bullet_3, "field 'pinBullet3'"), R.id.pin_bullet_3, "field 'pinBullet3'", ImageView.class);
        target.pinBullet4 = Utils.castView(Utils.findRequiredView(source, R.id.pin_bullet_4, "field 'pinBullet4'"), R.id.pin_bullet_4, "field 'pinBullet4'", ImageView.class);
        target.pinStar1 = Utils.castView(Utils.findRequiredView(source, R.id.pin_star_1, "field 'pinStar1'"), R.id.pin_star_1, "field 'pinStar1'", TextView.class);
        target.pinStar2 = Utils.castView(Utils.findRequiredView(source, R.id.pin_star_2, "field 'pinStar2'"), R.id.pin_star_2, "field 'pinStar2'", TextView.class);
        target.pinStar3 = Utils.castView(Utils.findRequiredView(source, R.id.pin_star_3, "field 'pinStar3'"), R.id.pin_star_3, "field 'pinStar3'", TextView.class);
        target.pinStar4 = Utils.castView(Utils.findRequiredView(source, R.id.pin_star_4, "field 'pinStar4'"), R.id.pin_star_4, "field 'pinStar4'", TextView.class);
        // rentText is typed as a plain View, so no cast step is needed here.
        target.rentText = Utils.findRequiredView(source, R.id.rentText, "field 'rentText'");
        target.pinTextMessage = Utils.castView(Utils.findRequiredView(source, R.id.pin_text_message, "field 'pinTextMessage'"), R.id.pin_text_message, "field 'pinTextMessage'", TextView.class);
        target.keyboard = Utils.castView(Utils.findRequiredView(source, R.id.keyboard_numbers, "field 'keyboard'"), R.id.keyboard_numbers, "field 'keyboard'", KeyboardNumbers.class);
    }

    /**
     * Clears the target reference first, so a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        PinDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the fragment's references to the view tree after the
        // dialog closes. A later field access then sees null rather than a detached view.
        target.pinBullet1 = null;
        target.pinBullet2 = null;
        target.pinBullet3 = null;
        target.pinBullet4 = null;
        target.pinStar1 = null;
        target.pinStar2 = null;
        target.pinStar3 = null;
        target.pinStar4 = null;
        target.rentText = null;
        target.pinTextMessage = null;
        target.keyboard = null;
    }
}
