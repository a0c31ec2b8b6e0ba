/*
 * Keeps a trust-zone on/off flag in the default preferences and answers two actions. A toggle
 * request flips and saves the flag, and both a toggle and a status request then broadcast the
 * current value. Any other action, or a null intent, is ignored with no broadcast.
 */
package com.alravik.lukaariapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alravik.lukaariapp.s.AppUtils;

/**
 * Answers trust-zone status requests and toggles, keeping the state in the default preferences.
 */
public class CommunicationService extends Service
{
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent gives a null action, which matches neither action and ends the call below.
        String action = intent == null ? null : intent.getAction();
        // The flag defaults to false, so the first status request reports the zone as off.
        boolean started = AppUtils.getDefaultPreferences(this).getBoolean("trust_zone_started", false);

        if ("com.app.xender.transaction.action.TOGGLE_SEAMLESS_MODE".equals(action)) {
            // The flipped value is saved before the broadcast, so the reply and later status
            // requests agree.
            started = !started;
            AppUtils.getDefaultPreferences(this).edit().putBoolean("trust_zone_started", started).apply();
        } else if (!"com.app.xender.transaction.action.REQUEST_TRUSTZONE_STATUS".equals(action))
            return START_NOT_STICKY;

        // Listeners read the flag from the extraStatusStarted extra.
        sendBroadcast(new Intent("com.app.xender.transaction.action.TRUSTZONE_STATUS")
                .putExtra("extraStatusStarted", started));
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Null makes the service start-only; binding to it gives no interface.
        return null;
    }
}
