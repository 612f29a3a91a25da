/*
 * Connects the seven value text views of the device-information layout to the fragment's fields
 * and releases them on unbind. Every lookup is required, so a missing id or a view that is not a
 * TextView aborts the constructor with an exception naming the field. Fields assigned before the
 * failing lookup stay set.
 */
package com.view.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class DeviceInformationFragment_ViewBinding implements Unbinder {
  private DeviceInformationFragment target;

  public DeviceInformationFragment_ViewBinding(DeviceInformationFragment target, View source) {
    this.target = target;

    // The ids end in _value while the fields drop that suffix; the quoted string only labels the
    // field in error messages and does not affect the lookup.
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.device_type_value, "field 'deviceType'", TextView.class);
    target.deviceBrand = Utils.castView(Utils.findRequiredView( source, R.id.device_brand_value, "field 'deviceBrand'"), R.id.device_brand_value, "field 'deviceBrand'", TextView.class);
    target.deviceModel = Utils.castView(Utils.findRequiredView( source, R.id.device_model_value, "field 'deviceModel'"), R.id.device_model_value, "field 'deviceModel'", TextView.class);
    target.deviceIP = Utils.castView(Utils.findRequiredView( source, R.id.device_ip_value, "field 'deviceIP'"), R.id.device_ip_value, "field 'deviceIP'", TextView.class);
    target.deviceMacAddress = Utils.castView(Utils.findRequiredView( source, R.id.device_mac_value, "field 'deviceMacAddress'"), R.id.device_mac_value, "field 'deviceMacAddress'", TextView.class);
    target.appVersion = Utils.castView(Utils.findRequiredView( source, R.id.device_app_version_value, "field 'appVersion'"), R.id.device_app_version_value, "field 'appVersion'", TextView.class);
    target.deviceSerialNumber = Utils.castView(Utils.findRequiredView( source, R.id.device_serial_number_value, "field 'deviceSerialNumber'"), R.id.device_serial_number_value, "field 'deviceSerialNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInformationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a repeated unbind throws at the guard and leaves the fragment
    // untouched.
    this.target = null;

    // Nulls the seven fields in constructor order; an assignment left out here would keep that
    // view referenced by the fragment.
    target.deviceType = null;
    target.deviceBrand = null;
    target.deviceModel = null;
    target.deviceIP = null;
    target.deviceMacAddress = null;
    target.appVersion = null;
    target.deviceSerialNumber = null;
  }
}
