/*
 * Adapts a list of TabItem descriptions to a ViewPager and keeps each item's live fragment in the
 * item. getItem builds a page from the item's class and arguments the first time and caches it.
 * instantiateItem overwrites the cache with whatever fragment the manager actually attached, so
 * later getItem calls answer the page on screen. Titles come from the item, or else from the
 * page's own getTitle, and setupWithTabLayout copies them onto the tabs.
 */
package com.alravik.lukaariapp.b;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alravik.lukaariapp.n.TabFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made once each from their class and arguments, so that getItem answers the page that the
 * pager shows.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
    private final Context context;
    private final List<TabItem> items = new ArrayList<>();

    public TabPagerAdapter(Context context, FragmentManager fragmentManager)
    {
        // With this behaviour only the current page reaches RESUMED; the other placed pages stop
        // at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void addItem(TabItem item)
    {
        items.add(item);
    }

    /**
     * Called when the pager has placed the item's page.
     */
    public void onItemInstantiated(TabItem item)
    {
    }

    @Override
    public Fragment getItem(int position)
    {
        // Positions index the items list in order of addItem, so an index outside 0..getCount()-1
        // throws.
        TabItem item = items.get(position);
        // The page is built lazily, once, by Fragment.instantiate from the class name and
        // arguments, and reused on every later call.
        if (item.fragment == null)
            item.fragment = Fragment.instantiate(context, item.fragmentClass.getName(), item.arguments);
        return item.fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        TabItem item = items.get(position);
        // The manager may hand back a fragment it restored by tag without calling getItem, so the
        // returned fragment is stored to keep the item pointing at the attached page.
        item.fragment = (Fragment) super.instantiateItem(container, position);
        onItemInstantiated(item);
        return item.fragment;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        TabItem item = items.get(position);
        // With no explicit title the page is fetched, and created if needed, and cast to
        // TabFragment, so untitled items must hold a TabFragment subclass.
        return item.title != null ? item.title : ((TabFragment) getItem(position)).getTitle(context);
    }

    /**
     * Adds one tab per item, after removing the tabs already there when removeExisting is set;
     * showTitles puts each page's title on its tab.
     */
    public void setupWithTabLayout(TabLayout tabLayout, boolean removeExisting, boolean showTitles)
    {
        if (removeExisting)
            tabLayout.removeAllTabs();
        // One tab per item in adapter order; with showTitles false every tab gets null text.
        for (int position = 0; position < getCount(); position++)
            tabLayout.addTab(tabLayout.newTab().setText(showTitles ? getPageTitle(position) : null));
    }

    public static class TabItem
    {
        private final int position;
        private final Class<?> fragmentClass;
        private final Bundle arguments;
        private String title;
        private Fragment fragment;

        public TabItem(int position, Class<?> fragmentClass, Bundle arguments)
        {
            this.position = position;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public Fragment getFragment()
        {
            return fragment;
        }

        public int getPosition()
        {
            return position;
        }
    }
}
