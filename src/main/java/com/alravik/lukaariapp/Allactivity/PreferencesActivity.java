/*
 * Shows one switch bound to the show_changelog_dialog preference, which AppUtils.isChangelogSeen
 * reads when deciding whether to prompt.
 */
package com.alravik.lukaariapp.Allactivity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.n.BaseActivity;

/**
 * The one preference that the app writes: whether the changelog prompt shows.
 */
public class PreferencesActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SwitchCompat changelogSwitch = new SwitchCompat(this);
        changelogSwitch.setText(R.string.text_showChangelogDialog);
        // The default of true matches the default in AppUtils.isChangelogSeen, so an unset
        // preference shows the switch on and the prompt still appears.
        changelogSwitch.setChecked(getDefaultPreferences().getBoolean("show_changelog_dialog", true));
        changelogSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Each toggle is written at once with apply(), which saves in the background.
                getDefaultPreferences().edit().putBoolean("show_changelog_dialog", isChecked).apply();
            }
        });
        setContentView(changelogSwitch);
    }
}
