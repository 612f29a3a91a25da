/*
 * Holds the account fields sent in an update call: login, password, country, partner name and
 * three language preferences. Each setter stores its argument unchanged, with no validation or
 * trimming, and nothing in the class reads the fields back.
 */
package com.network.requests;

public class AccountUpdateRequest {
    private String audioLanguage;
    private String country;
    private String partnerName;
    private String subtitlesLanguage;
    private String userLanguage;
    private String userLogin;
    private String userPassword;

    /**
     * Takes no arguments, so any field whose setter is never called stays null.
     */
    public AccountUpdateRequest() {
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setSubtitlesLanguage(String subtitles_language) {
        this.subtitlesLanguage = subtitles_language;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    /**
     * The password is kept as given, in plain text, for as long as this object lives.
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
