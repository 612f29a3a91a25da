/*
 * Binds a header grid and nine buttons into SettingsContainerFragment by id when constructed, and
 * drops every one of those references on unbind. Each lookup is required. If source lacks one of
 * the ids, or the view there isn't the declared class, construction throws, and the fields bound
 * before it stay set on the fragment. The binding keeps only the fragment and holds no views
 * itself, so unbind only nulls fields and detaches nothing.
 */
package com.view.fragments;

import android.view.View;
import android.widget.Button;

import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class  SettingsContainerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null from then on.
   */
  private SettingsContainerFragment target;

  public  SettingsContainerFragment_ViewBinding(SettingsContainerFragment target, View source) {
    this.target = target;

    // The first field uses the one-call lookup and cast; the rest look up and then cast, with the
    // same failure when an id is missing or a type is wrong.
    target.btnChangePin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_change_pin, "field 'btnChangePin'", Button.class);
    target.btnRatingRestrictions = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_set_rating_restrictions, "field 'btnRatingRestrictions'"), R.id.btn_set_rating_restrictions, "field 'btnRatingRestrictions'", Button.class);
    target.btnTimeRestrictions = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_set_time_restrictions, "field 'btnTimeRestrictions'"), R.id.btn_set_time_restrictions, "field 'btnTimeRestrictions'", Button.class);
    target.btnLockUnlockChannels = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_lock_unlock_channels, "field 'btnLockUnlockChannels'"), R.id.btn_lock_unlock_channels, "field 'btnLockUnlockChannels'", Button.class);
    target.btnTutorialVideos = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_tutorial_videos, "field 'btnTutorialVideos'"), R.id.btn_tutorial_videos, "field 'btnTutorialVideos'", Button.class);
    target.btnDeviceInformation = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_device_information, "field 'btnDeviceInformation'"), R.id.btn_device_information, "field 'btnDeviceInformation'", Button.class);
    target.btnFaq = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_faq, "field 'btnFaq'"), R.id.btn_faq, "field 'btnFaq'", Button.class);
    target.btnDeviceLanguages = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_device_languages, "field 'btnDeviceLanguages'"), R.id.btn_device_languages, "field 'btnDeviceLanguages'", Button.class);
    // headerGridView is a leanback HorizontalGridView, not a Button; a view of another class at
    // header_grid makes the constructor throw.
    target.headerGridView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.header_grid, "field 'headerGridView'"), R.id.header_grid, "field 'headerGridView'", HorizontalGridView.class);
    // A new field needs both an assignment here and a matching null in unbind, or the fragment
    // keeps that view after unbind.
    target.btnLegalInformation = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.legal_information_btn, "field 'btnLegalInformation'"), R.id.legal_information_btn, "field 'btnLegalInformation'", Button.class);
  }

  @Override
  public void unbind() {
    SettingsContainerFragment target = this.target;
    // A repeated unbind throws below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so any later unbind throws at the check above.
    this.target = null;

    // After these lines the fragment no longer references any view from the old tree.
    target.btnChangePin = null;
    target.btnRatingRestrictions = null;
    target.btnTimeRestrictions = null;
    target.btnLockUnlockChannels = null;
    target.btnTutorialVideos = null;
    target.btnDeviceInformation = null;
    target.btnFaq = null;
    target.btnDeviceLanguages = null;
    target.headerGridView = null;
    target.btnLegalInformation = null;
  }
}
