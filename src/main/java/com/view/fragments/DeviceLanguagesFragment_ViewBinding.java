/*
 * Binds the three SettingItemView rows of the languages settings layout into the fragment and
 * nulls them on unbind. Each view must be a SettingItemView, or castView throws while binding.
 */
package com.view.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.obrora.SettingItemView;

public class DeviceLanguagesFragment_ViewBinding implements Unbinder {
  private DeviceLanguagesFragment target;

  public DeviceLanguagesFragment_ViewBinding(DeviceLanguagesFragment target, View source) {
    this.target = target;

    // The quoted string names the field in exception text; the resource ids differ from the field
    // names, for example subsLanguage comes from settings_item_subtitle_language.
    target.audioLanguage = Utils.findRequiredViewAsType(source, R.id.settings_item_audio_language, "field 'audioLanguage'", SettingItemView.class);
    target.subsLanguage = Utils.castView(Utils.findRequiredView( source, R.id.settings_item_subtitle_language, "field 'subsLanguage'"), R.id.settings_item_subtitle_language, "field 'subsLanguage'", SettingItemView.class);
    target.appLanguage = Utils.castView(Utils.findRequiredView( source, R.id.settings_item_interface_language, "field 'appLanguage'"), R.id.settings_item_interface_language, "field 'appLanguage'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    DeviceLanguagesFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first makes a second unbind throw at the guard.
    this.target = null;

    // From here the three fields read as null until the fragment is bound again.
    target.audioLanguage = null;
    target.subsLanguage = null;
    target.appLanguage = null;
  }
}
