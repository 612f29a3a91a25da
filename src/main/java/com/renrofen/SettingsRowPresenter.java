package com.renrofen;

import androidx.leanback.widget.ListRowPresenter;

/**
 * Row presenter of the settings screen: a plain list row whose shadow and select effect the screen
 * turns off.
 */
public class SettingsRowPresenter extends ListRowPresenter {

    public SettingsRowPresenter() {
        super();
    }
}
