/*
 * Connects ten views of the add-new-password layout to fields of an AddNewPasswordFragment, and
 * releases them again. The constructor looks up each view by id under the given root and casts it
 * to the field's type. unbind later nulls every one of those fields so the fragment stops holding
 * the views. The constructor needs the already-inflated layout, and unbind succeeds only once per
 * binding.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.Keyboard;

public class AddNewPasswordFragment_ViewBinding
        implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state is what marks the binding as
     * cleared.
     */
    private AddNewPasswordFragment target;

    /**
     * findRequiredView throws if an id is missing under view, and castView throws if the view is
     * not of the expected class. The quoted string names the field in that error. A failure
     * partway leaves the earlier fields already assigned.
     */
    public AddNewPasswordFragment_ViewBinding(AddNewPasswordFragment addNewPasswordFragment, View view) {
        this.target = addNewPasswordFragment;
        // Kept as a plain View with no cast, so any widget type at progress_bar is accepted.
        addNewPasswordFragment.loadingView = Utils.findRequiredView(view, R.id.progress_bar, "field 'loadingView'");
        addNewPasswordFragment.oldPasswordTextInput = Utils.castView(Utils.findRequiredView(view, R.id.oldPassword, "field 'oldPasswordTextInput'"), R.id.oldPassword, "field 'oldPasswordTextInput'", EditText.class);
        addNewPasswordFragment.passwordTextInput = Utils.castView(Utils.findRequiredView(view, R.id.password, "field 'passwordTextInput'"), R.id.password, "field 'passwordTextInput'", EditText.class);
        addNewPasswordFragment.repeatPasswordTextInput = Utils.castView(Utils.findRequiredView(view, R.id.repeatePassword, "field 'repeatPasswordTextInput'"), R.id.repeatePassword, "field 'repeatPasswordTextInput'", EditText.class);
        addNewPasswordFragment.oldPasswordErrorLayout = Utils.castView(Utils.findRequiredView(view, R.id.old_password_error_layout, "field 'oldPasswordErrorLayout'"), R.id.old_password_error_layout, "field 'oldPasswordErrorLayout'", RelativeLayout.class);
        addNewPasswordFragment.passwordErrorLayout = Utils.castView(Utils.findRequiredView(view, R.id.password_error_layout, "field 'passwordErrorLayout'"), R.id.password_error_layout, "field 'passwordErrorLayout'", RelativeLayout.class);
        addNewPasswordFragment.repeatPasswordErrorLayout = Utils.castView(Utils.findRequiredView(view, R.id.repeat_password_error_layout, "field 'repeatPasswordErrorLayout'"), R.id.repeat_password_error_layout, "field 'repeatPasswordErrorLayout'", RelativeLayout.class);
        addNewPasswordFragment.continueButton = Utils.castView(Utils.findRequiredView(view, R.id.continue_button, "field 'continueButton'"), R.id.continue_button, "field 'continueButton'", Button.class);
        // The view at kb must be the app's Keyboard class or a subclass of it, or the cast throws.
        addNewPasswordFragment.keyboard = Utils.castView(Utils.findRequiredView(view, R.id.kb, "field 'keyboard'"), R.id.kb, "field 'keyboard'", Keyboard.class);
        addNewPasswordFragment.form = Utils.castView(Utils.findRequiredView(view, R.id.email_login_form, "field 'form'"), R.id.email_login_form, "field 'form'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddNewPasswordFragment addNewPasswordFragment = this.target;
        // target is nulled before the fields. A second unbind then finds it null and throws
        // "Bindings already cleared." instead of clearing again.
        if (addNewPasswordFragment != null) {
            this.target = null;
            addNewPasswordFragment.loadingView = null;
            addNewPasswordFragment.oldPasswordTextInput = null;
            addNewPasswordFragment.passwordTextInput = null;
            addNewPasswordFragment.repeatPasswordTextInput = null;
            addNewPasswordFragment.oldPasswordErrorLayout = null;
            addNewPasswordFragment.passwordErrorLayout = null;
            addNewPasswordFragment.repeatPasswordErrorLayout = null;
            addNewPasswordFragment.continueButton = null;
            addNewPasswordFragment.keyboard = null;
            addNewPasswordFragment.form = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
