package com.alravik.lukaariapp.Allactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alravik.lukaariapp.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
    @Test
    public void launchShowsToolbarDrawerCardsAndTabs()
    {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertTrue(activity.getSupportActionBar() != null);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        TextView name = navigationView.getHeaderView(0).findViewById(R.id.header_default_device_name_text);
        assertEquals(android.os.Build.MODEL, name.getText().toString());
        assertNotNull(navigationView.getMenu().findItem(R.id.menu_activity_main_exit));
        for (int id : new int[]{R.id.card_send, R.id.card_receive, R.id.card_history})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.activity_content_sharing_tab_layout);
        assertEquals(5, tabs.getTabCount());
    }
}
