/*
 * Lists the current selection from the shared SelectionManager as the Transfers page.
 */
package com.alravik.lukaariapp.fragment;

import android.content.Context;

import com.alravik.lukaariapp.Allactivity.HomeActivity;
import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.n.TabFragment;

import java.util.Collections;
import java.util.List;

/**
 * The selected items: the files to transfer.
 */
public class TransferListFragment extends TabFragment
{
    /**
     * Static, so a single callback is shared by every instance of the page.
     */
    private static HomeActivity.FragmentCallback fragmentCallback;

    public static void setFragmentCallback(HomeActivity.FragmentCallback callback)
    {
        fragmentCallback = callback;
    }

    @Override
    public CharSequence getTitle(Context context)
    {
        return context.getString(R.string.text_transfers);
    }

    @Override
    protected List<?> loadItems()
    {
        // Before SelectionManager.register has run the page has no manager and shows nothing;
        // afterwards each reload copies the live selection list into its adapter.
        return getSelectionManager() == null ? Collections.emptyList() : getSelectionManager().getSelection();
    }
}
