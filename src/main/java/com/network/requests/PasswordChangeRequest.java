/*
 * Carries a new password and, optionally, the old one.
 */
package com.network.requests;

import java.io.Serializable;

public class PasswordChangeRequest implements Serializable {

    private String oldPassword;

    private String newPassword;

    public PasswordChangeRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Leaves the old password null; only the new one is set.
     */
    public PasswordChangeRequest(String newPassword) {
        this.newPassword = newPassword;
    }
}
