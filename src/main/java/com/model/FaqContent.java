/*
 * Serializable FAQ item holding a name and a title, exposed through getters only.
 */
package com.model;

import java.io.Serializable;

public class FaqContent implements Serializable {
    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
