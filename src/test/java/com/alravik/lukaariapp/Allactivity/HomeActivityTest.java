/*
 * Robolectric tests that start HomeActivity and use it as a person would, through drawer picks,
 * card taps, tab switches and back presses. They then check started intents, toasts, dialogs,
 * preferences and view visibility. Helpers share the controller and activity fields and rely on
 * idling the main looper so that posted work, drawer animations and broadcasts finish. The
 * trust-zone test runs the real CommunicationService on each intent the screen starts, so the
 * service and the menu title are checked together.
 */
package com.alravik.lukaariapp.Allactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.alravik.lukaariapp.R;
import com.alravik.lukaariapp.a.AdUnitIds;
import com.alravik.lukaariapp.b.TabPagerAdapter;
import com.alravik.lukaariapp.service.CommunicationService;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
    /**
     * Kept so a test can pause and resume the same activity after setup.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    private HomeActivity start()
    {
        // setup() runs create, start and resume and makes the window visible, so views are laid
        // out and resume work has run before any check.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return activity = controller.get();
    }

    private void settleDrawer()
    {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each pass calls computeScroll to advance the drawer's settling scroller and then moves
        // the clock one 16 ms frame; 100 passes give 1.6 s for an open or close to finish.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Picks a drawer item as a person does: the pick runs once the drawer has closed. */
    private void pick(int id)
    {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // The drawer was opened without animation, so the pick closes a drawer that is really open
        // and waits for that close.
        navigation().getMenu().performIdentifierAction(id, 0);
        // Peek leaves the intent queued for the test's own nextStarted call; null here shows
        // nothing starts before the drawer has closed.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        settleDrawer();
    }

    private NavigationView navigation()
    {
        return activity.findViewById(R.id.nav_view);
    }

    private Intent nextStarted()
    {
        // Takes the intent off the shadow's queue, so each call answers the next start, or null
        // when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String startedClass()
    {
        return nextStarted().getComponent().getClassName();
    }

    private void click(int button)
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets whatever the button posts, such as a started activity or a toast, happen
        // before the caller checks it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launchShowsToolbarDrawerCardsAndTabs()
    {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(navigation().getHeaderView(0));
        assertEquals(getString(R.string.text_exit), navigation().getMenu().findItem(R.id.menu_activity_main_exit).getTitle().toString());
        for (int id : new int[]{R.id.card_send, R.id.card_receive, R.id.card_history})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.activity_content_sharing_tab_layout)).getTabCount());
        // The survey item is hidden under the default locale; the German-qualifier test expects it
        // to show.
        assertFalse(navigation().getMenu().findItem(R.id.menu_activity_main_dev_survey).isVisible()); // English
    }

    private static android.content.SharedPreferences prefs()
    {
        // The same default preferences that AppUtils reads inside the app.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String getString(int id)
    {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // Drawer, header and the screens they open

    @Test
    public void headerShowsDeviceAndPickingANameShowsItAtOnce()
    {
        start();
        View header = navigation().getHeaderView(0);
        TextView name = header.findViewById(R.id.header_default_device_name_text);
        // With no name saved, AppUtils.getDeviceInfo falls back to Build.MODEL, and the version
        // text is the package's versionName.
        assertEquals(android.os.Build.MODEL, name.getText().toString());
        assertEquals("1.0", ((TextView) header.findViewById(R.id.header_default_device_version_text)).getText().toString());
        Drawable picture = ((android.widget.ImageView) header.findViewById(R.id.layout_profile_picture_image_default)).getDrawable();
        assertNotNull(picture);

        // This opens the name dialog; its EditText is the first child of the dialog's custom view
        // frame.
        header.findViewById(R.id.layout_profile_picture_image_preferred).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Desk");
        // The positive button saves device_name, and the already-shown TextView changing proves
        // the header refreshed without a restart.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Desk", name.getText().toString());
    }

    @Test
    public void homeButtonOpensTheDrawerAndItsItemsAndTheHistoryCardOpenScreens()
    {
        start();
        // A RoboMenuItem with the home id goes straight to onOptionsItemSelected, as the toolbar's
        // home button would send it.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        settleDrawer();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        // ids and screens are parallel arrays, so each index must pair a drawer item with the
        // screen it opens; keep both in step.
        int[] ids = {R.id.menu_activity_main_manage_devices, R.id.menu_activity_main_about, R.id.menu_activity_main_web_share,
                R.id.menu_activity_main_preferences, R.id.history_data};
        Class<? extends android.app.Activity>[] screens = new Class[]{ManageDevicesActivity.class, AboutActivity.class, WebShareActivity.class,
                PreferencesActivity.class, History.class};
        for (int i = 0; i < ids.length; i++) {
            pick(ids[i]);
            assertEquals(screens[i].getName(), startedClass());
            // Each started screen is also built to check that it sets up without throwing.
            assertNotNull(Robolectric.buildActivity(screens[i]).setup().get());
        }
        activity.findViewById(R.id.card_history).performClick();
        assertEquals(History.class.getName(), startedClass());
    }

    @Test
    public void sendApplicationAndFeedbackOpenChoosers()
    {
        start();
        pick(R.id.menu_activity_main_send_application);
        // Choosers carry the real intent in EXTRA_INTENT, so it is unpacked to read the share
        // text.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text holds a store link with this app's package id.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.alravik.lukaariapp"));

        pick(R.id.menu_activity_feedback);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Matches AppUtils.sendFeedback: ACTION_SENDTO on a bare mailto: URI.
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    @Config(qualifiers = "de")
    public void surveyOpensTheBrowserOrSaysThereIsNone()
    {
        start();
        assertTrue(navigation().getMenu().findItem(R.id.menu_activity_main_dev_survey).isVisible());
        pick(R.id.menu_activity_main_dev_survey);
        // By default Robolectric lets any intent start, so the survey prompt's positive answer
        // starts an ACTION_VIEW intent.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // With checkActivities on, starting an intent no activity resolves throws, so the second
        // try must end in the no-browser toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(R.id.menu_activity_main_dev_survey);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(getString(R.string.mesg_temp_noBrowser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitStopsTheServiceAndClosesTheApp()
    {
        start();
        pick(R.id.menu_activity_main_exit);
        // Matches BaseActivity.exitApplication: the stopped service is recorded and finishAffinity
        // leaves the activity finishing.
        assertEquals(CommunicationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void donateOpensNothing()
    {
        start();
        pick(R.id.menu_activity_main_donate);
        assertNull(nextStarted());
    }

    // Receive card, trust zone and CommunicationService

    /** Runs the service that HomeActivity started, as the host would, and delivers its broadcast. */
    private void runStartedService()
    {
        // Consumes one started-service intent, so each call must match one service start by the
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs a real service on that intent with flags 0 and start id 1; the idle then delivers
        // its status broadcast.
        Robolectric.buildService(CommunicationService.class, intent).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
    }

    private String trustZoneTitle()
    {
        return navigation().getMenu().findItem(R.id.menu_activity_trustzone).getTitle().toString();
    }

    @Test
    public void receiveCardCountsAndOpensConnectionManager()
    {
        start();
        // Preset to 4 so the tap can be seen adding one: 4 becomes 5.
        prefs().edit().putInt("receive_count", 4).apply();
        activity.findViewById(R.id.card_receive).performClick();
        assertEquals(5, prefs().getInt("receive_count", 0));
        assertTrue(prefs().getBoolean("receiver_active", false));
        Intent intent = nextStarted();
        assertEquals(ConnectionManagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Receive", intent.getStringExtra("extraActivitySubtitle"));
        assertEquals("MAKE_ACQUAINTANCE", intent.getStringExtra("extraRequestType"));
        // The same intent builds the screen to check that ConnectionManagerActivity shows the
        // subtitle extra.
        ConnectionManagerActivity screen = Robolectric.buildActivity(ConnectionManagerActivity.class, intent).setup().get();
        assertEquals("Receive", screen.getSupportActionBar().getSubtitle());
    }

    @Test
    public void trustZoneToggleAndStatusFollowTheService()
    {
        start();
        runStartedService();
        // The start-up status request finds trust_zone_started unset, that is false, so the item
        // offers to turn the zone on.
        assertEquals(getString(R.string.butn_turnTrustZoneOn), trustZoneTitle());

        pick(R.id.menu_activity_trustzone);
        // The toggle flips the stored flag to true and broadcasts it, so the title now offers to
        // turn the zone off.
        runStartedService();
        assertEquals(getString(R.string.butn_turnTrustZoneOff), trustZoneTitle());

        controller.pause();
        activity.onPause();
        // This broadcast has no status extra; while the screen is paused it must not change the
        // title.
        activity.sendBroadcast(new Intent("com.app.xender.transaction.action.TRUSTZONE_STATUS"));
        shadowOf(getMainLooper()).idle();
        assertEquals(getString(R.string.butn_turnTrustZoneOff), trustZoneTitle());

        controller.resume();
        // Resuming asks for the status again, and the flag is still true, so the title stays on
        // the off label.
        runStartedService();
        assertEquals(getString(R.string.butn_turnTrustZoneOff), trustZoneTitle());
    }

    // Changelog prompt and update notice

    @Test
    public void eachChangelogAnswerEndsThePrompt()
    {
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int button : buttons) {
            // Cleared so that no version is marked seen and show_changelog_dialog defaults to
            // true, which makes the prompt show on start; commit writes before start reads.
            prefs().edit().clear().commit();
            ShadowDialog.reset();
            start();
            // The latest dialog is the changelog prompt, answered here with the current button.
            click(button);
            if (button == AlertDialog.BUTTON_POSITIVE)
                assertEquals(ChangelogActivity.class.getName(), startedClass());
            if (button == AlertDialog.BUTTON_NEGATIVE)
                assertEquals(getString(R.string.mesg_versionUpdatedChangelogRejected), ShadowToast.getTextOfLatestToast());
            ShadowDialog.reset();
            start();
            // A second start shows no dialog, so each of the three answers must end the prompt for
            // this version.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void startTellsOfAnotherAvailableVersionOnly()
    {
        // "1.0" equals the running version, so VersionUtils.isUpdateAvailable is false and no
        // toast shows.
        prefs().edit().putString("availableVersion", "1.0").commit();
        start();
        assertNull(ShadowToast.getTextOfLatestToast());

        prefs().edit().putString("availableVersion", "2.0").commit();
        start();
        // "2.0" differs from the running version, so a toast names it.
        assertEquals("Version 2.0 is available", ShadowToast.getTextOfLatestToast());
    }

    // Bottom banner

    @Test
    public void failedFacebookBannerFallsBackToAdMob()
    {
        start();
        // Idling lets the Facebook banner fail its load, after which a Google AdView is added
        // beside it.
        shadowOf(getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.google_banner);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        AdView google = (AdView) container.getChildAt(1);
        assertEquals(AdUnitIds.googleBannerId, google.getAdUnitId());
        assertEquals(AdSize.SMART_BANNER, google.getAdSize());
        assertTrue(google.isLoading());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_txt).getVisibility());
    }

    @Test
    public void noNetworkHidesTheBanner()
    {
        controller = Robolectric.buildActivity(HomeActivity.class);
        // The network is removed before setup, so onCreate already sees no connection.
        shadowOf((ConnectivityManager) controller.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = controller.setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_bottom).getVisibility());
        // No banner view is added at all when there is no network.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.google_banner)).getChildCount());
    }

    // Tabs, pages, selection, send card and back press

    private TabLayout tabs()
    {
        return activity.findViewById(R.id.activity_content_sharing_tab_layout);
    }

    /** Taps a tab and waits for its reload; answers the page's list. */
    private android.widget.ListView show(int position)
    {
        tabs().getTabAt(position).select();
        // 200 ms of clock lets the pager scroll to the page and lets that page reload before its
        // list is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewPager pager = activity.findViewById(R.id.activity_content_sharing_view_pager);
        assertEquals(position, pager.getCurrentItem());
        // getItem answers the fragment the pager placed, because TabPagerAdapter.instantiateItem
        // stores it in the TabItem.
        return ((ListFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(position)).getListView();
    }

    private String row(android.widget.ListView list, int position)
    {
        // Rows are File objects or strings; the last path segment is kept, and a plain name stays
        // as it is.
        return new File(list.getItemAtPosition(position).toString()).getName();
    }

    private int cards()
    {
        return activity.findViewById(R.id.card_main).getVisibility();
    }

    @Test
    public void tabsAreTitledAndATapShowsReloadsAndSetsTheCards() throws Exception
    {
        start();
        // Expected tab texts in pager order; position 3 is the file browser used below.
        String[] titles = {"Transfers", "Received", "History", "Files", "About"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], tabs().getTabAt(i).getText().toString());

        File root = Environment.getExternalStorageDirectory();
        android.widget.ListView files = show(3);
        // The Files page hides the cards; moving to History shows them again.
        assertEquals(View.GONE, cards());
        int before = files.getCount();
        // Made while Files is showing; it is listed only after the page is shown anew, so the
        // count is one higher after the trip through History.
        new File(root, "new.txt").createNewFile();
        show(2);
        assertEquals(View.VISIBLE, cards());
        assertEquals(before + 1, show(3).getCount());
    }

    @Test
    public void filesOpenFoldersSelectFilesAndTransfersListThem() throws Exception
    {
        File folder = new File(Environment.getExternalStorageDirectory(), "docs");
        folder.mkdirs();
        new File(folder, "inner.txt").createNewFile();
        // The root then holds docs and top.txt, which sort in that order by path.
        new File(folder.getParentFile(), "top.txt").createNewFile();
        start();
        android.widget.ListView files = show(3);
        assertEquals("docs", row(files, 0));
        // The cards are forced visible so that the GONE below proves the file tap hid them.
        activity.findViewById(R.id.card_main).setVisibility(View.VISIBLE);
        // Row 1 is top.txt, a file, so the tap selects it; this relies on the Files page having
        // argSelectByClick set.
        files.performItemClick(null, 1, 1);
        assertEquals(View.GONE, cards());
        // Row 0 is docs, a folder, so the page moves into it and reloads.
        files.performItemClick(null, 0, 0);
        assertEquals("inner.txt", row(files, 0));

        android.widget.ListView transfers = show(0);
        // The Transfers page lists the selection, which is top.txt alone.
        assertEquals(1, transfers.getCount());
        assertEquals("top.txt", row(transfers, 0));
    }

    @Test
    public void sendCardStartsSharingAndBackUndoesOneThingAtATime() throws Exception
    {
        new File(Environment.getExternalStorageDirectory(), "docs").mkdirs();
        start();
        View sharing = activity.findViewById(R.id.activity_content_sharing_action_mode);
        android.widget.ListView files = show(3);
        // Enters docs so that the page has a folder to go back up from later.
        files.performItemClick(null, 0, 0);
        activity.findViewById(R.id.card_send).performClick();
        assertEquals(View.VISIBLE, sharing.getVisibility());
        assertEquals(View.GONE, cards());

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // Back presses are used in order: the open drawer first, then the page's folder, then
        // sharing mode, then an exit prompt.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, sharing.getVisibility());

        activity.onBackPressed(); // up from docs
        assertEquals(View.VISIBLE, sharing.getVisibility());
        // FileExplorerFragment went up to the start folder and reloaded, so docs is a row again
        // while sharing stays on.
        assertEquals("docs", row(files, 0));

        ShadowDialog.reset();
        // With no folder above the start, this press ends sharing mode and opens no dialog.
        activity.onBackPressed();
        assertEquals(View.GONE, sharing.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // With nothing left to undo, back asks before leaving, and the positive answer finishes
        // the activity.
        activity.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contentActionModeHidesTheToolbarAndHandlerHidesTheCards()
    {
        start();
        View toolbar = activity.findViewById(R.id.toolbar);
        // Starting the content action mode hides the toolbar, and finishing it brings the toolbar
        // back.
        activity.getActionMode().start(this);
        assertEquals(View.GONE, toolbar.getVisibility());
        activity.getActionMode().finish(this);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // The test expects message 1 on HomeActivity's static handler to hide the cards once the
        // looper runs it.
        HomeActivity.handler.sendEmptyMessage(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, cards());
    }
}
