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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Saved items (job 9): CreationActivity started as the home tile and the DP viewer's Check start
 * it, its two tabs over the DP and wallpaper folders, delete, share and the fullscreen pager.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedItemsTest {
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
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Writes a small real image (JPEG or PNG by the name) of one colour. */
    private static File image(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static CreationActivity start(String key, Object value) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else {
            intent.putExtra(key, (Integer) value);
        }
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class, intent).setup().get();
        TestSupport.idle(100);
        return activity;
    }

    private static View tab(CreationActivity activity, Class<? extends Fragment> type) {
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
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        Dialog dialog = ShadowDialog.getLatestDialog();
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
        StartActivity.saveAppList(RuntimeEnvironment.getApplication(), StartActivity.mainListKey, apps);
        File a = image(dpDir, "DP_1.jpg", Color.RED);
        File b = image(dpDir, "DP_2.png", Color.BLUE);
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

        int ib = MyCreationFragment.imagePaths.indexOf(b.getAbsolutePath());
        Dialog dialog = open(grid(dpTab), ib);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(ib, pager.getCurrentItem());
        TestSupport.waitFor(() -> {
            View page = pager.getChildAt(0);
            return page instanceof ImageView && ((ImageView) page).getDrawable() != null;
        });
        TestSupport.idle(100);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llBanner).getVisibility());

        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.imgSetProfile).performClick();
        Intent setAs = chooserTarget(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(b), setAs.getData());

        dialog.findViewById(R.id.imgSetAs).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap());
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());

        // Actions follow the page swiped to, not the one the dialog opened on.
        pager.setCurrentItem(1 - ib);
        dialog.findViewById(R.id.imgShare).performClick();
        Intent share = chooserTarget(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(a), share.getParcelableExtra(Intent.EXTRA_STREAM));

        dialog.findViewById(R.id.ic_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dpViewerCheckOpensWallpaperTabWithRatingAndFullscreen() throws IOException {
        File a = image(wallDir, "WP_1.jpg", Color.GREEN);
        File b = image(wallDir, "WP_2.jpg", Color.YELLOW);

        CreationActivity activity = start("Value", 1);

        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(emptyShown(tab(activity, MyCreationFragment.class)));
        View wallTab = tab(activity, MyCreationFragment2.class);
        assertEquals(2, grid(wallTab).getAdapter().getCount());
        assertFalse(emptyShown(wallTab));

        int ia = MyCreationFragment2.filePaths.indexOf(a.getAbsolutePath());
        Dialog dialog = open(grid(wallTab), ia);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
        assertEquals(ia, pager.getCurrentItem());
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.imgSetProfile).performClick();
        assertEquals(Uri.fromFile(a), chooserTarget(activity).getData());
        pager.setCurrentItem(1 - ia);
        dialog.findViewById(R.id.imgShare).performClick();
        assertEquals(Uri.fromFile(b), chooserTarget(activity).getParcelableExtra(Intent.EXTRA_STREAM));
        dialog.findViewById(R.id.imgSetAs).performClick();
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndRowEvenInRecycledRow() throws IOException {
        image(dpDir, "DP_1.jpg", Color.RED);
        image(dpDir, "DP_2.jpg", Color.BLUE);
        CreationActivity activity = start("Value", 0);
        GridView grid = grid(tab(activity, MyCreationFragment.class));
        String first = MyCreationFragment.imagePaths.get(0);
        String second = MyCreationFragment.imagePaths.get(1);

        // Cancel keeps the file.
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, grid.getAdapter().getCount());

        // The row made for item 0, reused for item 1, deletes item 1.
        row = grid.getAdapter().getView(1, row, grid);
        row.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(new File(second).exists());
        assertTrue(new File(first).exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(first, grid.getAdapter().getItem(0));
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowShareSendsImageWithShareText() throws IOException {
        image(wallDir, "WP_1.jpg", Color.GREEN);
        CreationActivity activity = start("Value", 1);
        GridView grid = grid(tab(activity, MyCreationFragment2.class));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.sharebutton).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(AppUtils.shareText + "Create By:" + AppUtils.creatorName, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void offlineFullscreenHidesBanner() throws IOException {
        image(dpDir, "DP_1.jpg", Color.RED);
        CreationActivity activity = start("Value", 0);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog dialog = open(grid(tab(activity, MyCreationFragment.class)), 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.llBanner).getVisibility());
    }
}
