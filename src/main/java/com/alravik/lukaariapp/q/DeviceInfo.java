/*
 * A plain pair of the device's display name and the app's version name, built by
 * AppUtils.getDeviceInfo.
 */
package com.alravik.lukaariapp.q;

public class DeviceInfo
{
    public String deviceName;
    public String versionName;

    public DeviceInfo(String deviceName, String versionName)
    {
        this.deviceName = deviceName;
        this.versionName = versionName;
    }
}
