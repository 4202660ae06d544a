/*
 * Drives the text-status category screen under Robolectric against a test server and checks it
 * against the raw feed. setUp fills HomeFragment's static item list, resolves category 0's feed
 * URL and records that feed's texts. Every test compares those texts with what the list, the swipe
 * viewer, the clipboard or a started intent shows. The helpers share the activity field, so open()
 * or openList() must run before viewer(), shownPage() or press(). Static counters in
 * StatusListFragment are reset first because they outlive each activity.
 */
package com.lorvaria.videostatusandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.AppUtils;
import com.HomeFragment;
import com.StatusListFragment;
import com.StatusViewFragment;
import com.TestSupport;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Text statuses as the user meets them: the "Hindi Status" category screen lists the feed's
 * texts; a tap opens the swipe viewer whose buttons move, copy, share and send to WhatsApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Set by open() and read by every viewer and button helper, so it is null until a test opens
     * the screen.
     */
    private DPStatusActivity activity;
    /** The texts of category 0's feed, in feed order ("status" over "status_name"). */
    private List<String> texts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must be in use before any fetch below, because both URLs are built against
        // it.
        TestSupport.useServer();
        // statusList and clickCount are static, so without this reset rows and clicks from an
        // earlier test would carry into this one.
        StatusListFragment.statusList.clear();
        StatusListFragment.clickCount = 0;
        String path = AppUtils.hindiStatusPart1 + AppUtils.hindiStatusPart2
                + AppUtils.hindiStatusPart3 + AppUtils.hindiStatusPart4;
        // parseItems fills the static HomeFragment.items, so items.get(0) exists on the next line
        // and holds the entry the screen opened with dNumber 0 is expected to load.
        new HomeFragment().parseItems(new JSONArray(fetch(AppUtils.buildUrl(path))), "Hindi Status");
        JSONArray feed = new JSONArray(fetch(HomeFragment.items.get(0).getUrl()));
        for (int i = 0; i < feed.length(); i++) {
            JSONObject o = feed.getJSONObject(i);
            // When an item has both keys, "status" is taken. An item with neither key makes
            // getString throw, which fails setUp rather than recording a blank text.
            texts.add(o.has("status") ? o.getString("status") : o.getString("status_name"));
        }
    }

    /**
     * Reads the whole response as one UTF-8 string, and try-with-resources closes the stream even
     * if reading fails.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter matches only at the start of input, so next() returns everything
            // as one token; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DPStatusActivity.class)
                .putExtra("dTitile", "Hindi Status").putExtra("dNumber", 0);
        // setup() runs the activity through create, start, resume and visible, so its fragments
        // and views exist when this returns.
        activity = Robolectric.buildActivity(DPStatusActivity.class, intent).setup().get();
    }

    /** Opens the screen and waits until the list shows every row of the feed. */
    private ListView openList() {
        open();
        final ListView list = (ListView) activity.findViewById(R.id.ddListStatus);
        // The condition needs every feed row laid out at once, so it holds only while the whole
        // feed fits on screen.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == texts.size());
        return list;
    }

    private static String rowText(ListView list, int row) {
        // Indexes by child, which matches the adapter position only while the list is scrolled to
        // the top.
        return ((TextView) list.getChildAt(row).findViewById(R.id.ddTextStatus)).getText().toString();
    }

    /**
     * Returns the first StatusViewFragment attached to the activity, or null once Back has removed
     * it.
     */
    private StatusViewFragment viewer() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatusViewFragment) {
                return (StatusViewFragment) f;
            }
        }
        return null;
    }

    /** Taps a row and waits until the viewer shows a page. */
    private void tap(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // Waits for both conditions because the fragment can be attached before its pager has laid
        // out a page.
        TestSupport.waitFor(() -> viewer() != null && shownPage() != null);
    }

    /** The page the pager shows: the child at its scroll position. */
    private View shownPage() {
        ViewPager pager = (ViewPager) viewer().getView().findViewById(R.id.ddViewPagerSwipe);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is in view when its left edge equals the pager's scroll offset. For example,
            // with 480-pixel pages, the third page sits at left 960 and is shown when getScrollX()
            // is 960. The width check skips children that are not laid out yet.
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    private String shownText() {
        return ((TextView) shownPage().findViewById(R.id.ddEditStatusText)).getText().toString();
    }

    /** Taps a viewer button and lets half a second of frames pass (drawing runs the page scroll). */
    private void press(int id) {
        viewer().getView().findViewById(id).performClick();
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out; a zero
        // width or height makes createBitmap throw IllegalArgumentException.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888));
        // Drawing calls the pager's computeScroll, which advances its page animation: 25 frames of
        // 20 ms give the half second.
        for (int frame = 0; frame < 25; frame++) {
            window.draw(canvas);
            TestSupport.idle(20);
        }
    }

    @Test
    public void listShowsTheFeedTexts() {
        ListView list = openList();
        for (int i = 0; i < texts.size(); i++) {
            assertEquals(texts.get(i), rowText(list, i));
        }
    }

    @Test
    public void tapOpensViewerOnThatTextAndBackReturnsToList() {
        ListView list = openList();
        // Row 2 is tapped so the check proves the viewer opens on the tapped text rather than on
        // the first one.
        tap(list, 2);
        assertEquals(texts.get(2), shownText());
        activity.onBackPressed();
        TestSupport.idle(500);
        assertNull(viewer());
        assertEquals(texts.get(0), rowText(list, 0));
    }

    @Test
    public void leftAndRightMoveAndStopAtTheEnds() {
        tap(openList(), 0);
        // Left on the first page must leave it in place.
        press(R.id.ddLeft);
        assertEquals(texts.get(0), shownText());
        for (int i = 1; i < texts.size(); i++) {
            press(R.id.ddRight);
            assertEquals(texts.get(i), shownText());
            // Full alpha shows the page finished its transition and is not still fading in.
            assertEquals(1f, shownPage().getAlpha(), 0.01f);
        }
        // Right on the last page must stay put, and the final Left steps back one page, which
        // needs at least two texts.
        press(R.id.ddRight);
        assertEquals(texts.get(texts.size() - 1), shownText());
        press(R.id.ddLeft);
        assertEquals(texts.get(texts.size() - 2), shownText());
    }

    @Test
    public void copyPutsTheShownTextOnTheClipboard() {
        tap(openList(), 1);
        // Tapping row 1 and then moving right shows text 2, so the clipboard check proves Copy
        // takes the page shown, not the row tapped.
        press(R.id.ddRight);
        press(R.id.ddCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(texts.get(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndWhatsAppSendTheShownText() throws Exception {
        tap(openList(), 3);
        // Drops intents started earlier, so getNextStartedActivity returns only what Share starts.
        shadowOf(activity).clearNextStartedActivities();
        press(R.id.ddShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The expected text is trimmed, because the shared text has no surrounding whitespace.
        assertEquals(texts.get(3).trim(), share.getStringExtra(Intent.EXTRA_TEXT));

        // WhatsApp absent: the package-bound intent resolves nowhere.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(R.id.ddWhatsApp);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        // WhatsApp present: it receives the text.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter matches a plain-text ACTION_SEND in the default category, so after
        // registration the WhatsApp-bound intent resolves to this component.
        filter.addDataType("text/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        press(R.id.ddWhatsApp);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(texts.get(3).trim(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void statusKeyWinsAndARowWithoutTextIsKept() throws Exception {
        ListView list = openList();
        StatusListFragment fragment = (StatusListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ddFrameFragment);
        // The first object has both keys and must show "text". The second has neither key, yet the
        // wait for two children shows it still gets a row.
        fragment.parseStatuses(new JSONArray(
                "[{\"status_name\":\"name\",\"status\":\"text\"},{\"other\":\"x\"}]"));
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("text", rowText(list, 0));
    }

    @Test
    public void feedErrorAndOfflineShowTheirToasts() throws Exception {
        // The feed now points at a file the server lacks, so loading fails and the adapter is
        // never set.
        HomeFragment.items.get(0).setUrl(AppUtils.buildUrl("status_missing.json"));
        open();
        TestSupport.waitFor(() -> "Server Under Maintenance..".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) activity.findViewById(R.id.ddListStatus);
        assertNull(list.getAdapter());

        // With no active network, the screen reports offline before fetching.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        TestSupport.idle(500);
        // showedToast checks every toast shown, not just the latest, so a later toast cannot hide
        // this one.
        assertTrue(ShadowToast.showedToast("Please check the internet connectivity"));
    }
}
