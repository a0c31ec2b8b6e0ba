/*
 * Browses the device's folders as a list page. The current folder starts out null and is set to
 * the start folder on the first load, and a tap on a folder replaces it and reloads. With
 * argSelectByClick set, taps on files toggle them in the shared SelectionManager. Back moves to
 * the parent and reloads until the start folder is reached, then returns false so the activity
 * handles the press.
 */
package com.alravik.lukaariapp.fragment;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.alravik.lukaariapp.Allactivity.BackPressHandler;
import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.n.TabFragment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists a folder's files. A tap opens a folder; with argSelectByClick a tap on a file selects or
 * unselects it. Back goes up one folder until the starting one.
 */
public class FileExplorerFragment extends TabFragment implements BackPressHandler
{
    /**
     * Null until the first load; afterwards it only changes by a tap into a child folder or a back
     * press to the parent.
     */
    private File folder;

    protected File getStartFolder()
    {
        return Environment.getExternalStorageDirectory();
    }

    @Override
    public CharSequence getTitle(Context context)
    {
        return context.getString(R.string.text_files);
    }

    @Override
    protected List<?> loadItems()
    {
        // Resolved lazily so that subclasses such as ReceivedFragment can give their own start
        // folder.
        if (folder == null)
            folder = getStartFolder();
        // listFiles answers null when the path is not a readable folder, and that case becomes an
        // empty page rather than an exception.
        File[] files = folder.listFiles();
        if (files == null)
            return Collections.emptyList();
        // Files sort by their path string, so in one folder "docs" comes before "top.txt" because
        // 'd' sorts before 't'.
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        File file = (File) listView.getItemAtPosition(position);
        if (file.isDirectory()) {
            folder = file;
            getReloadable().reload();
        } else if (getArguments() != null && getArguments().getBoolean("argSelectByClick")) {
            // Toggles the file: a selected file is removed and any other is added, and the
            // manager's listener is told either way.
            getSelectionManager().setSelected(file, !getSelectionManager().isSelected(file));
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Returning false at the start folder, or before any load, lets the activity take the back
        // press.
        if (folder == null || folder.equals(getStartFolder()))
            return false;
        // The folder was only reached by taps down from the start, so going to the parent step by
        // step ends at the start folder.
        folder = folder.getParentFile();
        getReloadable().reload();
        return true;
    }
}
