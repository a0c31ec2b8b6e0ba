/*
 * Shows one row: the receive count stored in preferences, formatted into the history text.
 */
package com.alravik.lukaariapp.fragment;

import android.content.Context;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.n.TabFragment;
import com.alravik.lukaariapp.s.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * The receive history that the app keeps.
 */
public class HistoryFragment extends TabFragment
{
    @Override
    public CharSequence getTitle(Context context)
    {
        return context.getString(R.string.text_history);
    }

    @Override
    protected List<?> loadItems()
    {
        // The count defaults to 0 when nothing has been received, so a new install shows a count
        // of zero.
        return Collections.singletonList(getString(R.string.text_receiveCount, AppUtils.getReceiveCount(requireContext())));
    }
}
