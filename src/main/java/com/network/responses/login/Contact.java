/*
 * Serializable contact holding a first and a last name, readable but with no setters.
 */
package com.network.responses.login;

import java.io.Serializable;

public class Contact implements Serializable {
    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
