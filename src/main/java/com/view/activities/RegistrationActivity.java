/*
 * Picks the first registration screen from the launching intent, only when the activity is first
 * created. A partner name extra that is present, even if empty, selects the partner fragment;
 * without the extra, the contact data fragment is used.
 */
package com.view.activities;

import android.os.Bundle;

import com.cotel.tv.R;
import com.view.fragments.ContactDataFragment;
import com.view.fragments.PartnerRegistrationFragment;

/**
 * Hosts the registration steps in R.id.registration_container: the partner's phone number when a
 * partner name is given, otherwise the contact data form.
 */
public class RegistrationActivity extends BaseActivity {

    public static final String EXTRA_PARTNER_NAME = "partner_name_extra";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // After recreation the fragment manager restores the fragment already in the container, so
        // replacing it again would restart the step.
        if (savedInstanceState == null) {
            String partnerName = getIntent().getStringExtra(EXTRA_PARTNER_NAME);
            if (partnerName != null) {
                replaceCustomFragment(R.id.registration_container, PartnerRegistrationFragment.Companion.newInstance(partnerName), "PartnerRegistrationFragment", false);
            } else {
                replaceCustomFragment(R.id.registration_container, ContactDataFragment.Companion.newInstance(), "ContactDataFragment", false);
            }
        }
    }
}
