/*
 * Serializable filter chip data; id and title are fixed once built, while pressed is the one field
 * that can change.
 */
package com.model;

import java.io.Serializable;

/** A filter chip of a dashboard; pressed marks the chosen one. */
public class FilterItem implements Serializable {
    private int id;
    private String title;
    private boolean pressed;

    public FilterItem() {
    }

    /**
     * pressed starts false, so a new chip begins unchosen.
     */
    public FilterItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
