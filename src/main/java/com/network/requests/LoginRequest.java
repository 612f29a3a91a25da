/*
 * Collects login credentials, a subscriber number, partner, country and language choices, plus a
 * contact record. Every field starts null except the contact, which the constructor creates empty
 * so callers can fill it in through getContact.
 */
package com.network.requests;

import com.network.responses.login.Contact;

public class LoginRequest {
    private String audioLanguage;
    private String country;
    private String msisdn;
    private String partnerName;
    private String subtitlesLanguage;
    private String userLanguage;
    private String userLogin;
    private String userPassword;
    private Contact contact;

    /**
     * No method replaces the contact, so getContact returns this same instance for the object's
     * whole lifetime.
     */
    public LoginRequest() {
        contact = new Contact();
    }

    public Contact getContact() {
        return contact;
    }

    public String getCountry() {
        return country;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public String getUserPassword() {
        return userPassword;
    }

    /**
     * The three language fields have setters only; nothing in this class reads them back.
     */
    public void setAudioLanguage(String string) {
        audioLanguage = string;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setSubtitlesLanguage(String string) {
        subtitlesLanguage = string;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    /**
     * Stored unchanged; no hashing or checks happen here.
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
