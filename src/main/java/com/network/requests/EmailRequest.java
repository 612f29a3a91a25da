/*
 * Wraps a single email address, stored exactly as passed, null included.
 */
package com.network.requests;

public class EmailRequest {
    private String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
