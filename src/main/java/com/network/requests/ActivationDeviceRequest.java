/*
 * Describes this device for activation, filling every field from Android build constants and
 * device helper calls at construction time, so no caller input is needed.
 */
package com.network.requests;

import android.os.Build;

import com.util.DeviceUtils;

import java.io.Serializable;

public class ActivationDeviceRequest implements Serializable {
    String type = "STB";
    String uuid;
    String serialNumber;
    String model;
    String firmwareVersion;
    /**
     * A fixed literal that is not read from the installed package, so it has to be kept in step by
     * hand.
     */
    String appVersion = "4.0.1-atv";
    String name;
    String brand;
    String platform = "Android";
    String platformVersion;
    boolean enabled = true;
    String activationCode;

    public ActivationDeviceRequest() {
        this.uuid = DeviceUtils.getUUID();
        this.serialNumber = DeviceUtils.getSerialNumber();
        this.model = Build.MODEL;
        this.firmwareVersion = DeviceUtils.getFirmwareVersion();
        this.name = Build.DEVICE;
        this.brand = Build.MANUFACTURER;
        this.platformVersion = String.valueOf(Build.VERSION.SDK_INT);
        // The activation code comes from the system MAC address helper, not from the caller.
        this.activationCode = DeviceUtils.getSystemMacAddress();
    }
}
