/*
 * Static helpers around the default SharedPreferences and the package's version name. The device
 * name, receive count, receiver flag and changelog state all live under fixed keys in that one
 * store, which activities, fragments and CommunicationService all share. The changelog check
 * compares the stored seen version with the running version, so an update prompts again until
 * markChangelogSeen runs.
 */
package com.alravik.lukaariapp.s;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.alravik.lukaariapp.q.DeviceInfo;

public class AppUtils
{
    public static SharedPreferences getDefaultPreferences(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getVersionName(Context context)
    {
        try {
            // Looks up this app's own package with no flags and answers its versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The name that the user picked for this device, else the device model.
     */
    public static DeviceInfo getDeviceInfo(Context context)
    {
        // Build.MODEL is used only when device_name was never written; a saved empty name stays
        // empty.
        return new DeviceInfo(getDefaultPreferences(context).getString("device_name", Build.MODEL),
                getVersionName(context));
    }

    public static void sendFeedback(Context context)
    {
        // A bare mailto: URI lets the chosen mail app ask for the address, and the subject carries
        // the version, such as "Feedback: 1.0".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getVersionName(context));
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    public static void setReceiverActive(boolean active, Context context)
    {
        // Only records the flag; starting or stopping any receiving is left to whoever reads
        // receiver_active.
        getDefaultPreferences(context).edit().putBoolean("receiver_active", active).apply();
    }

    public static int getReceiveCount(Context context)
    {
        // Defaults to 0 when no count has been stored.
        return getDefaultPreferences(context).getInt("receive_count", 0);
    }

    public static void setReceiveCount(Context context, int count)
    {
        // Overwrites the count; callers add one themselves, so a stored 4 becomes 5 after one
        // receive.
        getDefaultPreferences(context).edit().putInt("receive_count", count).apply();
    }

    public static void sendServiceIntent(Context context, Intent intent)
    {
        // Starts the service with the given intent; CommunicationService acts on that intent's
        // action.
        context.startService(intent);
    }

    /**
     * Seen once marked for the running version, or for good once show_changelog_dialog is false.
     */
    public static boolean isChangelogSeen(Context context)
    {
        SharedPreferences preferences = getDefaultPreferences(context);
        // With the switch on, saved version "1.0" and running "1.0" answer true; after an update
        // to "1.1" they differ and the prompt shows again.
        return !preferences.getBoolean("show_changelog_dialog", true)
                || getVersionName(context).equals(preferences.getString("changelog_seen_version", null));
    }

    public static void markChangelogSeen(Context context)
    {
        // Records the running version, so the prompt stays away until the version name changes.
        getDefaultPreferences(context).edit().putString("changelog_seen_version", getVersionName(context)).apply();
    }
}
