// Stand-in for the Facebook Audience Network SDK, which no registry here serves: a banner size.
package com.facebook.ads;

public class AdSize
{
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
