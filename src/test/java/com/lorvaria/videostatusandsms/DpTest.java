/*
 * Robolectric tests drive DPStatusActivity the way the home tiles open it, against the server that
 * TestSupport.useServer sets up. open fetches a category feed, parses it into HomeFragment.items,
 * starts the activity on the first entry and waits until the grid holds as many cells as that
 * entry's feed has elements. Each test then opens the viewer through openViewer and works its
 * buttons, checking pager position, saved files, started intents, toasts and dialogs. setUp resets
 * the static DpListFragment list and click counter, because static state outlives one activity and
 * would leak between tests.
 */
package com.lorvaria.videostatusandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.AppUtils;
import com.DpListFragment;
import com.DpViewFragment;
import com.HomeFragment;
import com.RatingDialog;
import com.TestSupport;
import com.lorvaria.videostatusandsms.Ui.CreationActivity;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * DP and wallpaper screens (job 5), run from DPStatusActivity as the home tiles open it.
 */
@RunWith(RobolectricTestRunner.class)
public class DpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DPStatusActivity activity;
    private GridView grid;
    /**
     * Element count of the first entry's feed, read straight from the server in open; grid and
     * pager counts are checked against it.
     */
    private int feedSize;

    @Before
    public void setUp() throws Exception {
        // Called before anything else, since every test reads feeds and images through URLs built
        // by AppUtils.
        TestSupport.useServer();
        DpListFragment.dpItems.clear();
        // The rating test counts dialogs from zero, so the counter for viewer opens must start at
        // zero in every test.
        DpListFragment.clickCount = 0;
        // Granted up front so the download tests do not depend on a runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Fills HomeFragment.items as the home tile does, opens its first category, waits for the grid. */
    private void open(String title, String categoryPath) throws Exception {
        // parseItems fills the static HomeFragment.items from the category JSON; item 0's URL is
        // then the feed the activity loads.
        new HomeFragment().parseItems(new JSONArray(fetch(AppUtils.buildUrl(categoryPath))), title);
        // Sized independently of the app, so the grid count below is checked against the server
        // rather than against the app's own parsing.
        feedSize = new JSONArray(fetch(HomeFragment.items.get(0).getUrl())).length();
        // The extras give the title and an index into HomeFragment.items; the key names are used
        // as they stand, and index 0 picks the feed just sized.
        Intent intent = new Intent(app, DPStatusActivity.class).putExtra("dTitile", title).putExtra("dNumber", 0);
        activity = Robolectric.buildActivity(DPStatusActivity.class, intent).setup().get();
        grid = (GridView) activity.findViewById(R.id.ddGridView);
        // Loading finishes later than setup, so the test polls until the adapter exists and its
        // count equals feedSize.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == feedSize);
    }

    /** Taps a grid cell and returns the viewer's root view. */
    private View openViewer(int position) {
        // performItemClick accepts a null view; position and id are both the cell index.
        grid.performItemClick(null, position, position);
        // Idling lets the fragment transaction commit before the viewer is looked up.
        TestSupport.idle(100);
        DpViewFragment viewer = (DpViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ddFrameFragment);
        return viewer.getView();
    }

    /** Taps, then lets the collector run: Picasso holds its Targets weakly. */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Forcing a collection right after the click means an image load whose target nobody still
        // references is lost every time, instead of only sometimes.
        System.gc();
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly; returns
     * null if there is none. Dialog buttons and messages are found this way from the root view.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gridListsTheFeedAndATapOpensTheViewerThatStepsLeftAndRight() throws Exception {
        open("All DP", AppUtils.dpPath);
        assertTrue(feedSize > 2);
        View root = openViewer(1);
        ViewPager pager = (ViewPager) root.findViewById(R.id.ddViewPagerSwipe);
        assertEquals(feedSize, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Starting at 1: left goes to 0, a second left stays at 0 because the first page is the
        // lower bound, and right returns to 1.
        int[][] steps = {{R.id.ddLeft, 0}, {R.id.ddLeft, 0}, {R.id.ddRight, 1}};
        for (int[] step : steps) {
            tap(root, step[0]);
            TestSupport.idle(500);
            assertEquals(step[1], pager.getCurrentItem());
        }
        // feedSize right taps from page 1 would reach index feedSize + 1 without a bound; with 5
        // items that is 6, so the check that the pager ends at 4 proves it stops at the last page.
        for (int i = 1; i < feedSize + 1; i++) {
            tap(root, R.id.ddRight);
            TestSupport.idle(500);
        }
        assertEquals(feedSize - 1, pager.getCurrentItem());
    }

    @Test
    public void downloadSavesAJpegInTheFolderOfItsKindAndCheckOpensThatTab() throws Exception {
        // Each row holds the title, the category path, the folder under external storage, and the
        // Value extra expected for CreationActivity (0 for DP, 1 for wallpaper).
        String[][] kinds = {{"All DP", AppUtils.dpPath, AppUtils.DP_FOLDER, "0"},
                {"Wallpaper", AppUtils.wallpaperPath, AppUtils.WALLPAPER_FOLDER, "1"}};
        for (String[] kind : kinds) {
            open(kind[0], kind[1]);
            View root = openViewer(0);
            File dir = new File(Environment.getExternalStorageDirectory(), kind[2]);
            tap(root, R.id.dDownload);
            TestSupport.waitFor(() -> findText(root.getRootView(), "Download Complete !") != null);
            File[] saved = dir.listFiles();
            // Exactly one file means the folder held nothing else; the file is deleted after the
            // check so the next row starts from an empty folder.
            assertEquals(1, saved.length);
            try (InputStream in = new FileInputStream(saved[0])) {
                // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved bytes are JPEG
                // whatever the file is named.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
            saved[0].delete();
            // Check lives in the completion dialog and must start CreationActivity on the tab that
            // matches the kind.
            findText(root.getRootView(), "Check").performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(CreationActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Integer.parseInt(kind[3]), started.getIntExtra("Value", -1));
        }
    }

    @Test
    public void setAsAndShareStartChoosersAndMissingWhatsAppShowsAToast() throws Exception {
        open("All DP", AppUtils.dpPath);
        View root = openViewer(0);
        // Resource ids are stored as strings so both columns fit one String array; they are parsed
        // back before tapping.
        String[][] actions = {{String.valueOf(R.id.dSetAs), Intent.ACTION_ATTACH_DATA},
                {String.valueOf(R.id.ddShare), Intent.ACTION_SEND}};
        for (String[] action : actions) {
            tap(root, Integer.parseInt(action[0]));
            // The chooser start happens asynchronously, so the test waits for it instead of
            // checking at once.
            TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real intent: ATTACH_DATA for set-as, SEND for share.
            Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(action[1], target.getAction());
        }
        // With checkActivities on, starting an intent that no installed activity resolves fails,
        // so the messaging-app button takes its not-installed path.
        shadowOf(app).checkActivities(true);
        tap(root, R.id.ddWhatsApp);
        TestSupport.waitFor(() -> "WhatsApp doesn't installed".equals(ShadowToast.getTextOfLatestToast()));
        // The failed start leaves no recorded activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Counts only RatingDialog instances among every dialog shown so far in the test.
     */
    private int ratingDialogsShown() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof RatingDialog ? 1 : 0;
        }
        return n;
    }

    /**
     * Sets the stars before submitting, so the dialog sees that rating when it decides what to do.
     */
    private static void rateAndSubmit(Dialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(R.id.ratingDialogBar)).setRating(stars);
        dialog.findViewById(R.id.ratingDialogSubmit).performClick();
    }

    @Test
    public void viewerAsksForARatingEveryFifthTimeAndOnlyAHighOneOpensTheStore() throws Exception {
        open("All DP", AppUtils.dpPath);
        // Each round has five opens: the first four add no dialog and the fifth adds one, so the
        // count is round before the fifth open and round + 1 after it.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 4; i++) {
                openViewer(0);
            }
            assertEquals(round, ratingDialogsShown());
            openViewer(0);
            assertEquals(round + 1, ratingDialogsShown());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Round 0 gives 2 stars and starts nothing; round 1 gives 3 and opens this package's
            // store page, so the store cut-off lies above 2 and at most 3.
            rateAndSubmit(dialog, round == 0 ? 2.0F : 3.0F);
            // Submitting closes the dialog whether or not the store opens.
            assertFalse(dialog.isShowing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (round == 0) {
                assertNull(started);
            } else {
                assertEquals("market://details?id=" + app.getPackageName(), started.getDataString());
            }
        }
        // Without a session count the dialog shows on every call; the listener gets the rating.
        int before = ratingDialogsShown();
        StringBuilder submitted = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            // Built directly with a threshold of 4, outside the viewer's counting.
            new RatingDialog.RatingDialogBuilder(activity).setThreshold(4.0F)
                    .setListener(submitted::append).build().show();
        }
        assertEquals(before + 2, ratingDialogsShown());
        rateAndSubmit(ShadowDialog.getLatestDialog(), 4.0F);
        // A single "4.0" shows the listener ran once, for the submitted dialog only, with the
        // chosen rating.
        assertEquals("4.0", submitted.toString());
    }

    @Test
    public void aDownloadThatCannotFinishClaimsNoSuccessAndLeavesNoProgress() throws Exception {
        open("All DP", AppUtils.dpPath);
        String image = DpListFragment.dpItems.get(0).getUrl();
        // Appending .missing makes the image URL fail on the test server; the real URL is restored
        // for the next case.
        DpListFragment.dpItems.get(0).setUrl(image + ".missing");
        View root = openViewer(0);
        tap(root, R.id.dDownload);
        TestSupport.waitFor(() -> "Check Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog was shown and has been dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A file where the DP folder should be: nothing can be written.
        DpListFragment.dpItems.get(0).setUrl(image);
        File dir = new File(Environment.getExternalStorageDirectory(), AppUtils.DP_FOLDER);
        dir.getParentFile().mkdirs();
        // createNewFile leaves a plain file where the folder belongs, so the folder cannot be
        // created and the save fails.
        assertTrue(dir.createNewFile());
        tap(root, R.id.dDownload);
        TestSupport.waitFor(() -> "Download Failed !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(findText(root.getRootView(), "Download Complete !"));
        // Removed so the last case can create the folder.
        dir.delete();

        // The user leaves the viewer while the file is written.
        List<Runnable> saves = new ArrayList<>();
        // AsyncTask work is queued rather than run, so the test decides when the save runs
        // relative to leaving the viewer.
        ShadowPausedAsyncTask.overrideExecutor(saves::add);
        tap(root, R.id.dDownload);
        TestSupport.waitFor(() -> !saves.isEmpty());
        saves.get(0).run();
        // The viewer is popped immediately after the save runs, as a user leaving the screen
        // would.
        activity.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.idle(100);
        // The folder was deleted above, so the one file it now holds was written by this save even
        // though the viewer was gone.
        assertEquals(1, dir.listFiles().length);
    }
}
