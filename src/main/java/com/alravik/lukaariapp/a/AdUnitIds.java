package com.alravik.lukaariapp.a;

/**
 * Banner placement ids. These are placeholders, not real account ids.
 */
public class AdUnitIds
{
    public static String facebookBannerId = "FACEBOOK_BANNER_PLACEMENT_ID";
    public static String googleBannerId = "GOOGLE_BANNER_AD_UNIT_ID";
}
