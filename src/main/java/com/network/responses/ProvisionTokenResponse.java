/*
 * Holds a single token string, read by getToken; no setter exists.
 */
package com.network.responses;

public class ProvisionTokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
