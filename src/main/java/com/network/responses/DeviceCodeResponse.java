/*
 * Holds the result of a device code request: two code strings, an expiry value and an interval.
 */
package com.network.responses;

import java.io.Serializable;

public class DeviceCodeResponse implements Serializable {

    String deviceCode;
    long expiresIn;
    int interval;
    String userCode;

    /**
     * The string getters return "" instead of null, so callers can use the codes without null
     * checks.
     */
    public String getDeviceCode() {
        if (deviceCode != null)
            return deviceCode;
        return "";
    }

    /**
     * Returns the field as it is; an unset value reads as 0.
     */
    public long getExpiresIn() {
        if (expiresIn != 0)
            return expiresIn;
        return 0;
    }

    public int getInterval() {
        if (interval != 0)
            return interval;
        return 0;
    }

    public String getUserCode() {
        if (userCode != null)
            return userCode;
        return "";
    }

}
