/*
 * Lists two rows, the app name and its version name, under the About title.
 */
package com.alravik.lukaariapp.fragment;

import android.content.Context;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.n.TabFragment;
import com.alravik.lukaariapp.s.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The app's name and version; nothing to reload.
 */
public class AboutFragment extends TabFragment
{
    @Override
    public CharSequence getTitle(Context context)
    {
        return context.getString(R.string.text_about);
    }

    @Override
    protected List<?> loadItems()
    {
        // Two rows in order: the app name string and the running version from the package manager.
        return Arrays.asList(getString(R.string.app_name), AppUtils.getVersionName(requireContext()));
    }

    @Override
    public Reloadable getReloadable()
    {
        // Null tells callers there is nothing to reload; TabFragment.onViewCreated uses its own
        // reloader, so the rows still load once.
        return null;
    }
}
