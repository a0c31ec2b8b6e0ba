package com.alravik.lukaariapp.h.c;

import com.alravik.lukaariapp.Allactivity.HomeActivity;
import com.alravik.lukaariapp.n.ManagedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The items selected across the pages, and the listener told of each change.
 */
public class SelectionManager
{
    private final List<Object> selection;
    private final HomeActivity.SelectionChangeListener listener;

    /**
     * A null initial selection starts empty.
     */
    public SelectionManager(List<Object> selection, HomeActivity.SelectionChangeListener listener)
    {
        this.selection = selection == null ? new ArrayList<Object>() : selection;
        this.listener = listener;
    }

    /**
     * The page selects into this manager from now on.
     */
    public void register(ManagedFragment fragment)
    {
        fragment.setSelectionManager(this);
    }

    public boolean isSelected(Object item)
    {
        return selection.contains(item);
    }

    public void setSelected(Object item, boolean selected)
    {
        if (selected)
            selection.add(item);
        else
            selection.remove(item);
        listener.onSelectionChanged();
    }

    public List<Object> getSelection()
    {
        return selection;
    }
}
