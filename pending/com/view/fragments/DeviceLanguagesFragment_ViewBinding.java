package com.view.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;
import com.obrora.SettingItemView;

/**
 * Binds three SettingItemView rows; subsLanguage maps to settings_item_subtitle_language and
 * appLanguage to settings_item_interface_language.
 */
public class DeviceLanguagesFragment_ViewBinding implements Unbinder {
  private DeviceLanguagesFragment target;

  public DeviceLanguagesFragment_ViewBinding(DeviceLanguagesFragment target, View source) {
    this.target = target;

    target.audioLanguage = c_2.c(source, R.id.settings_item_audio_language, "field 'audioLanguage'", SettingItemView.class);
    target.subsLanguage = c_2.a(c_2.b( "field 'subsLanguage'", R.id.settings_item_subtitle_language, source), R.id.settings_item_subtitle_language, "field 'subsLanguage'", SettingItemView.class);
    target.appLanguage = c_2.a(c_2.b( "field 'appLanguage'", R.id.settings_item_interface_language, source), R.id.settings_item_interface_language, "field 'appLanguage'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    DeviceLanguagesFragment target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
    }
    // Dropping the target first makes a second unbind a no-op past the guard.
    this.target = null;

    target.audioLanguage = null;
    target.subsLanguage = null;
    target.appLanguage = null;
  }
}
