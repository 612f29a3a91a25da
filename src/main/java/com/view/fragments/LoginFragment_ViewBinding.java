/*
 * Binds the login screen's views from a source view onto fields of a LoginFragment, and connects
 * three clickable views to fragment methods. The constructor looks up each view by id, casts it,
 * and stores it on the fragment. For the operators layout, the sign-in button and the device-code
 * button, it also keeps the view here and attaches a debouncing click listener. unbind() reverses
 * this: it clears every fragment field, removes those three listeners and drops the stored views.
 * It is meant to be called once, after construction has completed.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.KeyEditWrapper;
import com.obrora.Keyboard;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind(); null here is how a repeated
     * unbind() is detected.
     */
    private LoginFragment target;

    /**
     * Kept separately from target.layoutOperators so unbind() can remove the click listener from
     * the same view it was attached to. The same holds for the two button views below.
     */
    private View layoutOperatorsView;

    private View singInButtonView;

    private View deviceCodeButtonView;

    /**
     * Each lookup is required: if the source view lacks one of these ids, or a view has a
     * different type, the ButterKnife Utils call throws and construction stops. Fields assigned
     * before the failing lookup stay set on the fragment, so the layout must contain every id used
     * here.
     */
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType does the lookup and the cast in one call. The lines below use
        // findRequiredView followed by castView, which has the same effect.
        target.emailErrorLayout = Utils.findRequiredViewAsType(source, R.id.email_error_layout, "field 'emailErrorLayout'", RelativeLayout.class);
        target.emailTextInput = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'emailTextInput'"), R.id.email, "field 'emailTextInput'", EditText.class);
        target.passwordErrorLayout = Utils.castView(Utils.findRequiredView(source, R.id.password_error_layout, "field 'passwordErrorLayout'"), R.id.password_error_layout, "field 'passwordErrorLayout'", RelativeLayout.class);
        target.passwordTextInput = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'passwordTextInput'"), R.id.password, "field 'passwordTextInput'", EditText.class);
        target.operatorsInput = Utils.castView(Utils.findRequiredView(source, R.id.operators_text, "field 'operatorsInput'"), R.id.operators_text, "field 'operatorsInput'", EditText.class);
        target.loginFormScrollView = Utils.castView(Utils.findRequiredView(source, R.id.login_form_scroll_view, "field 'loginFormScrollView'"), R.id.login_form_scroll_view, "field 'loginFormScrollView'", ScrollView.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.login_progress, "field 'progressBar'"), R.id.login_progress, "field 'progressBar'", ProgressBar.class);
        target.operatorsSpinner = Utils.castView(Utils.findRequiredView(source, R.id.operatorsSpinner, "field 'operatorsSpinner'"), R.id.operatorsSpinner, "field 'operatorsSpinner'", Spinner.class);
        // The description names both the field and the method, so a failed lookup reports both
        // uses of this one view.
        view = Utils.findRequiredView(source, R.id.layoutOperators, "field 'layoutOperators' and method 'onOperatorsLayoutClicked'");
        target.layoutOperators = Utils.castView(view, R.id.layoutOperators, "field 'layoutOperators'", LinearLayout.class);
        layoutOperatorsView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its reset runs on
        // the main thread. A rapid double press therefore reaches the fragment handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This uses the final constructor parameter, not this.target, so unbind() nulling
                // the field does not affect it. unbind() removes the listener instead, so no click
                // reaches the fragment after unbinding.
                target.onOperatorsLayoutClicked();
            }
        });
        target.layoutEmail = Utils.castView(Utils.findRequiredView(source, R.id.layout_email, "field 'layoutEmail'"), R.id.layout_email, "field 'layoutEmail'", RelativeLayout.class);
        target.layoutPassword = Utils.castView(Utils.findRequiredView(source, R.id.layout_password, "field 'layoutPassword'"), R.id.layout_password, "field 'layoutPassword'", RelativeLayout.class);
        target.layoutEmailPassword = Utils.castView(Utils.findRequiredView(source, R.id.layout_email_password, "field 'layoutEmailPassword'"), R.id.layout_email_password, "field 'layoutEmailPassword'", LinearLayout.class);
        target.keyboard = Utils.castView(Utils.findRequiredView(source, R.id.login_kb, "field 'keyboard'"), R.id.login_kb, "field 'keyboard'", Keyboard.class);
        target.emailWrapper = Utils.castView(Utils.findRequiredView(source, R.id.email_wrapper, "field 'emailWrapper'"), R.id.email_wrapper, "field 'emailWrapper'", KeyEditWrapper.class);
        target.emailStar = Utils.castView(Utils.findRequiredView(source, R.id.email_star, "field 'emailStar'"), R.id.email_star, "field 'emailStar'", ImageView.class);
        target.passwordWrapper = Utils.castView(Utils.findRequiredView(source, R.id.password_wrapper, "field 'passwordWrapper'"), R.id.password_wrapper, "field 'passwordWrapper'", KeyEditWrapper.class);
        target.passwordStar = Utils.castView(Utils.findRequiredView(source, R.id.password_star, "field 'passwordStar'"), R.id.password_star, "field 'passwordStar'", ImageView.class);
        // Same pattern as the operators layout: the view is kept for listener removal and the
        // click goes to onSingInButtonClicked.
        view = Utils.findRequiredView(source, R.id.sing_in_button, "field 'singInButton' and method 'onSingInButtonClicked'");
        target.singInButton = Utils.castView(view, R.id.sing_in_button, "field 'singInButton'", Button.class);
        singInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingInButtonClicked();
            }
        });
        // Same pattern again, with the handler onGetDeviceCodeButtonClicked.
        view = Utils.findRequiredView(source, R.id.get_device_code_button, "field 'deviceCodeButton' and method 'onGetDeviceCodeButtonClicked'");
        target.deviceCodeButton = Utils.castView(view, R.id.get_device_code_button, "field 'deviceCodeButton'", Button.class);
        deviceCodeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetDeviceCodeButtonClicked();
            }
        });
        target.deviceCodeDescription = Utils.castView(Utils.findRequiredView(source, R.id.device_code_description, "field 'deviceCodeDescription'"), R.id.device_code_description, "field 'deviceCodeDescription'", LinearLayout.class);
        target.deviceCodeTitle = Utils.castView(Utils.findRequiredView(source, R.id.device_code_title, "field 'deviceCodeTitle'"), R.id.device_code_title, "field 'deviceCodeTitle'", TextView.class);
        target.deviceCodeText = Utils.castView(Utils.findRequiredView(source, R.id.device_code_text, "field 'deviceCodeText'"), R.id.device_code_text, "field 'deviceCodeText'", TextView.class);
        target.deviceCodeDescriptionText1 = Utils.castView(Utils.findRequiredView(source, R.id.device_code_description_text_1, "field 'deviceCodeDescriptionText1'"), R.id.device_code_description_text_1, "field 'deviceCodeDescriptionText1'", TextView.class);
        target.qrCodeImage = Utils.castView(Utils.findRequiredView(source, R.id.qr_code_image, "field 'qrCodeImage'"), R.id.qr_code_image, "field 'qrCodeImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before any clearing. A second
        // unbind() call finds null and throws IllegalStateException.
        LoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the fragment's references lets the old view hierarchy be released. Any fragment
        // code that reads these fields after unbinding gets null.
        target.emailErrorLayout = null;
        target.emailTextInput = null;
        target.passwordErrorLayout = null;
        target.passwordTextInput = null;
        target.operatorsInput = null;
        target.loginFormScrollView = null;
        target.progressBar = null;
        target.operatorsSpinner = null;
        target.layoutOperators = null;
        target.layoutEmail = null;
        target.layoutPassword = null;
        target.layoutEmailPassword = null;
        target.keyboard = null;
        target.emailWrapper = null;
        target.emailStar = null;
        target.passwordWrapper = null;
        target.passwordStar = null;
        target.singInButton = null;
        target.deviceCodeButton = null;
        target.deviceCodeDescription = null;
        target.deviceCodeTitle = null;
        target.deviceCodeText = null;
        target.deviceCodeDescriptionText1 = null;
        target.qrCodeImage = null;

        // The constructor assigns these three views before it returns, so they are non-null on the
        // one unbind() call that passes the check above. Listeners are removed here because the
        // fields on the fragment no longer reach the views.
        layoutOperatorsView.setOnClickListener(null);
        layoutOperatorsView = null;
        singInButtonView.setOnClickListener(null);
        singInButtonView = null;
        deviceCodeButtonView.setOnClickListener(null);
        deviceCodeButtonView = null;
    }
}
