/*
 * Request body holding one MSISDN string, set only in the constructor.
 */
package com.network.requests;

public class AmbMsisdnRequest {
    private String msisdn;

    public AmbMsisdnRequest(String msisdn) {
        this.msisdn = msisdn;
    }
}
