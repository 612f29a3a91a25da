/*
 * Collects device and app facts on each call of getDeviceInformationData and exposes each fact as
 * its own read-only LiveData. Build fields supply type, brand and model. A scan of the network
 * interfaces supplies the IPv4 address, and DeviceUtils and AppUtils supply the MAC address,
 * serial number and version. Nothing is loaded until that method runs, and because it uses
 * setValue it must be called on the main thread.
 */
package com.dorreria;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.util.AppUtils;
import com.util.DeviceUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Read-only facts about this device and app: type, brand, model, IP and MAC address, app version,
 * serial number.
 */
public class DeviceInformationViewModel extends AndroidViewModel {

    /**
     * Each fact has its own holder so a screen can observe them separately; the getters hand them
     * out as LiveData, so only this class writes them.
     */
    private final MutableLiveData<String> deviceTypeMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deviceBrandMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deviceModelMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deviceIPMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deviceWiFiMacMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> appVersionMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deviceSerialNumberMutableLiveData = new MutableLiveData<>();

    /**
     * Reads nothing yet; every holder stays empty until getDeviceInformationData is called.
     */
    public DeviceInformationViewModel(Application application) {
        super(application);
    }

    public LiveData<String> getDeviceTypeMutableLiveData() {
        return deviceTypeMutableLiveData;
    }

    public LiveData<String> getDeviceBrandMutableLiveData() {
        return deviceBrandMutableLiveData;
    }

    public LiveData<String> getDeviceModelMutableLiveData() {
        return deviceModelMutableLiveData;
    }

    public LiveData<String> getDeviceIPMutableLiveData() {
        return deviceIPMutableLiveData;
    }

    public LiveData<String> getDeviceWiFiMacMutableLiveData() {
        return deviceWiFiMacMutableLiveData;
    }

    public LiveData<String> getAppVersionMutableLiveData() {
        return appVersionMutableLiveData;
    }

    public LiveData<String> getDeviceSerialNumberMutableLiveData() {
        return deviceSerialNumberMutableLiveData;
    }

    /**
     * Overwrites all seven holders in one pass; calling it again re-reads every value, including
     * an IP address that changed with the network.
     */
    public void getDeviceInformationData() {
        deviceTypeMutableLiveData.setValue(Build.DEVICE);
        deviceBrandMutableLiveData.setValue(Build.BRAND);
        deviceModelMutableLiveData.setValue(Build.MODEL);
        // The interface scan runs synchronously, on the caller's thread.
        deviceIPMutableLiveData.setValue(getIpAddress());
        deviceWiFiMacMutableLiveData.setValue(DeviceUtils.getSystemMacAddress());
        // getApplication() supplies the application context that AndroidViewModel holds.
        appVersionMutableLiveData.setValue(AppUtils.getAppVer(getApplication()));
        deviceSerialNumberMutableLiveData.setValue(DeviceUtils.getSerialNumber());
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or "" when none.
     */
    private static String getIpAddress() {
        try {
            // Interfaces and their addresses are visited in the order the platform lists them, and
            // the first match ends the search.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are passed over, so an interface that has only an IPv6
                    // address yields nothing.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A socket error while listing yields the same empty string as finding no address, so
            // callers cannot tell the two apart.
            return "";
        }
        return "";
    }
}
