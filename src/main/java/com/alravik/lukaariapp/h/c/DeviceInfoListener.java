/*
 * Callback that BaseActivity.showDevicePicker calls on an activity implementing it, right after
 * the new device name is saved.
 */
package com.alravik.lukaariapp.h.c;

public interface DeviceInfoListener
{
    void onDeviceInfoChanged();
}
