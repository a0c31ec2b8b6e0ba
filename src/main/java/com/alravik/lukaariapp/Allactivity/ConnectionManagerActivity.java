/*
 * Sets the action bar subtitle from the launching intent and, for an acquaintance request, shows
 * the name under which this device is visible.
 */
package com.alravik.lukaariapp.Allactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.n.BaseActivity;
import com.alravik.lukaariapp.s.AppUtils;

/**
 * Shows the request's subtitle and, to make acquaintance, this device's name for the other side
 * to find.
 */
public class ConnectionManagerActivity extends BaseActivity
{
    public enum RequestType
    {
        MAKE_ACQUAINTANCE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no subtitle extra, getStringExtra answers null and the subtitle is cleared.
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("extraActivitySubtitle"));

        TextView deviceNameText = new TextView(this);
        // The request type arrives as the enum constant's name, so it is compared with toString();
        // a missing or different extra leaves the text empty.
        if (RequestType.MAKE_ACQUAINTANCE.toString().equals(getIntent().getStringExtra("extraRequestType")))
            deviceNameText.setText(getString(R.string.text_visibleAs, AppUtils.getDeviceInfo(this).deviceName));
        setContentView(deviceNameText);
    }
}
