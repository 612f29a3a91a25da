/*
 * Describes one user of a logged-in account: identity, language, consent and access flags, and
 * settings. Only contact, language, PG rating age and PIN protection can be changed after
 * creation. As a Serializable class, it can be written out only if Contact and UserPreferences are
 * serializable as well.
 */
package com.network.responses.login;

import com.model.UserPreferences;

import java.io.Serializable;

public class LoginUser implements Serializable {
    private boolean cookiesAccepted;
    private Contact contact;
    private int id;
    private String language;
    private boolean usePersonalData;
    private boolean enabled;
    private String login;
    private boolean mustChangePassword;
    private boolean pinProtected;
    private UserPreferences userSettings;
    /**
     * A new instance starts at 16. setPgRatingAge stores any int it is given, with no range check.
     */
    private int pgRatingAge = 16;

    public Contact getContact() {
        return contact;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getLogin() {
        return login;
    }

    public int getPgRatingAge() {
        return pgRatingAge;
    }

    public UserPreferences getUserSettings() {
        return userSettings;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMustChangePassword() {
        return mustChangePassword;
    }

    public boolean isPinProtected() {
        return pinProtected;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPgRatingAge(int pgRatingAge) {
        this.pgRatingAge = pgRatingAge;
    }

    public void setPinProtected(boolean pinProtected) {
        this.pinProtected = pinProtected;
    }
}
