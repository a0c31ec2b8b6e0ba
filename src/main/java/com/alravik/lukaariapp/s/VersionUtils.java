package com.alravik.lukaariapp.s;

import android.content.Context;

public class VersionUtils
{
    /**
     * True when the availableVersion preference holds a version other than the running one.
     */
    public static boolean isUpdateAvailable(Context context)
    {
        String availableVersion = AppUtils.getDefaultPreferences(context).getString("availableVersion", null);
        return availableVersion != null && !availableVersion.equals(AppUtils.getVersionName(context));
    }
}
