/*
 * Shows the new-password fragment in its container as soon as it is created, without a back-stack
 * entry, so back press is left to the activity.
 */
package com.view.activities;

import android.os.Bundle;

import com.cotel.tv.R;
import com.view.fragments.AddNewPasswordFragment;

public class ShouldChangePasswordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_should_change_password);
        AddNewPasswordFragment addNewPassword = AddNewPasswordFragment.newInstance();
        replaceCustomFragment(R.id.container, addNewPassword, "AddNewPasswordFragment",
                false);
    }
}
