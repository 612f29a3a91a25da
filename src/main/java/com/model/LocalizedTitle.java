/*
 * Serializable title with an optional map of per-language variants.
 */
package com.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class LocalizedTitle implements Serializable {
    private Map<String, String> titles;
    private String title;

    public LocalizedTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        String localizedTitle = titles != null ? titles.get(Locale.getDefault().getLanguage()) : null;
        if (localizedTitle == null) {
            localizedTitle = this.title;
        }

        if (!localizedTitle.startsWith("http")) {
            localizedTitle = "https://".concat(localizedTitle);
        }

        return localizedTitle;
    }
}
