/*
 * Pairs a language string with a user preferences object; both are stored by reference as given,
 * with no copying.
 */
package com.network.requests;

import com.model.UserPreferences;

import java.io.Serializable;

public class LanguageSettingsRequest implements Serializable {

    private String language;
    private UserPreferences userSettings;

    public LanguageSettingsRequest(String language, UserPreferences user) {
        this.language = language;
        this.userSettings = user;
    }

}
