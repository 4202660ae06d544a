/*
 * Robolectric tests of CreationActivity, which shows the images in two folders on external
 * storage: DP_FOLDER in the MyCreationFragment tab and creationFolder in the MyCreationFragment2
 * tab. setUp deletes both folders and clears the fragments' static path lists and the recorded
 * wallpaper, so each test sees only the files it writes with image. start picks the entry through
 * the intent extra (OK true, or Value 0 or 1). tab and grid find each tab's list, open taps an
 * item and returns the fullscreen pager dialog, and chooserTarget unwraps the intent inside a
 * chooser. WallpaperRecorder is installed through @Config, so a set wallpaper is checked by the
 * bitmap it received.
 */
package com.lorvaria.videostatusandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.AppItem;
import com.AppUtils;
import com.MyCreationFragment;
import com.MyCreationFragment2;
import com.RatingDialog;
import com.TestSupport;
import com.lorvaria.videostatusandsms.Ui.CreationActivity;
import com.lorvaria.videostatusandsms.Ui.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Saved items (job 9): CreationActivity started as the home tile and the DP viewer's Check start
 * it, its two tabs over the DP and wallpaper folders, delete, share and the fullscreen pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SavedItemsTest.WallpaperRecorder.class)
public class SavedItemsTest {
    /**
     * Records the wallpaper set. Robolectric 4.18.1's own ShadowWallpaperManager names SDK 36
     * classes and so cannot load on SDK 35.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperRecorder {
        /**
         * Static so a test can read it without the manager instance; setUp resets it to null.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            // Keeps the bitmap instead of setting a wallpaper, so tests can compare its size with
            // the file they expect.
            wallpaper = bitmap;
            return 1;
        }
    }

    private File dpDir;
    private File wallDir;

    @Before
    public void setUp() throws IOException {
        TestSupport.useServer();
        File root = Environment.getExternalStorageDirectory();
        dpDir = new File(root, AppUtils.DP_FOLDER);
        wallDir = new File(root, AppUtils.creationFolder);
        delete(dpDir);
        delete(wallDir);
        MyCreationFragment.imagePaths.clear();
        MyCreationFragment2.filePaths.clear();
        WallpaperRecorder.wallpaper = null;
    }

    private static void delete(File f) {
        // listFiles gives null for a plain file or a missing folder, which ends the recursion.
        // Children go first because a folder must be empty before it can be deleted.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Writes a small real image (JPEG or PNG by the name) of one colour, size x size pixels. */
    private static File image(File dir, String name, int color, int size) throws IOException {
        // mkdirs is needed because setUp removed the folder.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension picks the format; PNG is lossless and ignores the quality of 90.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static CreationActivity start(String key, Object value) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The value's runtime type picks the putExtra overload; anything that is not a Boolean
        // must be an Integer, or the cast throws.
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else {
            intent.putExtra(key, (Integer) value);
        }
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class, intent).setup().get();
        // Idling lets work the activity posted, such as its dialog and list loading, run before
        // assertions.
        TestSupport.idle(100);
        return activity;
    }

    private static View tab(CreationActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type, and fails the test if the
        // activity has none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static GridView grid(View tab) {
        return (GridView) tab.findViewById(R.id.grv_mycreation);
    }

    private static boolean emptyShown(View tab) {
        return tab.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE;
    }

    /** Taps grid item i; returns the fullscreen dialog it opens. */
    private static Dialog open(GridView grid, int i) {
        // The item view is built fresh from the adapter and clicked with its position as id, so no
        // layout pass is needed.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pager view marks the dialog as the fullscreen viewer rather than some other dialog.
        assertNotNull(dialog.findViewById(R.id.pager));
        return dialog;
    }

    private static Intent chooserTarget(CreationActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void homeTileListsBothFoldersWithPromoAndFullscreenActions() throws IOException {
        AppItem app = new AppItem();
        app.setName("Promo App");
        app.setUrl("http://127.0.0.1/app");
        ArrayList<AppItem> apps = new ArrayList<>();
        apps.add(app);
        // One saved main-list app is what the promo dialog is expected to name.
        StartActivity.saveAppList(RuntimeEnvironment.getApplication(), StartActivity.mainListKey, apps);
        image(dpDir, "DP_1.jpg", Color.RED, 8);
        image(dpDir, "DP_2.png", Color.BLUE, 12);
        // A subfolder in the DP folder checks that the listing counts files only.
        new File(dpDir, "sub").mkdirs();

        CreationActivity activity = start("OK", true);

        // The promo shows instead of the rating dialog.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertFalse(promo instanceof RatingDialog);
        assertEquals("Promo App", ((TextView) promo.findViewById(R.id.promoName)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("DP", tabs.getTabAt(0).getText().toString());
        assertEquals("Wallpaper", tabs.getTabAt(1).getText().toString());

        // DP tab: the two files, not the subfolder; the missing wallpaper folder is made, empty.
        View dpTab = tab(activity, MyCreationFragment.class);
        assertEquals(2, grid(dpTab).getAdapter().getCount());
        assertFalse(emptyShown(dpTab));
        assertTrue(emptyShown(tab(activity, MyCreationFragment2.class)));
        assertTrue(wallDir.isDirectory());

        // Read after loading, so first and second follow the order the fragment listed the files
        // in.
        File first = new File(MyCreationFragment.imagePaths.get(0));
        File second = new File(MyCreationFragment.imagePaths.get(1));
        Dialog dialog = open(grid(dpTab), 1);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Both pages show their image once Glide has decoded it.
        TestSupport.waitFor(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llBanner).getVisibility());

        // Clearing drops earlier starts, such as the promo's, so the next started activity comes
        // from this click.
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.imgSetProfile).performClick();
        Intent setAs = chooserTarget(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(second), setAs.getData());

        dialog.findViewById(R.id.imgSetAs).performClick();
        // The second file is 12 pixels wide and the first 8, so the width shows which page's image
        // became the wallpaper.
        assertEquals(BitmapFactory.decodeFile(second.getPath()).getWidth(), WallpaperRecorder.wallpaper.getWidth());
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());

        // Actions follow the page swiped to, not the one the dialog opened on.
        pager.setCurrentItem(0);
        dialog.findViewById(R.id.imgShare).performClick();
        Intent share = chooserTarget(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The back icon must close the dialog.
        dialog.findViewById(R.id.ic_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dpViewerCheckOpensWallpaperTabWithRatingAndFullscreen() throws IOException {
        image(wallDir, "WP_1.jpg", Color.GREEN, 8);
        image(wallDir, "WP_2.jpg", Color.YELLOW, 12);

        CreationActivity activity = start("Value", 1);

        // The rating dialog shows; a top rating sends the user to the store page.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);
        ((RatingBar) rating.findViewById(R.id.ratingDialogBar)).setRating(5);
        rating.findViewById(R.id.ratingDialogSubmit).performClick();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        // Value 1 must select the wallpaper tab, and the DP tab shows its empty text.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(emptyShown(tab(activity, MyCreationFragment.class)));
        View wallTab = tab(activity, MyCreationFragment2.class);
        assertEquals(2, grid(wallTab).getAdapter().getCount());
        assertFalse(emptyShown(wallTab));

        File first = new File(MyCreationFragment2.filePaths.get(0));
        File second = new File(MyCreationFragment2.filePaths.get(1));
        Dialog dialog = open(grid(wallTab), 1);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.imgSetProfile).performClick();
        assertEquals(Uri.fromFile(second), chooserTarget(activity).getData());
        dialog.findViewById(R.id.imgSetAs).performClick();
        // Width 12 again identifies the second wallpaper file, the page the dialog opened on.
        assertEquals(BitmapFactory.decodeFile(second.getPath()).getWidth(), WallpaperRecorder.wallpaper.getWidth());
        pager.setCurrentItem(0);
        dialog.findViewById(R.id.imgShare).performClick();
        assertEquals(Uri.fromFile(first), chooserTarget(activity).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndRowEvenInRecycledRow() throws IOException {
        image(dpDir, "DP_1.jpg", Color.RED, 8);
        image(dpDir, "DP_2.jpg", Color.BLUE, 8);
        // The DP viewer's Check for a DP sends Value 0: the DP tab.
        CreationActivity activity = start("Value", 0);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
        GridView grid = grid(tab(activity, MyCreationFragment.class));
        String first = MyCreationFragment.imagePaths.get(0);
        String second = MyCreationFragment.imagePaths.get(1);

        // Cancel keeps the file.
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(50);
        assertFalse(confirm.isShowing());
        assertEquals(2, grid.getAdapter().getCount());

        // The row made for item 0, reused for item 1, deletes item 1.
        row = grid.getAdapter().getView(1, row, grid);
        row.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(50);
        assertFalse(new File(second).exists());
        assertTrue(new File(first).exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(first, grid.getAdapter().getItem(0));
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowShareSendsImageWithShareText() throws IOException {
        image(wallDir, "WP_1.jpg", Color.GREEN, 8);
        CreationActivity activity = start("Value", 1);
        GridView grid = grid(tab(activity, MyCreationFragment2.class));
        // The media store entry the image is copied into: this resolver's first insert.
        Uri copy = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream copied = new ByteArrayOutputStream();
        // The registered stream captures the bytes written to that entry; a nonzero size shows the
        // image was copied before sharing.
        shadowOf(activity.getContentResolver()).registerOutputStream(copy, copied);
        shadowOf(activity).clearNextStartedActivities();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share text must be shareText followed by the creator line.
        assertEquals(AppUtils.shareText + "Create By:" + AppUtils.creatorName, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(copy, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(copied.size() > 0);
        assertEquals("Share Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineFullscreenHidesBanner() throws IOException {
        image(dpDir, "DP_1.jpg", Color.RED, 8);
        CreationActivity activity = start("Value", 0);
        // Going offline after start but before opening must make the viewer hide its banner.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog dialog = open(grid(tab(activity, MyCreationFragment.class)), 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.llBanner).getVisibility());
    }
}
