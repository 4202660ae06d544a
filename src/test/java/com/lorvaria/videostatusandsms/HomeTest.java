/*
 * Robolectric tests of the launcher screen StartActivity, run against the local server that
 * TestSupport.useServer starts. setUp clears the three static app lists and reads the served feed
 * itself. It keeps, in server order, each entry whose url does not contain the app's package, so
 * tests can check the grids against names, links and index. Tests start the screen through start,
 * startAndLoad or startAndAwaitFetch, which differ only in what they wait for. Several tests
 * change AppUtils.baseUrl or the network state first, so that step must come before the start.
 * assertSplit holds the rule that the first six kept entries fill the main grid and the rest fill
 * the back grid.
 */
package com.lorvaria.videostatusandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.AppItem;
import com.AppUtils;
import com.BackDataFragment;
import com.HomeFragment;
import com.ServerRequest;
import com.TestSupport;
import com.facebook.ads.NativeAd;
import com.lorvaria.videostatusandsms.Ui.StartActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The home screen as the launcher starts it: the promoted apps on both pages, the saved lists
 * offline, Back and the exit dialog, the menu, the native ad, and the rules the app list rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Root URL of the test server, from useServer; the feed and the other endpoints the tests
     * point the app at are built from it.
     */
    private String base;
    /** The served entries not naming the app's package, in server order: names and links. */
    private final List<String> names = new ArrayList<>();
    private final List<String> links = new ArrayList<>();
    /** Server index of each entry in names. */
    private final List<Integer> index = new ArrayList<>();
    /**
     * Set by each call to start and read by every view helper, so helpers always see the most
     * recently started screen.
     */
    private StartActivity activity;
    private ActivityController<StartActivity> controller;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.useServer();
        // The static lists outlive any one activity, so they are cleared here; otherwise a list
        // left by an earlier test could be shown without a fetch.
        StartActivity.mainApps.clear();
        StartActivity.backApps.clear();
        StartActivity.allApps.clear();
        JSONArray data;
        try (InputStream in = new URL(base + "photo_video_labs.php").openStream()) {
            // The \A delimiter makes the whole stream one token, so next() returns the full JSON
            // body; the try block closes the stream.
            data = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("data");
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (int i = 0; i < data.length(); i++) {
            // Keeps entries not pointing at the app itself. For example, if server entry 3 names
            // the package, names holds entries 0, 1, 2, 4, … and index holds 0, 1, 2, 4, ….
            if (!data.getJSONObject(i).getString("url").contains(pkg)) {
                names.add(data.getJSONObject(i).getString("name"));
                links.add(data.getJSONObject(i).getString("url"));
                index.add(i);
            }
        }
        // Requires at least one self entry in the feed, so the filtering is really tested.
        assertTrue("the feed names the app itself", names.size() < data.length());
    }

    private StartActivity start() {
        // setup() drives the activity through create, start and resume, so the screen's fetch has
        // been started when this returns.
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts the screen and waits until the fetched list shows in the main grid. */
    private StartActivity startAndLoad() {
        start();
        // Six children means the main grid has its full share of the list, not just an attached
        // adapter.
        TestSupport.waitFor(() -> grid().getAdapter() != null && grid().getChildCount() == 6);
        return activity;
    }

    /** Starts the screen and waits until its fetch (queued in turn on AsyncTask's serial executor) has ended. */
    private void startAndAwaitFetch() {
        start();
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        TestSupport.waitFor(done::get);
        // The marker only shows the background work ended; the extra idle lets the result it
        // posted to the main looper run.
        TestSupport.idle(100);
    }

    private RecyclerView grid() {
        return (RecyclerView) activity.findViewById(R.id.listAppListFooter);
    }

    private GridView backGrid() {
        return (GridView) activity.findViewById(R.id.ddListBackData);
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.viewpagerSpash);
    }

    private static String cellName(View cell) {
        return ((TextView) cell.findViewById(R.id.homeAppName)).getText().toString();
    }

    private static List<String> cellNames(ViewGroup group) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            shown.add(cellName(group.getChildAt(i)));
        }
        return shown;
    }

    /** The names the back grid's adapter shows, in grid order. */
    private List<String> backNames() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < backGrid().getAdapter().getCount(); i++) {
            // Each cell is built from the adapter with no view to reuse, so every entry is read,
            // not only the cells laid out on screen.
            shown.add(cellName(backGrid().getAdapter().getView(i, null, backGrid())));
        }
        return shown;
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection for the rest
        // of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Main grid: the first six; back grid: the rest, server order up to index 21, then any order. */
    private void assertSplit(List<String> main, List<String> back, boolean mainInOrder) {
        if (mainInOrder) {
            assertEquals(names.subList(0, 6), main);
        } else {
            // Compares as sets, for cases where the main grid's order is not fixed.
            assertEquals(new HashSet<>(names.subList(0, 6)), new HashSet<>(main));
        }
        // fixed counts the back entries taken from server index below 22, which must keep server
        // order. With the self entry at index 3, positions 6 to 20 hold server indices 7 to 21, so
        // the loop stops with fixed = 15.
        int fixed = 0;
        while (fixed < index.size() - 6 && index.get(6 + fixed) < 22) {
            fixed++;
        }
        assertEquals(names.subList(6, 6 + fixed), back.subList(0, fixed));
        // The tail past index 21 may come in any order, so it is compared as a set.
        assertEquals(new HashSet<>(names.subList(6 + fixed, names.size())), new HashSet<>(back.subList(fixed, back.size())));
        // The size check catches duplicates or extra rows that the set comparison above cannot
        // see.
        assertEquals(names.size() - 6, back.size());
    }

    @Test
    public void bothPagesShowTheServedListsAndATapOpensTheApp() {
        startAndLoad();
        TestSupport.waitFor(() -> backGrid().getAdapter() != null);
        assertSplit(cellNames(grid()), backNames(), true);
        // Placeholder and error are the plain icon bitmap; a loaded icon is Glide's (fading in).
        final ImageView icon = (ImageView) grid().getChildAt(0).findViewById(R.id.homeAppIcon);
        TestSupport.waitFor(() -> icon.getDrawable() != null && !(icon.getDrawable() instanceof BitmapDrawable));

        // Cell 2 of the main grid must open the third kept link with ACTION_VIEW; the first back
        // cell opens links.get(6), the seventh kept entry.
        grid().getChildAt(2).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(links.get(2), open.getDataString());
        backGrid().getChildAt(0).performClick();
        assertEquals(links.get(6), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void savedListsAreShownOffline() {
        startAndLoad();
        // Finishing and clearing the static lists leaves only the saved copies, and going offline
        // stops the new screen from fetching.
        activity.finish();
        StartActivity.mainApps.clear();
        StartActivity.backApps.clear();
        goOffline();

        start();
        // Offline, the main grid takes the saved list at its 6 s refresh.
        TestSupport.idle(6000);
        TestSupport.waitFor(() -> grid().getAdapter() != null && grid().getChildCount() == 6);
        assertSplit(cellNames(grid()), backNames(), false);
    }

    @Test
    public void backMovesToTheBackPageThenTheExitDialogDecides() {
        startAndLoad();
        ActionBar bar = activity.getSupportActionBar();
        // On page 0, the first Back moves to the back page and shows the up arrow; the home item
        // returns to page 0 and hides it.
        activity.onBackPressed();
        assertEquals(1, pager().getCurrentItem());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        pager().setCurrentItem(1);
        // On page 1, Back opens the exit dialog; No closes it and leaves the activity running.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ddDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Rate opens the store page; Yes then finishes the activity.
        dialog.findViewById(R.id.ddDialogRate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.ddDialogYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuSharesAndRatesTheApp() {
        start();
        String store = "market://details?id=" + activity.getPackageName();
        // The icon goes into MediaStore under the next id it hands out; its bytes land here.
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Inserting an empty row shows the last id the resolver handed out, and the shared icon is
        // expected under the next one. If the insert returns id 5, image ends in /6. Registering a
        // stream there catches the written bytes.
        Uri image = ContentUris.withAppendedId(media, ContentUris.parseId(activity.getContentResolver().insert(media, new ContentValues())) + 1);
        shadowOf(activity.getContentResolver()).registerOutputStream(image, icon);
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(icon.size() > 0);

        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        // With checkActivities on, starting an intent that no activity resolves throws, so nothing
        // is recorded and the rate path shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdReplacesTheSmallBanner() {
        start();
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.native_ad_container);
        TestSupport.waitFor(() -> container.getChildCount() > 0);
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.imgSmallBanner).getVisibility());
        // The expected title and call-to-action are read from a fresh NativeAd on the same
        // placement id.
        NativeAd ad = new NativeAd(activity, activity.getString(R.string.fb_native));
        assertEquals(ad.getAdTitle(), ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(ad.getAdCallToAction(), ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void unreachableServerSavesNothingAndBackNeedsTwoPresses() throws Exception {
        // Binding port 0 and then closing the socket leaves a free port with no listener, so each
        // request to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppUtils.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // Starts at -1, so an onFailure that never runs fails the check.
        final int[] failed = {-1};
        ServerRequest.send("", "photo_video_labs.php", false, new ServerRequest.ResponseCallback() {
            @Override
            public void onSuccess(int code, String response) {
            }

            @Override
            public void onFailure(int code, String response) {
                failed[0] = code;
            }
        });
        // The check follows send directly, so the failure must have been reported, with code 0,
        // before send returned.
        assertEquals(0, failed[0]);

        startAndAwaitFetch();
        assertEquals(0, grid().getChildCount());
        // A failed fetch must not write an empty list under either key.
        assertNull(StartActivity.loadAppList(activity, StartActivity.mainListKey));
        assertNull(StartActivity.loadAppList(activity, StartActivity.backListKey));

        // The first Back only warns. After 2.1 s idle the window has passed, so the next Back
        // warns again, and a third press inside the new window finishes.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        TestSupport.idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refetchReplacesTheListsAndAnUnparsableAnswerKeepsTheSavedOnes() {
        startAndLoad();
        // Clearing mainApps makes the second start fetch again; backApps keeping names.size() - 6
        // shows the refetch replaced the lists rather than adding to them.
        StartActivity.mainApps.clear();
        startAndLoad();
        assertEquals(names.size() - 6, StartActivity.backApps.size());
        String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString(StartActivity.backListKey, null);

        // An answer that is no app list (a category array): the fetch fails to parse.
        StartActivity.mainApps.clear();
        // The trailing ? turns the endpoint name the app appends into a query string, so the DP
        // path answers instead.
        AppUtils.baseUrl = base + AppUtils.dpPath + "?";
        startAndAwaitFetch();
        assertEquals(0, grid().getChildCount());
        // The saved back list is unchanged and still drawn, starting with the seventh kept entry.
        assertEquals(saved, PreferenceManager.getDefaultSharedPreferences(activity).getString(StartActivity.backListKey, null));
        assertEquals(names.size() - 6, backNames().size());
        assertEquals(names.get(6), backNames().get(0));
    }

    @Test
    public void savedListLoadsBackAsAppItems() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored under the key before the first save.
        assertNull(StartActivity.loadAppList(context, StartActivity.backListKey));
        AppItem app = new AppItem();
        app.setName("One");
        app.setUrl("http://one/");
        app.setImageUrl("http://one/icon.png");
        app.setAppUrl("market://one");
        ArrayList<AppItem> list = new ArrayList<>();
        list.add(app);
        StartActivity.saveAppList(context, StartActivity.backListKey, list);
        AppItem back = StartActivity.loadAppList(context, StartActivity.backListKey).get(0);
        assertEquals(Arrays.asList("One", "http://one/", "http://one/icon.png", "market://one"),
                Arrays.asList(back.getName(), back.getUrl(), back.getImageUrl(), back.getAppUrl()));
        // Saving under backListKey leaves mainListKey unset.
        assertNull(StartActivity.loadAppList(context, StartActivity.mainListKey));
    }

    /** How many messages the main looper holds from the given fragment's refresh loop. */
    private static int refreshLoops(Class<?> fragment) {
        StringBuilder dump = new StringBuilder();
        // Dumps the main looper queue and counts the messages whose callback is a nested or lambda
        // class of the fragment. Splitting with limit -1 keeps a trailing empty piece, so n
        // matches give n + 1 pieces.
        Looper.getMainLooper().dump(line -> dump.append(line).append('\n'), "");
        return dump.toString().split("callback=" + fragment.getName() + "\\$", -1).length - 1;
    }

    @Test
    public void aViewThatGoesEndsItsRefreshLoopAndDropsALateAd() {
        start();
        // Recreating replaces both fragments' views. One message each shows that the old views
        // stopped their loops and only the new ones run.
        controller.recreate();
        TestSupport.idle(100);
        assertEquals(1, refreshLoops(HomeFragment.class));
        assertEquals(1, refreshLoops(BackDataFragment.class));

        // A home view that goes before its ad arrives.
        HomeFragment late = new HomeFragment();
        activity = controller.get();
        // Adding the fragment and removing it at once gives a view that goes before its ad
        // arrives. The count stays at one, the recreated screen's own loop.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, late).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(late).commitNow();
        TestSupport.idle(100);
        assertEquals(1, refreshLoops(HomeFragment.class));
    }

    @Test
    public void anAnswerBrokenPartwayIsFetchedAgainOnResume() {
        // This path serves an answer cut off partway, which must leave the lists empty and nothing
        // saved.
        AppUtils.baseUrl = base + "partial/";
        startAndAwaitFetch();
        assertTrue(StartActivity.mainApps.isEmpty());
        assertNull(StartActivity.loadAppList(activity, StartActivity.mainListKey));

        AppUtils.baseUrl = base;
        // Restoring the base URL and then pausing and resuming must start a new fetch, which fills
        // the grid in server order.
        controller.pause().resume();
        TestSupport.waitFor(() -> grid().getChildCount() == 6);
        assertEquals(names.subList(0, 6), cellNames(grid()));
    }
}
