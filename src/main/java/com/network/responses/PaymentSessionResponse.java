/*
 * Holds a payment session's landing URL, termination URL and a token string, each with a plain
 * getter and setter.
 */
package com.network.responses;

import java.io.Serializable;

public class PaymentSessionResponse implements Serializable {

    private String landingUrl;

    private String terminationUrl;

    private String jToken;

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getTerminationUrl() {
        return terminationUrl;
    }

    /**
     * The accessor names keep the field's lowercase j, so they read getjToken and setjToken.
     */
    public String getjToken() {
        return jToken;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setTerminationUrl(String terminationUrl) {
        this.terminationUrl = terminationUrl;
    }

    public void setjToken(String jToken) {
        this.jToken = jToken;
    }
}
