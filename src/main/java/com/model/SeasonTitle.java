/*
 * Serializable wrapper around one season title string, read by getTitle.
 */
package com.model;

import java.io.Serializable;

public class SeasonTitle implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
