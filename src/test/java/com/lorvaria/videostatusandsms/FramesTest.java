/*
 * Robolectric tests cover the frame grid opened through DPStatusActivity, the gallery list, the
 * system picker route, the crop screen and the privacy web page. A test MediaProvider takes the
 * place of MediaStore's images table, so addImage can list PNG files that the gallery then shows.
 * setUp registers a fresh provider and clears AppUtils.croppedBitmap; tearDown closes the
 * provider's database. Crop results go from CropImageActivity back to GalleryListActivity through
 * receiveResult, and the tests check croppedBitmap, the gallery's result code and whether the
 * gallery finishes.
 */
package com.lorvaria.videostatusandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.AppUtils;
import com.HomeFragment;
import com.TestSupport;
import com.lorvaria.videostatusandsms.Cropper.CropImageActivity;
import com.lorvaria.videostatusandsms.Ui.DPStatusActivity;
import com.lorvaria.videostatusandsms.Ui.GalleryListActivity;
import com.lorvaria.videostatusandsms.Ui.StartActivity;
import com.lorvaria.videostatusandsms.Ui.WebActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/** Photo frames: the frame grid, the gallery, the picker and the crop screen; the privacy page. */
@RunWith(RobolectricTestRunner.class)
// Legacy graphics keep real pixels through compress/decode.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FramesTest {

    /** MediaStore's images table for the test: rows go in with insert, queries run on SQLite. */
    public static class MediaProvider extends ContentProvider {
        /**
         * In-memory database owned by one provider instance; tearDown closes it directly.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so rows disappear with the provider built
            // for each test.
            db = SQLiteDatabase.create(null);
            // _data holds the file path and date_added the ordering key the gallery sorts on.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The Uri is ignored: every query reads the images table with the caller's projection,
            // selection and sort, and no grouping.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the Uri, as a real insert would return it.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports PNG, matching the files addImage writes.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MediaProvider media;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        // croppedBitmap is static, so it is cleared for the null checks to reflect this test
        // alone.
        AppUtils.croppedBitmap = null;
        // Registered under MediaStore.AUTHORITY so resolver calls on image Uris reach this
        // provider.
        media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The crop's output file is opened directly: Robolectric on Java 17 cannot close the
        // ParcelFileDescriptor ContentResolver opens for a file Uri.
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Cropped");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(cropped), () -> {
            try {
                // Each call opens a new stream that truncates the file, so a second crop
                // overwrites the first.
                return new FileOutputStream(cropped);
            } catch (IOException e) {
                // The supplier cannot throw checked exceptions, so IOException is wrapped.
                throw new UncheckedIOException(e);
            }
        });
    }

    @After
    public void tearDown() {
        // Closing the in-memory database discards the rows this test added.
        media.db.close();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** A 100x50 PNG, red on its left half and blue on its right, listed in MediaStore. */
    private static File addImage(String name, long dateAdded) throws Exception {
        // The left 50x50 block is painted red with setPixels (stride 50); the rest keeps the blue
        // from eraseColor.
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        int[] red = new int[50 * 50];
        Arrays.fill(red, Color.RED);
        bitmap.eraseColor(Color.BLUE);
        bitmap.setPixels(red, 0, 50, 0, 0, 50, 50);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red and blue survive the write and the later decode.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        // date_added decides gallery order: the larger value is listed first.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static Intent galleryIntent(boolean reopen) {
        // reopen tells the gallery whether to hand the crop back to its caller and finish.
        return new Intent(RuntimeEnvironment.getApplication(), GalleryListActivity.class).putExtra("reopen", reopen);
    }

    /** Runs the crop screen on the intent the gallery started; returns it after its result is set. */
    private static Activity crop(Intent cropIntent, boolean done) {
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The crop screen may already be finishing after setup, as with the missing file below;
        // then no button is clicked.
        if (!cropper.isFinishing()) {
            cropper.findViewById(done ? R.id.crop_done : R.id.crop_cancel).performClick();
        }
        assertTrue(cropper.isFinishing());
        return cropper;
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events share the vertical midpoint, so the drag is purely horizontal.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void frameGridListsTheFeedAndTapOpensTheGallery() throws Exception {
        new HomeFragment().parseItems(new JSONArray(fetch(AppUtils.buildUrl(AppUtils.framePath))), "Photo Frame");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DPStatusActivity.class)
                .putExtra("dTitile", "Photo Frame").putExtra("dNumber", 0);
        Activity activity = Robolectric.buildActivity(DPStatusActivity.class, intent).setup().get();
        JSONArray feed = new JSONArray(fetch(HomeFragment.items.get(0).getUrl()));

        GridView grid = activity.findViewById(R.id.ddGridFrame);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == feed.length());
        // The last cell's item equals the last feed element's frame_url, so the adapter keeps feed
        // order and holds URLs.
        assertEquals(feed.getJSONObject(feed.length() - 1).getString("frame_url"), grid.getAdapter().getItem(feed.length() - 1));

        // A real cell view is passed so a click handler that reads the view gets one.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().containsKey("reopen"));
        // getBooleanExtra defaults to true here, so this passes only if reopen was put as false.
        assertFalse(started.getBooleanExtra("reopen", true));
    }

    @Test
    public void galleryTapCropsTheDraggedSquareIntoCroppedBitmap() throws Exception {
        File older = addImage("older.png", 1);
        File newer = addImage("newer.png", 2);
        GalleryListActivity gallery = Robolectric.buildActivity(GalleryListActivity.class, galleryIntent(false)).setup().get();
        GridView grid = gallery.findViewById(R.id.ddGridGallery);
        assertEquals(2, grid.getAdapter().getCount());
        // Date 2 sorts before date 1, so index 0 is newer and index 1 is older.
        assertEquals(newer.getPath(), grid.getAdapter().getItem(0));

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertFalse(gallery.isFinishing());
        Intent cropIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Uri.fromFile(older), cropIntent.getData());

        // The square (40 px, centred) is dragged to the image's left edge: all red.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        View cropView = cropper.findViewById(R.id.crop_view);
        // Dragging from the middle to x = 0 pushes the square as far left as it can go.
        drag(cropView, cropView.getWidth() / 2f, 0);
        cropper.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        shadowOf(gallery).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Bitmap result = AppUtils.croppedBitmap;
        assertNotNull(result);
        assertEquals(40, result.getWidth());
        assertEquals(40, result.getHeight());
        // (35, 20) is in the right part of the 40x40 crop; it is red only if the square lies
        // within the image's left 50 px.
        int pixel = result.getPixel(35, 20);
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        // A gallery opened without reopen keeps running after the crop.
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void reopenedGalleryReturnsTheCropToItsCaller() throws Exception {
        File image = addImage("one.png", 1);
        GalleryListActivity gallery = Robolectric.buildActivity(GalleryListActivity.class, galleryIntent(true)).setup().get();
        // cropImage is called directly, skipping the grid.
        gallery.cropImage(Uri.fromFile(image), gallery);
        Intent cropIntent = shadowOf(gallery).getNextStartedActivity();
        Activity cropper = crop(cropIntent, true);

        shadowOf(gallery).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertNotNull(AppUtils.croppedBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // With reopen, the gallery passes RESULT_OK back and finishes.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryMenuPicksAnImageAndCropsIt() throws Exception {
        GalleryListActivity gallery = Robolectric.buildActivity(GalleryListActivity.class, galleryIntent(false)).setup().get();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.gallery));
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A content Uri with id 7 stands for what a picker would return; its row is not read here.
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(picked, cropIntent.getData());
        // The output points at the same cache file that setUp's stream supplier serves.
        assertEquals(Uri.fromFile(new File(gallery.getCacheDir(), "Cropped")), cropIntent.getParcelableExtra("output"));

        // With no picker installed, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(gallery).clickMenuItem(R.id.gallery);
        assertEquals(gallery.getString(R.string.crop__pick_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedOrCancelledCropLeavesNoBitmap() throws Exception {
        GalleryListActivity gallery = Robolectric.buildActivity(GalleryListActivity.class, galleryIntent(false)).setup().get();
        // The file does not exist, so the crop screen finishes during setup with code 404 and a
        // serialized error.
        gallery.cropImage(Uri.fromFile(new File(gallery.getFilesDir(), "missing.png")), gallery);
        Intent cropIntent = shadowOf(gallery).getNextStartedActivity();
        Activity cropper = crop(cropIntent, true);
        assertEquals(404, shadowOf(cropper).getResultCode());
        Throwable error = (Throwable) shadowOf(cropper).getResultIntent().getSerializableExtra("error");
        assertNotNull(error);

        shadowOf(gallery).receiveResult(cropIntent, 404, shadowOf(cropper).getResultIntent());
        // The gallery shows the error's own message as a toast and keeps no bitmap.
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.croppedBitmap);

        File image = addImage("kept.png", 1);
        gallery.cropImage(Uri.fromFile(image), gallery);
        cropIntent = shadowOf(gallery).getNextStartedActivity();
        // Cancel gives RESULT_CANCELED; the gallery keeps no bitmap and stays open.
        cropper = crop(cropIntent, false);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        shadowOf(gallery).receiveResult(cropIntent, Activity.RESULT_CANCELED, shadowOf(cropper).getResultIntent());
        assertNull(AppUtils.croppedBitmap);
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void privacyPageLoadsAndHandsOtherSchemesToTheSystem() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_privacy);
        Intent open = shadowOf(home).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView view = web.findViewById(R.id.ddPrivacyPolicy);
        assertEquals(AppUtils.buildUrl("privacy.html"), shadowOf(view).getLastLoadedUrl());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // The app's own page returns false, so the WebView loads it and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(view, AppUtils.buildUrl("privacy.html")));
        assertNull(shadowOf(web).getNextStartedActivity());
        Uri mail = Uri.parse("mailto:privacy@example.com");
        // A mailto link returns true and is handed to the system as ACTION_VIEW with the same Uri.
        assertTrue(client.shouldOverrideUrlLoading(view, mail.toString()));
        Intent sent = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(mail, sent.getData());
    }
}
