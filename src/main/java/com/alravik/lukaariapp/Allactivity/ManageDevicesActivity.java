package com.alravik.lukaariapp.Allactivity;

import com.alravik.lukaariapp.n.BaseActivity;

/**
 * A plain screen; its title comes from the manifest.
 */
public class ManageDevicesActivity extends BaseActivity
{
}
