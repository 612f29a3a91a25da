package com.model;

/**
 * Title row of the settings header list (e.g. the subscriptions heading).
 */
public class SettingsHeaderTitleItem implements ContentMarker {
    private final String item;

    public SettingsHeaderTitleItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }
}
