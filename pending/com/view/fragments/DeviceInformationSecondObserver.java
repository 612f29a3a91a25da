/*
 * Observer that sends each emitted String to the brand, IP or app-version method of
 * DeviceInformationFragment, picked by kind. Kind 0 goes to showDeviceBrand, 1 to showDeviceIp,
 * and every other value, negatives included, goes to showAppVersion.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

public final class DeviceInformationSecondObserver implements Observer {
    public final int kind;
    public final DeviceInformationFragment fragment;

    public DeviceInformationSecondObserver(DeviceInformationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:  DeviceInformationFragment.showDeviceBrand(fragment, (String) t);  break;
            case 1:  DeviceInformationFragment.showDeviceIp(fragment, (String) t);     break;
            default: DeviceInformationFragment.showAppVersion(fragment, (String) t);   break;
        }
    }
}
