/*
 * Serializable subscription holding just its name, read by getName.
 */
package com.network.responses.login;

import java.io.Serializable;

public class Subscription implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
