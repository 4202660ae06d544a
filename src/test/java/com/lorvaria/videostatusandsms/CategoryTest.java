/*
 * Robolectric tests of the home screen's category tiles and the category screen they open, run
 * against the shared content server from TestSupport. Each test starts with the static
 * HomeFragment.items cleared, because a tile's fetch fills that shared list and DPStatusActivity
 * builds its drawer and list fragment from it. Helpers tap a tile on a lazily started
 * StartActivity, open DPStatusActivity from an intent, draw frames so drawer animations advance,
 * and hold Volley's queue so a reply arrives after the screen is destroyed. Assertions compare the
 * parsed items with the JSON the server returns for the same path.
 */
package com.lorvaria.videostatusandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ApiPaths;
import com.RequestManager;
import com.android.volley.RequestQueue;
import com.AppItem;
import com.AppUtils;
import com.DpListFragment;
import com.FrameListFragment;
import com.HomeFragment;
import com.StatusItem;
import com.StatusListFragment;
import com.TestSupport;
import com.VideoListFragment;
import com.lorvaria.videostatusandsms.Fragments.FragmentDrawer;
import com.lorvaria.videostatusandsms.Ui.CreationActivity;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home tiles and the category screen: a tile fetches its category list and opens
 * DPStatusActivity with the list fragment for its title; offline and error toasts; My Photo's
 * permission; the drawer, the showcase hint and Back on the category screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Joined from its parts so the test can fetch the same JSON the Video Status tile is expected
     * to load.
     */
    private static final String VIDEO_PATH = ApiPaths.videoStatusPart1 + ApiPaths.videoStatusPart2
            + ApiPaths.videoStatusPart3 + ApiPaths.videoStatusPart4;
    private static final String HINDI_PATH = AppUtils.hindiStatusPart1 + AppUtils.hindiStatusPart2
            + AppUtils.hindiStatusPart3 + AppUtils.hindiStatusPart4;
    /**
     * Base URL of the shared server; tests that point AppUtils.baseUrl elsewhere build their URLs
     * from this.
     */
    private String base;
    /**
     * Started on the first tap and reused by later taps in the same test.
     */
    private StartActivity home;

    @Before
    public void setUp() throws Exception {
        // useServer also resets the app's base URL, undoing any change an earlier test made to
        // AppUtils.baseUrl.
        base = TestSupport.useServer();
        // items is static and shared, so leftovers from an earlier test would break the size
        // checks.
        HomeFragment.items.clear();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token; an empty body
            // would make next() throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Starts the home screen and taps a tile of HomeFragment, letting the bounce animation run. */
    private void tap(int tileId) {
        if (home == null) {
            home = Robolectric.buildActivity(StartActivity.class).setup().get();
        }
        // Clicks the tile in every HomeFragment found in the activity.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(tileId).performClick();
            }
        }
        // The click's request may still be in flight after this idle; callers wait for its results
        // with waitFor.
        TestSupport.idle(700);
    }

    private DPStatusActivity open(Intent intent) {
        DPStatusActivity activity = Robolectric.buildActivity(DPStatusActivity.class, intent).setup().get();
        TestSupport.idle(100);
        return activity;
    }

    /** Runs the looper for ms, drawing a frame each step, as the screen would (the drawer slides in frames). */
    private static void frames(Activity activity, long ms) {
        View decor = activity.getWindow().getDecorView();
        // Zero width or height would make createBitmap throw, so the activity must already be laid
        // out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 20) {
            TestSupport.idle(20);
            decor.draw(canvas);
        }
    }

    /**
     * The list fragment sits in the ddFrameFragment container; the drawer is a separate fragment.
     */
    private static Fragment shown(DPStatusActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.ddFrameFragment);
    }

    @Test
    public void tileFetchesItsCategoryAndOpensItsListScreen() throws Exception {
        // Parallel arrays, one column per tile: the title sent to DPStatusActivity, the server
        // path, the JSON keys each title's items are read from, and the fragment shown. Example:
        // the Video Status tile reads status_name, status_url and cat_thum and shows
        // VideoListFragment, while Hindi Status shares the name and url keys but reads thum and
        // shows StatusListFragment.
        int[] tiles = {R.id.llDP, R.id.llFrames, R.id.llStartStatus, R.id.llWallpaper, R.id.llOtherStatus};
        String[] titles = {"All DP", "Photo Frame", "Video Status", "Wallpaper", "Hindi Status"};
        String[] paths = {AppUtils.dpPath, AppUtils.framePath, VIDEO_PATH, AppUtils.wallpaperPath, HINDI_PATH};
        String[] nameKeys = {"dp_name", "frame_name", "status_name", "wall_name", "status_name"};
        String[] urlKeys = {"dp_url", "frame_url", "status_url", "wall_url", "status_url"};
        String[] thumbKeys = {"thum", "thum", "cat_thum", "thum", "thum"};
        Class<?>[] screens = {DpListFragment.class, FrameListFragment.class, VideoListFragment.class,
                DpListFragment.class, StatusListFragment.class};
        for (int t = 0; t < tiles.length; t++) {
            // Cleared per tile so each count reflects only that tile's fetch.
            HomeFragment.items.clear();
            tap(tiles[t]);
            ShadowActivity shadow = shadowOf(home);
            // The tile starts the screen only after its request returns, so the test waits for the
            // intent instead of checking at once.
            TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(DPStatusActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[t], intent.getStringExtra("dTitile"));
            assertEquals(0, intent.getIntExtra("dNumber", -1));

            // Fetched straight from the server as the expected list, compared item by item in
            // order.
            JSONArray expected = new JSONArray(fetch(base + paths[t]));
            assertEquals(titles[t], expected.length(), HomeFragment.items.size());
            for (int i = 0; i < expected.length(); i++) {
                JSONObject o = expected.getJSONObject(i);
                StatusItem item = HomeFragment.items.get(i);
                assertEquals(o.getString(nameKeys[t]), item.getName());
                assertEquals(o.getString(urlKeys[t]), item.getUrl());
                assertEquals(o.getString(thumbKeys[t]), item.getThumbnailUrl());
            }
            DPStatusActivity activity = open(intent);
            assertEquals(titles[t], screens[t], shown(activity).getClass());
            assertEquals(0, shown(activity).getArguments().getInt("position"));
            // The drawer list holds one row per parsed item.
            assertEquals(expected.length(), ((ListView) activity.findViewById(R.id.ddDrawerList)).getAdapter().getCount());
        }
    }

    @Test
    public void tileShowsToastOfflineAndOnServerError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored for the second half.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the tile shows the offline toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.llDP);
        assertEquals("Please Check the Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        // A path the server does not have: it answers 404.
        AppUtils.baseUrl = base + "no-such-folder/";
        tap(R.id.llWallpaper);
        // The error toast appears only once the 404 comes back, hence waitFor; items stays empty
        // because the failed response adds nothing.
        TestSupport.waitFor(() -> "Please try Again..!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(HomeFragment.items.isEmpty());
    }

    /** Answers the system permission dialog that the last tap opened, for every permission asked. */
    private void answerPermissionDialog(int result) {
        // The permission request is recorded as a started intent; replying to it with the
        // platform's names and results extras delivers the answer to the activity as the system
        // dialog would.
        Intent dialog = shadowOf(home).getNextStartedActivity();
        String[] names = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        // Every requested permission gets the same result.
        Arrays.fill(results, result);
        shadowOf(home).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void myPhotoOpensSavedItemsOnlyAfterGrant() {
        tap(R.id.llMyPhoto);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // The request holds at least two permissions, and the second must be write storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
        answerPermissionDialog(PackageManager.PERMISSION_DENIED);
        // A denial starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(R.id.llMyPhoto);
        answerPermissionDialog(PackageManager.PERMISSION_GRANTED);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("OK", false));

        // Once held, no request is made and the screen opens at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Kept to show the next tap makes no new request: the same object must still be the last
        // one.
        ShadowActivity.PermissionsRequest last = shadowOf(home).getLastRequestedPermission();
        tap(R.id.llMyPhoto);
        assertSame(last, shadowOf(home).getLastRequestedPermission());
        assertEquals(CreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private DPStatusActivity openCategory(String title, String path) throws Exception {
        // Fills HomeFragment.items the way a tile would, without the home screen, then opens the
        // category at its first item.
        new HomeFragment().parseItems(new JSONArray(fetch(AppUtils.buildUrl(path))), title);
        return open(new Intent(RuntimeEnvironment.getApplication(), DPStatusActivity.class)
                .putExtra("dTitile", title).putExtra("dNumber", 0));
    }

    @Test
    public void categoryScreenDrawerShowcaseAndPromo() throws Exception {
        // A saved app list makes the category screen show a promo dialog, found below by its
        // promoName view among the shown dialogs.
        AppItem app = new AppItem();
        app.setName("Promoted");
        StartActivity.saveAppList(RuntimeEnvironment.getApplication(), StartActivity.mainListKey,
                new ArrayList<>(Arrays.asList(app)));
        DPStatusActivity activity = openCategory("All DP", AppUtils.dpPath);
        String promo = null;
        // If several showing dialogs have a promoName, the last one in the list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.promoName) != null) {
                promo = ((TextView) dialog.findViewById(R.id.promoName)).getText().toString();
            }
        }
        assertEquals("Promoted", promo);

        // The hint appears after its delay over the screen; a tap dismisses it.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertNull(decor.findViewById(R.id.showcaseTitle));
        TestSupport.idle(3000);
        TextView hint = decor.findViewById(R.id.showcaseTitle);
        // The hint's title is the category title followed by " Category".
        assertEquals("All DP Category", hint.getText());
        decor.findViewById(R.id.showcaseRoot).performClick();
        assertNull(decor.findViewById(R.id.showcaseTitle));

        // The drawer lists the category's items; a tap loads that one and closes the drawer.
        FragmentDrawer drawer = (FragmentDrawer) activity.getSupportFragmentManager().findFragmentById(R.id.ddFragmentDrawer);
        drawer.openDrawer();
        frames(activity, 500);
        assertTrue(drawer.isDrawerOpen());
        ListView list = activity.findViewById(R.id.ddDrawerList);
        assertEquals(HomeFragment.items.size(), list.getAdapter().getCount());
        // Row 1 is built straight from the adapter; its text is # plus the category title, and
        // tapping its card should switch to item 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("#All DP", ((TextView) row.findViewById(R.id.ddText)).getText().toString());
        row.findViewById(R.id.cvApp).performClick();
        frames(activity, 500);
        assertFalse(drawer.isDrawerOpen());
        assertEquals(DpListFragment.class, shown(activity).getClass());
        // The replacement fragment receives position 1 and that item's name as its title.
        assertEquals(1, shown(activity).getArguments().getInt("position"));
        assertEquals(HomeFragment.items.get(1).getName(), shown(activity).getArguments().getString("title"));
    }

    @Test
    public void backReachesTheShownListUnlessABackStackEntryIsPending() throws Exception {
        DPStatusActivity activity = openCategory("Video Status", VIDEO_PATH);
        FragmentDrawer drawer = (FragmentDrawer) activity.getSupportFragmentManager().findFragmentById(R.id.ddFragmentDrawer);
        // A pending back stack entry is popped first; the list is not asked.
        activity.getSupportFragmentManager().beginTransaction().hide(drawer).addToBackStack(null).commit();
        // Lets the committed transaction run so Back finds the entry.
        TestSupport.idle(100);
        activity.onBackPressed();
        frames(activity, 500);
        // The entry was popped and the drawer stayed closed, showing the list fragment was not
        // asked.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(drawer.isDrawerOpen());
        // Then VideoListFragment handles Back: its first Back opens the drawer, the next one closes it.
        activity.onBackPressed();
        frames(activity, 500);
        assertTrue(drawer.isDrawerOpen());
        activity.onBackPressed();
        frames(activity, 500);
        assertFalse(drawer.isDrawerOpen());
        // Neither Back finished the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void parseItemsReadsEachTitlesKeysAndBuildUrlKeepsFullUrls() throws Exception {
        HomeFragment home = new HomeFragment();
        // One JSON object carries every key any title reads, so each case shows which keys that
        // title picks; org.json accepts the single quotes.
        String all = "{'dp_name':'d','dp_url':'du','frame_name':'f','frame_url':'fu','status_name':'s',"
                + "'status_url':'su','wall_name':'w','wall_url':'wu','thum':'t','cat_thum':'ct','check':'new','data':'ad'}";
        // Columns are the title, then the expected name, url, thumbnail and new label; the ad text
        // is ad in all cases. Example: Video Status reads status_name and cat_thum and leaves the
        // new label null, unlike the other four.
        String[][] cases = {{"All DP", "d", "du", "t", "new"}, {"Photo Frame", "f", "fu", "t", "new"},
                {"Hindi Status", "s", "su", "t", "new"}, {"Wallpaper", "w", "wu", "t", "new"},
                {"Video Status", "s", "su", "ct", null}};
        for (String[] c : cases) {
            // Each parse replaces the list, so item 0 is the one just parsed.
            home.parseItems(new JSONArray("[" + all + "]"), c[0]);
            StatusItem item = HomeFragment.items.get(0);
            assertEquals(c[0], Arrays.asList(c[1], c[2], c[3], c[4], "ad"),
                    Arrays.asList(item.getName(), item.getUrl(), item.getThumbnailUrl(), item.getNewLabel(), item.getAdText()));
        }
        // A missing key leaves only its field unset; the list holds the latest category only.
        home.parseItems(new JSONArray("[{'dp_name':'a'},{'dp_name':'b','thum':'t'}]"), "All DP");
        assertEquals(2, HomeFragment.items.size());
        // The first object lacks thum, so only its thumbnail is null.
        assertNull(HomeFragment.items.get(0).getThumbnailUrl());
        assertEquals("b", HomeFragment.items.get(1).getName());

        // buildUrl prefixes a relative path with the base URL and returns http and https URLs
        // unchanged.
        assertEquals(base + AppUtils.dpPath, AppUtils.buildUrl(AppUtils.dpPath));
        assertEquals("https://example.org/x.json", AppUtils.buildUrl("https://example.org/x.json"));
        assertEquals("http://example.org/x.json", AppUtils.buildUrl("http://example.org/x.json"));
    }

    /** Runs send while Volley's queue is held, then leave, then lets the one reply land. */
    private static void leaveBeforeTheReply(Runnable send, Runnable leave) {
        // Stopping the queue holds the request back until leave has run, so its reply or error is
        // delivered to a destroyed screen; the listener counts finished requests so the wait ends
        // once that one has been handled.
        RequestQueue queue = RequestManager.getInstance().getRequestQueue();
        AtomicInteger finished = new AtomicInteger();
        queue.addRequestFinishedListener(request -> finished.incrementAndGet());
        queue.stop();
        send.run();
        leave.run();
        queue.start();
        // No assertion follows: the test passes if handling the late reply throws nothing.
        TestSupport.waitFor(() -> finished.get() == 1);
    }

    @Test
    public void aReplyOrErrorLandingAfterTheUserLeftIsDropped() throws Exception {
        // A working server and a missing folder, so both the success and the error path run after
        // the home screen is destroyed.
        for (String server : new String[]{base, base + "missing/"}) {
            AppUtils.baseUrl = server;
            ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
            home = controller.get();
            leaveBeforeTheReply(() -> tap(R.id.llDP), () -> controller.pause().stop().destroy());
        }
        AppUtils.baseUrl = base;
        // Then the category screen's own request, for two titles, once with a working item URL and
        // once with one that answers 404.
        String[][] screens = {{"All DP", AppUtils.dpPath}, {"Hindi Status", HINDI_PATH}};
        for (String[] screen : screens) {
            for (boolean fails : new boolean[]{false, true}) {
                new HomeFragment().parseItems(new JSONArray(fetch(base + screen[1])), screen[0]);
                if (fails) {
                    // Item 0 is the one opened, so pointing it at a missing file makes its request
                    // fail.
                    HomeFragment.items.get(0).setUrl(base + "missing.json");
                }
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), DPStatusActivity.class)
                        .putExtra("dTitile", screen[0]).putExtra("dNumber", 0);
                ActivityController<DPStatusActivity> controller = Robolectric.buildActivity(DPStatusActivity.class, intent);
                // setup sends the screen's request while the queue is held, and the activity is
                // destroyed before it is answered.
                leaveBeforeTheReply(controller::setup, () -> controller.pause().stop().destroy());
            }
        }
    }
}
