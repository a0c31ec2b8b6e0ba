/*
 * Shows the About page by hosting an AboutFragment as the whole content of the screen.
 */
package com.alravik.lukaariapp.Allactivity;

import android.os.Bundle;

import com.alravik.lukaariapp.fragment.AboutFragment;
import com.alravik.lukaariapp.n.BaseActivity;

public class AboutActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commit();
    }
}
