/*
 * A list page that holds the SelectionManager and action-mode helper its activity hands it.
 */
package com.alravik.lukaariapp.n;

import androidx.fragment.app.ListFragment;

import com.alravik.lukaariapp.h.c.SelectionManager;
import com.genonbeta.android.framework.widget.PowerfulActionMode;

/**
 * A page that shares its activity's selection and action mode.
 */
public class ManagedFragment extends ListFragment
{
    /**
     * Null until SelectionManager.register sets it, so callers such as TransferListFragment check
     * for null first.
     */
    private SelectionManager selectionManager;
    private PowerfulActionMode.SelectorConnection<SelectionManager> actionModeHelper;

    public void setSelectionManager(SelectionManager selectionManager)
    {
        this.selectionManager = selectionManager;
    }

    public SelectionManager getSelectionManager()
    {
        return selectionManager;
    }

    public void setActionModeHelper(PowerfulActionMode.SelectorConnection<SelectionManager> actionModeHelper)
    {
        this.actionModeHelper = actionModeHelper;
    }
}
