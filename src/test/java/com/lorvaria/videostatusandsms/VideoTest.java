/*
 * Drives the video category screen and the video player under Robolectric against a test server.
 * setUp fills HomeFragment's static item list from the video categories. openList can repoint
 * category 0 at another feed file, fetches that feed for comparison and opens DPStatusActivity on
 * it. play() taps a row, hands the started intent to a new VideoPlayActivity and waits for
 * playback, with a ShadowMediaPlayer clip registered for the row's URL. Tests then check search,
 * fast scroll, the order of Back steps, fullscreen, download broadcasts, related videos and
 * recreated views against the fetched feed. Static counters and download ids are cleared first
 * because they outlive each activity.
 */
package com.lorvaria.videostatusandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ApiPaths;
import com.AppUtils;
import com.HomeFragment;
import com.TestSupport;
import com.VideoAdapter;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;
import com.lorvaria.videostatusandsms.Ui.VideoPlayActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The "Video Status" category screen and the player, as the user meets them: the list of a
 * category's feed with search, fast scroll, go-to-top and its Back steps; a tap opens the player,
 * which plays, goes fullscreen, downloads and plays related videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The feed category 0 points at, fetched by openList so assertions can compare rows with its
     * "title", "size", "url" and "thum" keys.
     */
    private JSONArray feed;
    private DPStatusActivity activity;
    private RecyclerView list;
    /**
     * Kept so a test can push a configuration change into the player that play() built.
     */
    private ActivityController<VideoPlayActivity> playerController;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        // clickCount and downloadIds are static, so without clearing them a click or download id
        // from an earlier test would leak into this one.
        VideoAdapter.clickCount = 0;
        VideoPlayActivity.downloadIds.clear();
        String path = ApiPaths.videoStatusPart1 + ApiPaths.videoStatusPart2
                + ApiPaths.videoStatusPart3 + ApiPaths.videoStatusPart4;
        // Must run before openList, which reads HomeFragment.items.get(0).
        new HomeFragment().parseItems(new JSONArray(fetch(AppUtils.buildUrl(path))), "Video Status");
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Opens the category screen on category 0, optionally pointed at another feed first. */
    private void openList(String feedPath) throws Exception {
        // A null path keeps the category's own feed; any other path replaces the URL of item 0
        // before both the fetch and the screen use it.
        if (feedPath != null) {
            HomeFragment.items.get(0).setUrl(AppUtils.buildUrl(feedPath));
        }
        feed = new JSONArray(fetch(HomeFragment.items.get(0).getUrl()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DPStatusActivity.class)
                .putExtra("dTitile", "Video Status").putExtra("dNumber", 0);
        activity = Robolectric.buildActivity(DPStatusActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.dRecyclerviewSongList);
        // The item count must equal the feed length and at least one row must be laid out before
        // rows can be read or tapped.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == feed.length() && list.getChildCount() > 0);
        // Clears intents started while opening, so the first intent a test reads comes from its
        // own tap.
        shadowOf(activity).clearNextStartedActivities();
    }

    private SearchView searchView() {
        Toolbar toolbar = activity.findViewById(R.id.ddToolbar);
        // The search field is the action view of the toolbar's search menu item.
        return (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
    }

    private String rowName(RecyclerView rv, int child) {
        return ((TextView) rv.getChildAt(child).findViewById(R.id.ddVideoName)).getText().toString();
    }

    /** Taps a row of the list and opens the player with the intent it started. */
    private VideoPlayActivity play(int row) throws Exception {
        // The tap must start an intent, or started is null and the next line throws.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Registers a 5000 ms clip with a 100 ms preparation delay for exactly the URL the player
        // will load, so the shadow media player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(started.getStringExtra("dVideoURL")),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        playerController = Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
        VideoPlayActivity player = playerController.get();
        TestSupport.waitFor(() -> isPlaying(player));
        return player;
    }

    private static boolean isPlaying(VideoPlayActivity player) {
        return ((com.lorvaria.videostatusandsms.Player.UniversalVideoView) player.findViewById(R.id.videoView)).isPlaying();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsFeedSearchFiltersAndTapOpensPlayer() throws Exception {
        openList(null);
        assertEquals(feed.getJSONObject(0).getString("title"), rowName(list, 0));
        assertEquals(feed.getJSONObject(0).getString("size") + " MB",
                ((TextView) list.getChildAt(0).findViewById(R.id.ddVideoSize)).getText().toString());
        // a feed item with an empty size shows none
        for (int i = 0; i < feed.length(); i++) {
            if (feed.getJSONObject(i).getString("size").isEmpty()) {
                assertEquals(View.GONE, list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ddVideoSize).getVisibility());
            }
        }

        String wanted = feed.getJSONObject(1).getString("title");
        searchView().setIconified(false);
        // Dropping the first two characters and upper-casing shows the filter matches any part of
        // a title regardless of case. For example, "Sad Song" becomes "D SONG". Only that one item
        // may match, as the count of 1 below requires.
        searchView().setQuery(wanted.substring(2).toUpperCase(), false);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TestSupport.idle(100);
        assertEquals(wanted, rowName(list, 0));
        // Clearing the query restores every row, so all feed items must fit on screen at once.
        searchView().setQuery("", false);
        TestSupport.waitFor(() -> list.getChildCount() == feed.length());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the tapped item's url, title, thum and size under the dVideo keys the
        // player reads.
        assertEquals(feed.getJSONObject(2).getString("url"), started.getStringExtra("dVideoURL"));
        assertEquals(feed.getJSONObject(2).getString("title"), started.getStringExtra("dVideoNAME"));
        assertEquals(feed.getJSONObject(2).getString("thum"), started.getStringExtra("dVideoTHUMB"));
        assertEquals(feed.getJSONObject(2).getString("size"), started.getStringExtra("dVideoSIZE"));
    }

    @Test
    public void offlineTapToastsInsteadOfOpeningPlayer() throws Exception {
        openList(null);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap must show a toast and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Check Intenet Connection ..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fastScrollerDragScrollsAndGoToTopReturns() throws Exception {
        // The long feed is needed so the list can scroll and the go-to-top button has a reason to
        // appear.
        openList("video_feed_long.json");
        FloatingActionButton fab = activity.findViewById(R.id.dFabGoToTop);
        View scroller = activity.findViewById(R.id.fastscroll);
        assertNotEquals(View.VISIBLE, fab.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch on the scroller's bottom pixel row, just inside its right edge, asks for the end
        // of the list.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                scroller.getWidth() - 2, scroller.getHeight() - 1, 0);
        assertTrue(scroller.dispatchTouchEvent(down));
        TestSupport.idle(500);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        // After the half second the last feed item is visible, which proves the drag scrolled all
        // the way.
        assertEquals(feed.length() - 1, lm.findLastVisibleItemPosition());
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        TestSupport.idle(1000);
        assertEquals(0, lm.findFirstVisibleItemPosition());
        // Back at the top, the button hides again.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void backCollapsesSearchThenOpensDrawerOnceThenRateDialogNoLeaves() throws Exception {
        openList(null);
        DrawerLayout drawer = activity.findViewById(R.id.dDrawerLayout);
        searchView().setIconified(false);
        // The first Back only collapses the open search and leaves the drawer closed.
        activity.onBackPressed();
        assertTrue(searchView().isIconified());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // the drawer's slide runs in computeScroll, which the draw pass calls on a device
        activity.onBackPressed();
        TestSupport.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        activity.onBackPressed();
        TestSupport.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.START);
        });

        // The fourth Back shows the rate dialog instead of opening the drawer a second time.
        activity.onBackPressed();
        TestSupport.idle(500);
        assertFalse("the drawer opens only once", drawer.isDrawerOpen(Gravity.START));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals("Please Rate us on Play Store..", shadowOf(rate).getMessage().toString());
        int shown = ShadowDialog.getShownDialogs().size();

        // The negative button finishes the activity without showing any further dialog, which the
        // unchanged dialog count confirms.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(100);
        assertTrue(activity.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void playerPlaysAndBackLeavesFullscreenFirst() throws Exception {
        openList(null);
        VideoPlayActivity player = play(0);
        assertEquals(feed.getJSONObject(0).getString("title"), text(player, R.id.ddVideoName));
        assertEquals(feed.getJSONObject(0).getString("title"), player.actionBar().getTitle().toString());
        assertEquals(feed.getJSONObject(0).getString("size") + " MB", text(player, R.id.ddVideoSize));
        float rating = ((RatingBar) player.findViewById(R.id.ddRating)).getRating();
        // The rating shown is accepted anywhere from 3 to 5, not one fixed value.
        assertTrue(rating >= 3.0f && rating <= 5.0f);
        // While playing, the toggle shows the pause label.
        assertEquals(player.getString(R.string.video_pause), text(player, R.id.video_play_pause));

        // Two rounds check that fullscreen can be entered again after Back has left it.
        for (int time = 0; time < 2; time++) {
            player.findViewById(R.id.video_fullscreen).performClick();
            // hiding the status bar changes the screen size but not the orientation
            Configuration config = new Configuration(player.getResources().getConfiguration());
            // The first round raises the screen height by 24 dp and the second lowers it again, so
            // each round delivers a real change while the orientation stays the same.
            config.screenHeightDp += time == 0 ? 24 : -24;
            playerController.configurationChange(config);
            assertTrue(player.isFullscreen);
            assertFalse(player.actionBar().isShowing());
            assertEquals(View.GONE, player.findViewById(R.id.ddBottomLayout).getVisibility());

            player.onBackPressed();
            // Back in fullscreen only leaves fullscreen, and the activity stays open.
            assertFalse(player.isFinishing());
            assertFalse(player.isFullscreen);
            TestSupport.waitFor(() -> player.actionBar().isShowing());
            assertEquals(View.VISIBLE, player.findViewById(R.id.ddBottomLayout).getVisibility());
        }
        // Once out of fullscreen, Back finishes the player.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadEnqueuesShowsSnackbarAndToastsOnlyForItsId() throws Exception {
        openList(null);
        VideoPlayActivity player = play(1);
        player.findViewById(R.id.ddBtnDownload).performClick();
        TestSupport.idle(500);
        DownloadManager dm = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id = VideoPlayActivity.downloadIds.get(0);
        // The single request's URI is the tapped item's feed url, and downloadIds holds the id the
        // download manager returned.
        assertEquals(feed.getJSONObject(1).getString("url"), shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
        assertEquals("Download Start !", text(player, android.support.design.R.id.snackbar_text));

        // Resets the toast record, so the count of 0 below covers only the foreign broadcast.
        ShadowToast.reset();
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        TestSupport.idle(100);
        assertEquals(0, ShadowToast.shownToastCount());
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestSupport.idle(100);
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relatedTapsPlayTheRowShownWithItsSize() throws Exception {
        openList("video_feed_long.json");
        VideoPlayActivity player = play(0);
        View sizeView = player.findViewById(R.id.ddVideoSize);
        // The long feed's first item has an empty size, so its size view starts hidden.
        assertEquals("the first video has no size", View.GONE, sizeView.getVisibility());
        RecyclerView related = player.findViewById(R.id.dRelatedVideos);
        // Three taps on the first related row check that each switch updates the name, the title
        // and the size view, then plays again.
        for (int tap = 0; tap < 3; tap++) {
            TestSupport.waitFor(() -> related.getChildCount() > 0);
            String name = rowName(related, 0);
            related.getChildAt(0).performClick();
            assertEquals(name, text(player, R.id.ddVideoName));
            assertEquals(name, player.actionBar().getTitle().toString());
            String size = "";
            for (int i = 0; i < feed.length(); i++) {
                // Without a break, the last feed item with a matching title supplies the size.
                if (feed.getJSONObject(i).getString("title").equals(name)) {
                    size = feed.getJSONObject(i).getString("size");
                }
            }
            assertEquals(size.isEmpty() ? View.GONE : View.VISIBLE, sizeView.getVisibility());
            if (!size.isEmpty()) {
                assertEquals(size + " MB", text(player, R.id.ddVideoSize));
            }
            TestSupport.waitFor(() -> isPlaying(player));
        }
    }

    @Test
    public void aFailedLoadHidesItsProgressAndAViewMadeAgainListsTheFeedOnce() throws Exception {
        openList(null);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.ddFrameFragment);
        // Detaching and re-attaching rebuilds the fragment's view, and the count must equal the
        // feed length rather than doubling.
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        RecyclerView again = activity.findViewById(R.id.dRecyclerviewSongList);
        TestSupport.waitFor(() -> again.getAdapter().getItemCount() > 0);
        TestSupport.idle(500);
        assertEquals(feed.length(), again.getAdapter().getItemCount());

        // A second screen opened on a missing feed must not leave a loading dialog on screen once
        // loading fails.
        HomeFragment.items.get(0).setUrl(AppUtils.buildUrl("video_missing.json"));
        Robolectric.buildActivity(DPStatusActivity.class, activity.getIntent()).setup();
        TestSupport.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }
}
