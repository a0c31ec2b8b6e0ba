package com.alravik.lukaariapp.n;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled pager page that lists rows and can be refilled.
 */
public abstract class TabFragment extends ManagedFragment
{
    public interface Reloadable
    {
        void reload();
    }

    private final Reloadable reloadable = new Reloadable()
    {
        @Override
        public void reload()
        {
            setListAdapter(new ArrayAdapter<Object>(requireContext(), android.R.layout.simple_list_item_1,
                    new ArrayList<Object>(loadItems())));
        }
    };

    public abstract CharSequence getTitle(Context context);

    /**
     * The rows that the page lists now.
     */
    protected abstract List<?> loadItems();

    /**
     * Null for a page with nothing to reload.
     */
    public Reloadable getReloadable()
    {
        return reloadable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        reloadable.reload();
    }
}
