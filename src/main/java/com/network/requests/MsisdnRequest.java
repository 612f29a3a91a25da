/*
 * Carries a subscriber phone number with an optional partner name and country.
 */
package com.network.requests;

import android.content.Context;

import com.cotel.tv.R;

import java.io.Serializable;

public class MsisdnRequest implements Serializable {

    private String country;
    private String msisdn;
    private String partnerName;

    public MsisdnRequest(String msisdn, String partnerName, String country) {
        this.msisdn = msisdn;
        this.partnerName = partnerName;
        this.country = country;
    }

    /**
     * Builds the number by putting the mobile_phone_code string resource directly in front of it,
     * with no separator. A number "5551234" therefore becomes that code immediately followed by
     * 5551234. Partner and country stay null.
     */
    public MsisdnRequest(String msisdn, Context context) {
        this.msisdn = context.getResources().getString(R.string.mobile_phone_code) + msisdn;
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

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Unlike the Context constructor, this stores the value verbatim and adds no code prefix.
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }
}
