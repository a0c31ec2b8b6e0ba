/*
 * Drives the app's home screen: a navigation drawer, a five-page tab pager of fragments, send,
 * receive and history shortcut cards, an ad banner and a trust zone menu item. Drawer taps are not
 * acted on at once; the item id is stored and run when the drawer-closed listener fires. All pager
 * fragments share one SelectionManager and one action-mode helper, and the fragment on the
 * selected tab becomes the active one, which also decides who handles Back first. The card area is
 * hidden on page 3 or while a sharing selection is active, and many callbacks re-apply that rule.
 * onResume registers a status receiver and asks CommunicationService for the trust zone state;
 * onPause unregisters it. The static handler, connectivityManager and activeInstance are only
 * valid after onCreate has run.
 */
package com.alravik.lukaariapp.Allactivity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.a.AdUnitIds;
import com.alravik.lukaariapp.b.TabPagerAdapter;
import com.alravik.lukaariapp.fragment.AboutFragment;
import com.alravik.lukaariapp.fragment.FileExplorerFragment;
import com.alravik.lukaariapp.fragment.HistoryFragment;
import com.alravik.lukaariapp.fragment.ReceivedFragment;
import com.alravik.lukaariapp.fragment.TransferListFragment;
import com.alravik.lukaariapp.h.c.DeviceInfoListener;
import com.alravik.lukaariapp.h.c.SelectionManager;
import com.alravik.lukaariapp.n.BaseActivity;
import com.alravik.lukaariapp.n.ManagedFragment;
import com.alravik.lukaariapp.n.TabFragment;
import com.alravik.lukaariapp.q.DeviceInfo;
import com.alravik.lukaariapp.s.AppUtils;
import com.alravik.lukaariapp.s.VersionUtils;
import com.alravik.lukaariapp.service.CommunicationService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.genonbeta.android.framework.widget.PowerfulActionMode;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Acts as the drawer's item listener and as a DeviceInfoListener, so a change to device info
 * redraws the drawer header.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener , DeviceInfoListener {

    private PowerfulActionMode actionMode ;
    /**
     * Refreshed about 700 ms after tab 0, 1 or 2 is selected, if that tab's fragment has a
     * reloadable; each tab position maps to one field, and a null field is skipped.
     */
    protected TabReloadListener firstTabListener, secondTabListener, thirdTabListener ;
    /**
     * Refreshed after Back ends an active sharing selection, chosen by the pager's current page
     * (0, 1 or 2); a null field is skipped and pages 3 and 4 have none.
     */
    protected BackRefreshListener firstTabCallback, secondTabCallback, thirdTabCallback ;
    private DrawerLayout drawerLayout ;
    private NavigationView navigationView ;
    /**
     * Holds the id of the drawer item tapped last until the drawer finishes closing; 0 means
     * nothing is pending.
     */
    private int pendingMenuItemId ;
    /**
     * Captured once in onCreate; TrustZoneStatusReceiver switches its title between the on and off
     * labels.
     */
    public MenuItem trustZoneMenuItem ;
    LinearLayout cardMain;

    ViewPager viewPager;
    public SelectionManager selectionManager;
    private BackPressHandler backPressHandler;
    public PowerfulActionMode sharingActionMode;
    CardView cardHistory;
    /**
     * Static, so it can be reached without a reference to the activity; it is replaced on every
     * onCreate and runs on the main thread because it is built there.
     */
    public static Handler handler;
    /**
     * Static because the static isNetworkConnected reads it; it stays null until onCreate assigns
     * it.
     */
    public static ConnectivityManager connectivityManager;
    LinearLayout cardSend;
    LinearLayout cardReceive;
    androidx.appcompat.app.AlertDialog exitDialog;
    androidx.appcompat.app.AlertDialog exitConfirmDialog;
    Context context;

    /**
     * Points at the instance whose onCreate ran last.
     */
    public static BaseActivity activeInstance;
    /**
     * This class only ever sets it to true, when the receive card is tapped.
     */
    public static boolean receiveCardClicked ;
    private LinearLayout googleBannerLayout;
    private AdView facebookAdView;
    private com.google.android.gms.ads.AdView googleAdView;
    private TextView bannerText;


    /**
     * Adds a Facebook banner to the google_banner layout and falls back to AdMob on error;
     * googleBannerLayout and adContainer are found by the same id, so they are the same view.
     */
    private void initFacebookBanner() {

        bannerText = (TextView) findViewById(R.id.banner_txt);
        googleBannerLayout = (LinearLayout) findViewById(R.id.google_banner);

        facebookAdView = new AdView(this, AdUnitIds.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.google_banner);
        adContainer.addView(facebookAdView);

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner when the Facebook banner fails
                bannerText.setVisibility(View.VISIBLE);
                // The layout is hidden here, but loadGoogleBanner makes it visible again, and the
                // AdMob view is appended to the same container that still holds the Facebook view.
                googleBannerLayout.setVisibility(View.GONE);
                loadGoogleBanner(HomeActivity.this, (LinearLayout) findViewById(R.id.google_banner));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A loaded ad replaces the placeholder text and shows the container.
                bannerText.setVisibility(View.GONE);
                googleBannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        };
        facebookAdView.setAdListener(listener);
        // The listener is attached before loadAd, so neither the success nor the error callback
        // can be missed.
        facebookAdView.loadAd();

    }

    /**
     * Runs from the drawer-closed listener, so the chosen action starts only after the drawer has
     * closed; an id that matches no branch does nothing.
     */
    private void dispatchPendingMenuItem()
    {
        if (pendingMenuItemId == R.id.menu_activity_main_manage_devices)
            startActivity(new Intent(HomeActivity.this, ManageDevicesActivity.class));
        else if (pendingMenuItemId == R.id.menu_activity_main_about)
            startActivity(new Intent(HomeActivity.this, AboutActivity.class));
        else if (pendingMenuItemId == R.id.menu_activity_main_send_application)
            shareApplication();
        else if (pendingMenuItemId == R.id.menu_activity_main_web_share)
            startActivity(new Intent(HomeActivity.this, WebShareActivity.class));
        else if(pendingMenuItemId == R.id.menu_activity_main_preferences)
            startActivity(new Intent(HomeActivity.this, PreferencesActivity.class));
        else if (pendingMenuItemId == R.id.menu_activity_main_exit)
            exitApplication();
        else if (pendingMenuItemId == R.id.menu_activity_main_donate)
        {
            try {
                // The donation screen is looked up by class name at run time; if that class cannot
                // be loaded, the stack trace is printed and nothing opens.
                startActivity(new Intent(this, Class.forName("com.alravik.lukaariapp.Allactivity.DonationActivity")));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        else if (pendingMenuItemId == R.id.menu_activity_main_dev_survey) {

            // The Later button has no listener and just closes the dialog; the positive button
            // opens the survey page in a browser.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.text_developmentSurvey);
            builder.setMessage(R.string.text_developmentSurveySummary);
            builder.setNegativeButton(R.string.genfw_uwg_later, null);

            builder.setPositiveButton(R.string.butn_temp_doIt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=sf_link")));
                    } catch (ActivityNotFoundException e) {
                        // Shown when no installed app can handle the ACTION_VIEW intent.
                        Toast.makeText(HomeActivity.this, R.string.mesg_temp_noBrowser, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });

            builder.show();
        } else if (pendingMenuItemId == R.id.menu_activity_feedback)
            AppUtils.sendFeedback(this);

        else if (pendingMenuItemId == R.id.menu_activity_trustzone)
            toggleSeamlessMode();
        else if (pendingMenuItemId == R.id.history_data)
            startActivity(new Intent(this, History.class));

        // Cleared so that a later close of the drawer by swipe or Back does not repeat the last
        // action.
        pendingMenuItemId = 0;
    }

    /**
     * Hides the survey item for English locales and fills the drawer header with the device name,
     * version and picture; onStart and onDeviceInfoChanged both call it.
     */
    private void refreshNavigationHeader()
    {
        View navigationHeaderView  = navigationView.getHeaderView(0);
        MenuItem item=navigationView.getMenu().findItem(R.id.menu_activity_main_dev_survey);

        Configuration config = getApplication().getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            LocaleList locales = config.getLocales();

            // On API 24+ every configured locale is checked, e.g. [fr-FR, en-US]: the second tag
            // starts with "en", so the item is hidden. This branch only ever hides the item.
            if (locales.size() > 0) {
                for (int i = 0; i < locales.size(); i++) {
                    String locale = locales.get(i).toLanguageTag();
                    if(locale.startsWith("en")){
                        item.setVisible(false);
                        break;
                    }
                }
            }
        }else {
            // Before API 24 only the primary locale counts, e.g. "en_US" hides the item and
            // "de_DE" shows it.
            String deviceLanguage = config.locale.toString();
            item.setVisible(!deviceLanguage.startsWith("en"));
        }

        // The header view may be absent, in which case only the menu item is updated.
        if (navigationHeaderView != null) {
            DeviceInfo deviceInfo = AppUtils.getDeviceInfo(getApplicationContext());
            ImageView headerImage = (ImageView) navigationHeaderView.findViewById(R.id.layout_profile_picture_image_default);
            ImageView preferredImage = (ImageView) navigationHeaderView.findViewById(R.id.layout_profile_picture_image_preferred);
            TextView deviceNameText = (TextView) navigationHeaderView.findViewById(R.id.header_default_device_name_text);
            TextView versionNameText = (TextView) navigationHeaderView.findViewById(R.id.header_default_device_version_text);
            deviceNameText.setText(deviceInfo.deviceName);
            versionNameText.setText(deviceInfo.versionName);
            loadProfilePicture(deviceInfo.deviceName, headerImage);
            // Tapping the preferred picture opens the device picker.
            preferredImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDevicePicker();
                }
            });
        }
    }

    /**
     * Builds a dialog that cannot be cancelled; Yes finishes only this activity, while No has an
     * empty listener and just closes the dialog.
     */
    private void showExitConfirmDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Confirm Exit..!!!");
        builder.setMessage("Are you sure,You want to exit");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Back is handled in a fixed order: close an open drawer, else let the active fragment consume
     * it, else end an active sharing selection and refresh that page, else ask before exiting.
     */
    @Override
    public void onBackPressed()
    {
        Log.e("kkkkkkkkkkkkkk","..........onBackPressed..........");

        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);
        else {
            Log.e("kkkkkkkkkkkkkk",".......1111...onBackPressed..........");
            // backPressHandler is the active fragment when it implements BackPressHandler, and a
            // true return means the fragment consumed Back.
            if (!(backPressHandler != null && backPressHandler.onBackPressed()))
            {
                Log.e("kkkkkkkkkkkkkk",".......222222...onBackPressed..........");
                actionMode.getMenu();
                if (sharingActionMode.hasActive(this.selectionManager)) {
                    Log.e("kkkkkkkkkkkkkk",".......33333...onBackPressed..........");
                    sharingActionMode.finish(this.selectionManager);
                    // After the selection ends, only the callback for the current page runs, e.g.
                    // on page 1 only secondTabCallback is refreshed.
                    int pageIndex = viewPager.getCurrentItem();

                    if (pageIndex == 0) {
                        BackRefreshListener listener = firstTabCallback;
                        if (listener != null) {
                            listener.refresh();
                        }
                    } else if (pageIndex == 1) {
                        BackRefreshListener listener = secondTabCallback;
                        if (listener != null) {
                            listener.refresh();
                        }
                    } else if (pageIndex == 2) {
                        BackRefreshListener listener = thirdTabCallback;
                        if (listener != null) {
                            listener.refresh();
                        }
                    }
                } else {
                    System.currentTimeMillis();
                    showExitConfirmDialog();
                }
            }

            // Runs whether or not a fragment consumed Back, so the cards follow the page-3 rule
            // even after the fragment handled it.
            if (viewPager.getCurrentItem() == 3) {
                cardMain.setVisibility(View.GONE);

            }else{
                cardMain.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The two exit dialogs are built first, then the views, listeners and pager;
     * connectivityManager is assigned just before the network check that reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("nsgfdgs","djgd");
        context = this;
        // Overwritten by each new instance, so it always names the one created last.
        activeInstance = this;

        // Both prebuilt dialogs call finishAffinity on Yes, which finishes every activity of this
        // task below this one, not just this screen.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Exit the app
                HomeActivity.this.finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        exitDialog = builder.create();
        androidx.appcompat.app.AlertDialog.Builder builderd = new androidx.appcompat.app.AlertDialog.Builder(this);
        builderd.setMessage("Are you sure you want to exit?");
        builderd.setCancelable(false);

        builderd.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Exit the app
                HomeActivity.this.finishAffinity();
            }
        });
        builderd.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        exitConfirmDialog = builderd.create();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        cardSend = findViewById(R.id.card_send);
        cardHistory = findViewById(R.id.card_history);
        cardReceive = findViewById(R.id.card_receive);
        cardMain = findViewById(R.id.card_main);
        actionMode = (PowerfulActionMode) findViewById(R.id.content_powerful_action_mode);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        trustZoneMenuItem = navigationView.getMenu().findItem(R.id.menu_activity_trustzone);

        // Ties the toolbar's navigation icon to the drawer; syncState sets the icon to match the
        // drawer's current state.
        androidx.appcompat.app.ActionBarDrawerToggle mDrawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.text_navigationDrawerOpen, R.string.text_navigationDrawerClose);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // intentFilter is a field initializer, so it already exists when onCreate runs; the action
        // added here is what onResume registers the status receiver for.
        intentFilter.addAction("com.app.xender.transaction.action.TRUSTZONE_STATUS");
        // This is where the action stored in pendingMenuItemId actually runs.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener()
        {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                dispatchPendingMenuItem();
            }
        });

        navigationView.setNavigationItemSelectedListener(this);
        // The toolbar is hidden while the content action mode is shown and comes back when it
        // hides.
        actionMode.setOnSelectionTaskListener(new PowerfulActionMode.OnSelectionTaskListener()
        {
            @Override
            public void onSelectionTask(boolean shown, PowerfulActionMode bar)
            {
                Log.e("kkkkkkkkkkkkkkk",".........................powerfulActionMode....................");
                toolbar.setVisibility(!shown ? View.VISIBLE : View.GONE);
            }
        });

        // The version string comes from the "availableVersion" preference; if that is missing,
        // null is passed and formatted into the toast as "null".
        if (VersionUtils.isUpdateAvailable(this)){
            String versionString = getDefaultPreferences().getString("availableVersion",null);
            handleAvailableVersion(versionString);
        }
        // Yes marks the changelog as seen and opens it, No marks it as seen and shows a toast, and
        // Never only writes show_changelog_dialog = false without marking it as seen.
        if (!AppUtils.isChangelogSeen(this))
        {
            androidx.appcompat.app.AlertDialog.Builder changelogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            changelogBuilder.setMessage(R.string.mesg_versionUpdatedChangelog);
            changelogBuilder.setPositiveButton(R.string.butn_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.markChangelogSeen(HomeActivity.this);
                    startActivity(new Intent(HomeActivity.this, ChangelogActivity.class));
                }
            });
            changelogBuilder.setNeutralButton(R.string.butn_never, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getDefaultPreferences()
                            .edit()
                            .putBoolean("show_changelog_dialog", false)
                            .apply();
                }
            });

            changelogBuilder.setNegativeButton(R.string.butn_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.markChangelogSeen(HomeActivity.this);
                    Toast.makeText(HomeActivity.this, R.string.mesg_versionUpdatedChangelogRejected, Toast.LENGTH_SHORT).show();
                }
            });

            changelogBuilder.show();
        }
        // Each tap sets the static flag, marks the receiver active, raises the stored receive
        // count by one (e.g. 4 becomes 5) and opens ConnectionManagerActivity in MAKE_ACQUAINTANCE
        // mode.
        cardReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("kkkkkkkkkkkkkk","....................card_receive..........."+cardReceive);
                receiveCardClicked = true;
                AppUtils.setReceiverActive(true,context);
                int cCount = AppUtils.getReceiveCount(context);
                cCount = cCount+1;
                AppUtils.setReceiveCount(context,cCount);
                startActivity(new Intent(HomeActivity.this, ConnectionManagerActivity.class)
                        .putExtra("extraActivitySubtitle", getString(R.string.text_receive))
                        .putExtra("extraRequestType", ConnectionManagerActivity.RequestType.MAKE_ACQUAINTANCE.toString()));
            }
        });

        cardHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, History.class));
            }
        });

        setSupportActionBar(toolbar);
        // This is a second action mode, separate from actionMode, and it drives file selection for
        // sending.
        sharingActionMode = findViewById(R.id.activity_content_sharing_action_mode);
        TabLayout tabLayout = findViewById(R.id.activity_content_sharing_tab_layout);
        viewPager= findViewById(R.id.activity_content_sharing_view_pager);


        // The listener re-applies the page-3 rule for the card area each time the selection
        // changes.
        selectionManager = new SelectionManager(null, new SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                if (viewPager.getCurrentItem() == 3) {
                    cardMain.setVisibility(View.GONE);
                } else {
                    cardMain.setVisibility(View.VISIBLE);
                }
            }
        });

        // Every pager fragment receives this one helper, which links the sharing bar to the shared
        // selection manager.
        PowerfulActionMode.SelectorConnection<SelectionManager> actionModeHelper = new PowerfulActionMode.SelectorConnection<SelectionManager>(sharingActionMode, selectionManager);
        // Each fragment the adapter creates is cast to ManagedFragment and given the shared
        // manager and helper; if it sits on the current page it becomes the active fragment at
        // once.
        TabPagerAdapter tabAdapter = new TabPagerAdapter(HomeActivity.this, getSupportFragmentManager())
        {
            @Override
            public void onItemInstantiated(TabItem item)
            {
                ManagedFragment fragment = (ManagedFragment) item.getFragment();
                fragment.setSelectionManager(HomeActivity.this.selectionManager);
                fragment.setActionModeHelper(actionModeHelper);
                if (viewPager.getCurrentItem() == item.getPosition())
                    setActiveFragment(fragment);
            }
        };

        // selectionManager is already assigned a few lines above when this listener runs, so the
        // first branch is the one that runs: it starts the sharing mode and hides the cards.
        cardSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectionManager != null) {
                    sharingActionMode.start(selectionManager);
                    sharingActionMode.setActivated(true);
                    sharingActionMode.setVisibility(View.VISIBLE);
                    cardMain.setVisibility(View.GONE);

                } else {
                    cardMain.setVisibility(View.GONE);
                    sharingActionMode.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the file explorer tab receives this argument, which asks for selection by a single
        // click.
        final Bundle selectionBit = new Bundle();
        selectionBit.putBoolean("argSelectByClick", true);

        // Tab positions must stay in this order: the checks for page 3 elsewhere assume the file
        // explorer is at index 3, and the refresh listeners assume pages 0 to 2.
        tabAdapter.addItem(new TabPagerAdapter.TabItem(0, TransferListFragment.class, null));
        tabAdapter.addItem(new TabPagerAdapter.TabItem(1, ReceivedFragment.class, null));
        tabAdapter.addItem(new TabPagerAdapter.TabItem(2, HistoryFragment.class, null));
        // Only this tab gets an explicit title.
        TabPagerAdapter.TabItem tabPageItem=new TabPagerAdapter.TabItem(3, FileExplorerFragment.class, selectionBit);
        tabPageItem.setTitle(getString(R.string.text_files));
        tabAdapter.addItem(tabPageItem);
        tabAdapter.addItem(new TabPagerAdapter.TabItem(4, AboutFragment.class, null));
        tabAdapter.setupWithTabLayout(tabLayout, false, true);

        TransferListFragment.setFragmentCallback(new FragmentCallback() {});

        viewPager.setAdapter(tabAdapter);
        // A swipe in the pager selects the matching tab, and a selected tab moves the pager, so
        // both always show the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            // tab.getPosition() is used both as the pager index and as the adapter index for the fragment to
            // activate.
            @Override
            public void onTabSelected(final TabLayout.Tab tab)
            {
                viewPager.setCurrentItem(tab.getPosition());
                // The adapter index is the tab position, and the item is cast to TabFragment so
                // its reloadable can be reached.
                final TabFragment mfragment = (TabFragment) tabAdapter.getItem(tab.getPosition());

                // The cards are hidden on page 3, or on any other page while a sharing selection
                // is active.
                if (tab.getPosition() == 3) {
                    cardMain.setVisibility(View.GONE);
                } else {
                    if (sharingActionMode.hasActive(selectionManager)) {
                        cardMain.setVisibility(View.GONE);
                    } else {
                        cardMain.setVisibility(View.VISIBLE);
                    }
                }

                setActiveFragment(mfragment);
                if (mfragment.getReloadable() != null) {

                    // The reload runs 200 ms after selection and the tab's refresh listener runs
                    // 500 ms after that, about 700 ms in all; the position is read again when the
                    // runnable runs.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mfragment.getReloadable().reload();
                            // A Handler made with no argument binds to the current thread's
                            // looper, which is the main looper because this runs in a main-looper
                            // runnable.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int tabIndex = tab.getPosition();

                                    switch (tabIndex) {
                                        case 0:
                                            if (firstTabListener != null) {
                                                firstTabListener.refresh();
                                            }
                                            break;
                                        case 1:
                                            if (secondTabListener != null) {
                                                secondTabListener.refresh();
                                            }
                                            break;
                                        case 2:
                                            if (thirdTabListener != null) {
                                                thirdTabListener.refresh();
                                            }
                                            break;
                                    }
                                }
                            }, 500);
                        }
                    }, 200);
                }
            }
        });


        // A message with what == 1 hides the card area; returning false still lets the Handler's
        // own handleMessage run.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what==1){
                    cardMain.setVisibility(View.GONE);
                    msg.what=0;
                }
                return false;
            }
        });

        connectivityManager = (android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        FrameLayout frame = findViewById(R.id.ad_bottom);

        // When offline, the ad frame is hidden and no banner is requested.
        if (isNetworkConnected())
        {
            initFacebookBanner();
        } else {
            frame.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by code that wants a refresh after its tab (0, 1 or 2) is reselected and
     * reloaded.
     */
    public interface TabReloadListener
    {
        void refresh();
    }

    /**
     * Implemented by code that wants a refresh after Back ends a sharing selection on its page.
     */
    public interface BackRefreshListener
    {
        void refresh();
    }

    public interface FragmentCallback
    {
    }

    /**
     * Builds an AdMob smart banner from the given context and appends it to the given layout; it
     * is the googleBannerLayout field, not the parameter, that is made visible.
     */
    public void loadGoogleBanner(Context context, LinearLayout googleAdLayout) {

        googleAdView = new com.google.android.gms.ads.AdView(context);
        googleBannerLayout.setVisibility(View.VISIBLE);

        googleAdView.setAdUnitId(AdUnitIds.googleBannerId);
        googleAdLayout.addView(googleAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        googleAdView.loadAd(adRequest);

    }

    /**
     * Returns the content action mode, not sharingActionMode.
     */
    @Override
    public PowerfulActionMode getActionMode()
    {
        return actionMode;
    }

    /**
     * Registers the fragment with the shared selection manager and makes it the Back handler if it
     * implements BackPressHandler; otherwise the previous handler is cleared.
     */
    public void setActiveFragment(ManagedFragment fragment)
    {
        selectionManager.register(fragment);
        if (!(fragment instanceof BackPressHandler))
            backPressHandler = null;
        else
            backPressHandler = (BackPressHandler) fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home button opens the drawer, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            drawerLayout.openDrawer(Gravity.START);
        return super.onOptionsItemSelected(item);
    }

    /**
     * The receiver is nulled after unregistering so a second pause without a resume does not
     * unregister it twice.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        if (statusReceiver != null)
            unregisterReceiver(statusReceiver);

        statusReceiver = null;
    }

    /**
     * Both ad views are destroyed before the superclass teardown; either one may never have been
     * created.
     */
    @Override
    protected void onDestroy()
    {
        if (facebookAdView != null)
            facebookAdView.destroy();
        if (googleAdView != null)
            googleAdView.destroy();
        super.onDestroy();
    }

    /**
     * A new receiver is registered on each resume, then a status request is sent; the service's
     * reply arrives as a broadcast that updates the trust zone menu title.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        registerReceiver(statusReceiver = new TrustZoneStatusReceiver(), intentFilter);
        requestTrustZoneStatus();
    }

    /**
     * Refreshes the drawer header each time the activity becomes visible, so a changed device name
     * or locale is picked up.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        refreshNavigationHeader();
    }

    private void handleAvailableVersion(String versionString) {
        Toast.makeText(this, getString(R.string.mesg_updateAvailable, versionString), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeviceInfoChanged() {
        refreshNavigationHeader();
    }

    /**
     * Only stores the id and starts closing the drawer; the drawer-closed listener runs the
     * action. With no drawer the id just stays pending.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        pendingMenuItemId = item.getItemId();
        if (drawerLayout==null)return true;
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }



    public interface SelectionChangeListener
    {
        void onSelectionChanged();
    }

    /**
     * connectivityManager must already have been assigned by an onCreate call; a null NetworkInfo
     * counts as offline.
     */
    public static boolean isNetworkConnected() {
        android.net.NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Switches the trust zone menu title between the off and on labels; a missing extra counts as
     * not started and shows the on label.
     */
    private class TrustZoneStatusReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            if ("com.app.xender.transaction.action.TRUSTZONE_STATUS".equals(intent.getAction()) && trustZoneMenuItem != null)
                trustZoneMenuItem.setTitle(intent.getBooleanExtra("extraStatusStarted", false)
                        ? R.string.butn_turnTrustZoneOff : R.string.butn_turnTrustZoneOn);
        }
    }

    /**
     * Receives its single action in onCreate and is reused for every registration in onResume.
     */
    private IntentFilter intentFilter = new IntentFilter();
    private BroadcastReceiver statusReceiver = null;

    /**
     * The reply comes back as a broadcast handled by TrustZoneStatusReceiver while the activity is
     * resumed.
     */
    public void requestTrustZoneStatus()
    {
        AppUtils.sendServiceIntent(this, new Intent(this, CommunicationService.class)
                .setAction("com.app.xender.transaction.action.REQUEST_TRUSTZONE_STATUS"));
    }

    /**
     * Opens a chooser with a plain-text recommendation and the store link; any exception from
     * building or starting it is ignored.
     */
    public void shareApplication() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");

            String shareBody = "\nLet me recommend you this application\n\n";

            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            i.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + "com.alravik.lukaariapp" + "\n\n");

            startActivity(Intent.createChooser(i, "choose one"));

        } catch (Exception e) {

        }
    }
    /**
     * Asks CommunicationService to toggle the mode; the menu title changes only when a status
     * broadcast arrives afterwards.
     */
    public void toggleSeamlessMode()
    {
        AppUtils.sendServiceIntent(this, new Intent(this, CommunicationService.class)
                .setAction("com.app.xender.transaction.action.TOGGLE_SEAMLESS_MODE"));
    }
}
