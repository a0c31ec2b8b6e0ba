/*
 * Shows the changelog string as a single full-screen text view, with no layout file.
 */
package com.alravik.lukaariapp.Allactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.n.BaseActivity;

public class ChangelogActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The TextView itself becomes the content view, so no layout resource is needed.
        TextView changelogText = new TextView(this);
        changelogText.setText(R.string.text_changelog);
        setContentView(changelogText);
    }
}
