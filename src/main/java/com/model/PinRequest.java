/*
 * Holds one PIN string, given to the constructor; no getter exposes it.
 */
package com.model;

public class PinRequest {
    private String pin;

    public PinRequest(String pin) {
        this.pin = pin;
    }
}
