/*
 * Works like the file browser but starts in the app's "Received" folder on external storage and
 * has its own title.
 */
package com.alravik.lukaariapp.fragment;

import android.content.Context;

import com.alravik.lukaariapp.R;

import java.io.File;

/**
 * The files in the app's receive folder.
 */
public class ReceivedFragment extends FileExplorerFragment
{
    @Override
    protected File getStartFolder()
    {
        // The app-specific external folder named Received; the parent's back handling stops here
        // instead of at the storage root.
        return requireContext().getExternalFilesDir("Received");
    }

    @Override
    public CharSequence getTitle(Context context)
    {
        return context.getString(R.string.text_received);
    }
}
