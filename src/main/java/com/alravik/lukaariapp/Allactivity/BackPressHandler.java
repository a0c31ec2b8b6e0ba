package com.alravik.lukaariapp.Allactivity;

public interface BackPressHandler
{
    /**
     * True when the page used the press.
     */
    boolean onBackPressed();
}
