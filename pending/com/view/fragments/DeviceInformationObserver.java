/*
 * Observer that sends each emitted value to one of four DeviceInformationFragment display methods,
 * chosen by the kind fixed at construction. The value is cast to String, so a null passes through
 * unchanged while a value of any other type throws ClassCastException.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

public final class DeviceInformationObserver implements Observer {
    public final int kind;
    public final DeviceInformationFragment fragment;

    public DeviceInformationObserver(DeviceInformationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:  DeviceInformationFragment.showDeviceType(fragment, (String) t);         break;
            case 1:  DeviceInformationFragment.showDeviceModel(fragment, (String) t);        break;
            case 2:  DeviceInformationFragment.showMacAddress(fragment, (String) t);         break;
            // Any kind other than 0 to 2 lands here, for example 3 or -1.
            default: DeviceInformationFragment.showSerialNumber(fragment, (String) t);       break;
        }
    }
}
