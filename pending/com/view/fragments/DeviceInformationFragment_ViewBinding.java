package com.view.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;

/**
 * Binds seven TextViews; each field pairs with an id ending in _value, for example deviceIP with
 * device_ip_value and deviceMacAddress with device_mac_value.
 */
public class DeviceInformationFragment_ViewBinding implements Unbinder {
  private DeviceInformationFragment target;

  public DeviceInformationFragment_ViewBinding(DeviceInformationFragment target, View source) {
    this.target = target;

    target.deviceType = c_2.c(source, R.id.device_type_value, "field 'deviceType'", TextView.class);
    target.deviceBrand = c_2.a(c_2.b( "field 'deviceBrand'", R.id.device_brand_value, source), R.id.device_brand_value, "field 'deviceBrand'", TextView.class);
    target.deviceModel = c_2.a(c_2.b( "field 'deviceModel'", R.id.device_model_value, source), R.id.device_model_value, "field 'deviceModel'", TextView.class);
    target.deviceIP = c_2.a(c_2.b( "field 'deviceIP'", R.id.device_ip_value, source), R.id.device_ip_value, "field 'deviceIP'", TextView.class);
    target.deviceMacAddress = c_2.a(c_2.b( "field 'deviceMacAddress'", R.id.device_mac_value, source), R.id.device_mac_value, "field 'deviceMacAddress'", TextView.class);
    target.appVersion = c_2.a(c_2.b( "field 'appVersion'", R.id.device_app_version_value, source), R.id.device_app_version_value, "field 'appVersion'", TextView.class);
    target.deviceSerialNumber = c_2.a(c_2.b( "field 'deviceSerialNumber'", R.id.device_serial_number_value, source), R.id.device_serial_number_value, "field 'deviceSerialNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInformationFragment target = this.target;
    if (target == null) {
      com.google.gson.internal.a_2.k("Bindings already cleared.");
      return;
    }
    // Cleared before the fields so a repeated unbind returns at the guard and leaves the fragment
    // untouched.
    this.target = null;

    target.deviceType = null;
    target.deviceBrand = null;
    target.deviceModel = null;
    target.deviceIP = null;
    target.deviceMacAddress = null;
    target.appVersion = null;
    target.deviceSerialNumber = null;
  }
}
