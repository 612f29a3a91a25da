/*
 * Holds a subscriber's country, phone number and partner name, the same three values the phone
 * number request carries. Each getter and setter reads or writes its field directly, with no
 * conversion.
 */
package com.network.responses;

import java.io.Serializable;

public class SubscriberInfo implements Serializable {
    private String country;
    private String msisdn;
    private String partnerName;

    public String getCountry() {
        return country;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPartnerName() {
        return partnerName;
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
}
