/*
 * Hosts HistoryFragment as the whole content of the history screen.
 */
package com.alravik.lukaariapp.Allactivity;

import android.os.Bundle;

import com.alravik.lukaariapp.fragment.HistoryFragment;
import com.alravik.lukaariapp.n.BaseActivity;

public class History extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the fragment manager has
        // already restored it, and adding again would give two copies.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commit();
    }
}
