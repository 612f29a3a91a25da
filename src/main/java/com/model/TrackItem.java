package com.model;

/** An audio or subtitle track offered in the player's tracks dialog. */
public class TrackItem {
    private final String name;
    private boolean selected;

    public TrackItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
