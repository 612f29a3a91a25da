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

/**
 * Binds the views of a LoginFragment layout into the fragment's fields and wires three click
 * handlers. unbind() reverses both.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * The three clickable views are kept here so unbind() can remove listeners from the same views
     * that received them.
     */
    private View layoutOperatorsView;

    private View singInButtonView;

    private View deviceCodeButtonView;

    /**
     * Every bound field of the fragment is written here, so none of them is filled before this
     * binding is constructed.
     */
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.emailErrorLayout = Utils.c(source, R.id.email_error_layout, "field 'emailErrorLayout'", RelativeLayout.class);
        target.emailTextInput = Utils.a(Utils.b("field 'emailTextInput'", R.id.email, source), R.id.email, "field 'emailTextInput'", EditText.class);
        target.passwordErrorLayout = Utils.a(Utils.b("field 'passwordErrorLayout'", R.id.password_error_layout, source), R.id.password_error_layout, "field 'passwordErrorLayout'", RelativeLayout.class);
        target.passwordTextInput = Utils.a(Utils.b("field 'passwordTextInput'", R.id.password, source), R.id.password, "field 'passwordTextInput'", EditText.class);
        target.operatorsInput = Utils.a(Utils.b("field 'operatorsInput'", R.id.operators_text, source), R.id.operators_text, "field 'operatorsInput'", EditText.class);
        target.loginFormScrollView = Utils.a(Utils.b("field 'loginFormScrollView'", R.id.login_form_scroll_view, source), R.id.login_form_scroll_view, "field 'loginFormScrollView'", ScrollView.class);
        target.progressBar = Utils.a(Utils.b("field 'progressBar'", R.id.login_progress, source), R.id.login_progress, "field 'progressBar'", ProgressBar.class);
        target.operatorsSpinner = Utils.a(Utils.b("field 'operatorsSpinner'", R.id.operatorsSpinner, source), R.id.operatorsSpinner, "field 'operatorsSpinner'", Spinner.class);
        // The view is fetched once and used for both the field and the listener, so the field and
        // the click target are always the same view.
        view = Utils.b("field 'layoutOperators' and method 'onOperatorsLayoutClicked'", R.id.layoutOperators, source);
        target.layoutOperators = Utils.a(view, R.id.layoutOperators, "field 'layoutOperators'", LinearLayout.class);
        layoutOperatorsView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a double press calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOperatorsLayoutClicked();
            }
        });
        target.layoutEmail = Utils.a(Utils.b("field 'layoutEmail'", R.id.layout_email, source), R.id.layout_email, "field 'layoutEmail'", RelativeLayout.class);
        target.layoutPassword = Utils.a(Utils.b("field 'layoutPassword'", R.id.layout_password, source), R.id.layout_password, "field 'layoutPassword'", RelativeLayout.class);
        target.layoutEmailPassword = Utils.a(Utils.b("field 'layoutEmailPassword'", R.id.layout_email_password, source), R.id.layout_email_password, "field 'layoutEmailPassword'", LinearLayout.class);
        target.keyboard = Utils.a(Utils.b("field 'keyboard'", R.id.login_kb, source), R.id.login_kb, "field 'keyboard'", Keyboard.class);
        target.emailWrapper = Utils.a(Utils.b("field 'emailWrapper'", R.id.email_wrapper, source), R.id.email_wrapper, "field 'emailWrapper'", KeyEditWrapper.class);
        target.emailStar = Utils.a(Utils.b("field 'emailStar'", R.id.email_star, source), R.id.email_star, "field 'emailStar'", ImageView.class);
        target.passwordWrapper = Utils.a(Utils.b("field 'passwordWrapper'", R.id.password_wrapper, source), R.id.password_wrapper, "field 'passwordWrapper'", KeyEditWrapper.class);
        target.passwordStar = Utils.a(Utils.b("field 'passwordStar'", R.id.password_star, source), R.id.password_star, "field 'passwordStar'", ImageView.class);
        // The field and handler names are spelled singIn; they must match the fragment's members
        // exactly.
        view = Utils.b("field 'singInButton' and method 'onSingInButtonClicked'", R.id.sing_in_button, source);
        target.singInButton = Utils.a(view, R.id.sing_in_button, "field 'singInButton'", Button.class);
        singInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingInButtonClicked();
            }
        });
        view = Utils.b("field 'deviceCodeButton' and method 'onGetDeviceCodeButtonClicked'", R.id.get_device_code_button, source);
        target.deviceCodeButton = Utils.a(view, R.id.get_device_code_button, "field 'deviceCodeButton'", Button.class);
        deviceCodeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetDeviceCodeButtonClicked();
            }
        });
        target.deviceCodeDescription = Utils.a(Utils.b("field 'deviceCodeDescription'", R.id.device_code_description, source), R.id.device_code_description, "field 'deviceCodeDescription'", LinearLayout.class);
        target.deviceCodeTitle = Utils.a(Utils.b("field 'deviceCodeTitle'", R.id.device_code_title, source), R.id.device_code_title, "field 'deviceCodeTitle'", TextView.class);
        target.deviceCodeText = Utils.a(Utils.b("field 'deviceCodeText'", R.id.device_code_text, source), R.id.device_code_text, "field 'deviceCodeText'", TextView.class);
        target.deviceCodeDescriptionText1 = Utils.a(Utils.b("field 'deviceCodeDescriptionText1'", R.id.device_code_description_text_1, source), R.id.device_code_description_text_1, "field 'deviceCodeDescriptionText1'", TextView.class);
        target.qrCodeImage = Utils.a(Utils.b("field 'qrCodeImage'", R.id.qr_code_image, source), R.id.qr_code_image, "field 'qrCodeImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before any clearing. A second
        // unbind() call finds null and stops at the early return.
        LoginFragment target = this.target;
        if (target == null) {
            com.google.gson.internal.a_2.k("Bindings already cleared.");
            return;
        }
        // Clearing the reference first marks this binding as spent even if a later step throws.
        this.target = null;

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

        // Listeners are removed through the stored views, not the fragment fields, because those
        // fields were already set to null above.
        layoutOperatorsView.setOnClickListener(null);
        layoutOperatorsView = null;
        singInButtonView.setOnClickListener(null);
        singInButtonView = null;
        deviceCodeButtonView.setOnClickListener(null);
        deviceCodeButtonView = null;
    }
}
