/*
 * Mutable serializable season row holding an id, a season number, a single title, an optional map
 * of titles and a pressed flag.
 */
package com.model;

import java.io.Serializable;
import java.util.Map;

public class SeasonEntry implements Serializable {

    /**
     * Starts false and changes only through setPressed.
     */
    private boolean isPressed;
    private int id;
    private int seasonNumber;
    private String title;
    /**
     * The constructor does not set this, so getTitles returns null until setTitles is called.
     */
    private Map<String, String> titles;

    /**
     * seasonNumber has no setter, so the value given here is fixed.
     */
    public SeasonEntry(String title, int id, int seasonNumber) {
        this.title = title;
        this.id = id;
        this.seasonNumber = seasonNumber;
    }

    public int getId() {
        return id;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitles(Map<String, String> titles) {
        this.titles = titles;
    }
}
