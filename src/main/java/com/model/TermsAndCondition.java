/*
 * Title and description text of the terms, read only through two getters.
 */
package com.model;

public class TermsAndCondition {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
