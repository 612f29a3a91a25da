/*
 * Request body pairing an MSISDN with the one-time password to check.
 */
package com.network.requests;

public class OtpValidationRequest {
    private String msisdn;
    private String otp;

    public OtpValidationRequest(String msisdn, String otp) {
        this.msisdn = msisdn;
        this.otp = otp;
    }
}
