/*
 * Hosts the login fragment and passes it a VOD asset and carousel element when the launching
 * intent carries them. Back press asks for confirmation before closing the task's activities, and
 * digit keys are consumed.
 */
package com.view.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cotel.tv.R;
import com.model.CarouselElement;
import com.model.MediaAsset;
import com.util.DialogUtils;
import com.util.LanguageUtils;
import com.view.fragments.LoginFragment;

public class LoginActivity extends BaseActivity {

    private LoginFragment loginFragment;

    private MediaAsset assetVod;

    private CarouselElement carouselElement;

    @Override
    public void onBackPressed() {
        // Confirming calls finishAffinity, which finishes this activity and the ones below it in
        // the task that share its affinity; the cancel listener does nothing.
        DialogUtils.showAlertDialog(LoginActivity.this, false,
                R.string.dialog_exit_title,
                R.string.dialog_exit_message,
                R.string.dialog_exit_button_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishAffinity();
                    }
                }, R.string.dialog_exit_button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No action needed
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Called with the fixed code "ES" after attachBaseContext has already applied the stored
        // interface language.
        LanguageUtils.changeApplicationLanguage(getBaseContext(), "ES");
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("asset_title_extra")) {
            assetVod = (MediaAsset) extras.getSerializable("asset_title_extra");
            // The movie's content URL is cleared before the asset reaches the fragment. This
            // expects the extra to hold an asset with a non-null movie, or it throws
            // NullPointerException.
            assetVod.getMovie().setContentUrl(null);
            carouselElement = (CarouselElement) extras.getSerializable("carousel_element_extra");
        }

        // Neither branch adds a back-stack entry, so back press reaches the exit dialog above
        // rather than removing the fragment.
        if (assetVod != null) {
            loginFragment = LoginFragment.newInstance(false, assetVod, carouselElement);
            replaceCustomFragment(R.id.login_container, loginFragment, "LoginFragment", false);
        } else {
            loginFragment = LoginFragment.newInstance(false);
            replaceCustomFragment(R.id.login_container, loginFragment, "LoginFragment", false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 0 to 9 are reported as handled, so they never reach the default key handling.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
