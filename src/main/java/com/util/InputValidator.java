/*
 * Checks user-entered email, password, PIN and phone text. The String overloads hold the rules;
 * each view-bound wrapper reads its field's text, runs one of them and drives a shared error
 * layout, showing it with a message from string resources on failure and hiding it on success,
 * then returns the same boolean. getShaDeviceId turns the device's ANDROID_ID into a Base64
 * SHA-256 hash, falling back to a random UUID.
 */
package com.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

public class InputValidator {
    /**
     * Login passwords pass with length above 0, so any non-empty text is accepted.
     */
    private static final int MIN_LOGIN_PASSWORD_LENGTH = 0;
    /**
     * Register passwords and PINs need length above 3: 'abc' fails, 'abcd' passes.
     */
    private static final int MIN_REGISTER_PASSWORD_LENGTH = 3;

    /**
     * The Base64 of a 32-byte SHA-256 digest is always 44 characters ending in one '='. The UUID
     * fallback, used when ANDROID_ID is null or the SDK is below 26, is a 36-character string that
     * differs on every call, so callers get no stable id in those cases.
     */
    public static String getShaDeviceId(Application app) {
        String deviceIdShaFormat;
        String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (deviceId != null) {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // Encoding as UTF-8 explicitly keeps the digest independent of the platform default
            // charset.
            byte[] hash = md.digest(deviceId.getBytes(StandardCharsets.UTF_8));

            // this requires min SDK 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String value = Base64.getEncoder().encodeToString(hash);
                deviceIdShaFormat = value;
            }else{
                UUID deviceIdRandom = UUID.randomUUID();
                deviceIdShaFormat = deviceIdRandom.toString();
            }
        }else{
            UUID deviceIdRandom = UUID.randomUUID();
            deviceIdShaFormat = deviceIdRandom.toString();
        }

        return deviceIdShaFormat;
    }

    /**
     * The layout must contain a TextView with id error_message, since a null from findViewById
     * would throw on setText. INVISIBLE rather than GONE keeps the layout's space, so the form
     * does not shift when the error toggles.
     */
    public static boolean isEmailValid(TextInputEditText emailText, RelativeLayout errorMessageLayout) {
        if (!isEmailValid(emailText.getText().toString())) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_login_error_email_not_found);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }


    /**
     * Same pattern as the email wrapper, with the login rule that only rejects empty text.
     */
    public static boolean isPasswordLoginValid(EditText passwordText, RelativeLayout errorMessageLayout) {
        if (!isPasswordLoginValid(passwordText.getText().toString())) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_login_error_password_invalid);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * Uses the register rule, so 3 characters or fewer shows the invalid-password message.
     */
    public static boolean isPasswordRegisterValid(EditText passwordText, RelativeLayout errorMessageLayout) {
        if (!isPasswordRegisterValid(passwordText.getText().toString())) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_login_error_password_invalid);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * Length counts every character, so '12345678' passes and '1234 5678' fails even though the
     * phone pattern accepts the space.
     */
    public static boolean isPhoneNumberValid(String phoneText) {
        return (!TextUtils.isEmpty(phoneText) && Patterns.PHONE.matcher(phoneText).matches() && (phoneText.length() == 8));
    }

    /**
     * Same checks with exactly 11 characters instead of 8.
     */
    public static boolean isPhoneNumberValidAll(String phoneText) {
        return (!TextUtils.isEmpty(phoneText) && Patterns.PHONE.matcher(phoneText).matches() && (phoneText.length() == 11));
    }

    /**
     * PINs go through the register password rule, so 4 characters is the shortest PIN accepted;
     * only the message differs.
     */
    public static boolean isPinRegisterValid(EditText pinText, RelativeLayout errorMessageLayout) {
        if (!isPasswordRegisterValid(pinText.getText().toString())) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_login_error_pin_invalid);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * Applies the 8-character rule; validatePhoneNumberAll below shows the same message for the
     * 11-character rule.
     */
    public static boolean validatePhoneNumber(TextInputEditText phoneText, RelativeLayout errorMessageLayout) {
        if (!isPhoneNumberValid(phoneText.getText().toString())) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_forgot_password_error_phone);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    public static boolean validatePhoneNumberAll(TextInputEditText phoneText, RelativeLayout errorMessageLayout) {
        if (!isPhoneNumberValidAll(phoneText.getText().toString())) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_forgot_password_error_phone);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }


    /**
     * Fails when either field is empty or the two differ, for example 'abcd' against 'abce'; no
     * length rule applies here, so 'ab' typed twice passes.
     */
    public static boolean validateRepeatedPassword(EditText newPasswordText, EditText repeatPasswordText, RelativeLayout errorMessageLayout) {
        String newPassword = String.valueOf(newPasswordText.getText());
        String repeatPassword = String.valueOf(repeatPasswordText.getText());
        boolean repeatedEmpty = newPassword.isEmpty() || repeatPassword.isEmpty();
        boolean repeatedDoesNotMatch = !newPassword.isEmpty() && !repeatPassword.equals(newPassword);
        if (repeatedEmpty || repeatedDoesNotMatch) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_login_error_repeat_password_invalid);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * Same empty and equality checks for PINs, with the repeat-PIN message.
     */
    public static boolean validateRepeatedPin(EditText newPinText, EditText repeatPinText, RelativeLayout errorMessageLayout) {
        String newPin = String.valueOf(newPinText.getText());
        String repeatPin = String.valueOf(repeatPinText.getText());
        boolean repeatedEmpty = newPin.isEmpty() || repeatPin.isEmpty();
        boolean repeatedDoesNotMatch = !newPin.isEmpty() && !repeatPin.equals(newPin);
        if (repeatedEmpty || repeatedDoesNotMatch) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) errorMessageLayout.findViewById(R.id.error_message)).setText(R.string.fragment_login_error_repeat_pin_invalid);
            return false;
        } else {
            errorMessageLayout.setVisibility(View.INVISIBLE);
        }

        return true;
    }


    /**
     * TextUtils.isEmpty treats null as empty, so null input returns false instead of throwing.
     */
    public static boolean isEmailValid(String email) {
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    /**
     * Takes a non-null string; the view wrappers supply one from getText().toString().
     */
    public static boolean isPasswordLoginValid(String password) {
        return password.length() > MIN_LOGIN_PASSWORD_LENGTH;
    }

    public static boolean isPasswordRegisterValid(String password) {
        return password.length() > MIN_REGISTER_PASSWORD_LENGTH;
    }
}
