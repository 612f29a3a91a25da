/*
 * Request body carrying a PIN, set once in the constructor.
 */
package com.model;

public class PinCheckRequest {
    private String pin;

    public PinCheckRequest(String pin) {
        this.pin = pin;
    }
}
