/*
 * Describes this device with the same fields and sources as the activation request, minus the
 * activation code; every value is captured once, in the constructor.
 */
package com.network.requests;

import android.os.Build;

import com.util.DeviceUtils;

import java.io.Serializable;

public class DeviceRequest implements Serializable {

    String type = "STB";
    String uuid;
    String serialNumber;
    String model;
    String firmwareVersion;
    String appVersion = "4.0.1-atv";
    String name;
    String brand;
    String platform = "Android";
    String platformVersion;
    boolean enabled = true;

    public DeviceRequest() {
        this.uuid = DeviceUtils.getUUID();
        this.serialNumber = DeviceUtils.getSerialNumber();
        this.model = Build.MODEL;
        this.firmwareVersion = DeviceUtils.getFirmwareVersion();
        this.name = Build.DEVICE;
        this.brand = Build.MANUFACTURER;
        // The SDK level is sent as its decimal string, so API level 30 becomes "30".
        this.platformVersion = String.valueOf(Build.VERSION.SDK_INT);
    }
}
