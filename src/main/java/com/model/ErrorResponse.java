/*
 * Carries an error message, read by getMessage; it has no setter.
 */
package com.model;

public class ErrorResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
