/*
 * Exercises the wallpaper category grid, the paged photo list in CategoryListActivity and the
 * full-screen BackGroundViewActivity against a local HTTP server on a loopback port. Each test
 * gets a fresh temporary folder whose nature photoset holds forty files with identical bytes, and
 * the flickr.rest property gives the code under test the server's address. Work that finishes
 * asynchronously is awaited with waitFor, which idles the main looper between short sleeps, and
 * the results are read from the activities' fields.
 */
package com.evvovik.uipack.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovik.uipack.MainActivity;
import com.evvovik.uipack.MainActivityTest;
import com.evvovik.uipack.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import flickr.FlickrStandIn;

/** The wallpaper screens, against the Flickr stand-in on a loopback port with photos made here. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Every photo file, and so every successful download, holds exactly these bytes; the download
     * test compares the saved file with them.
     */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAADklEQVR4XmMwTjvDAAcAEDEBZt+VVPMAAAAASUVORK5CYII=");

    /**
     * JUnit creates and deletes the folder around each test, so photosets never carry over from
     * one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer flickr;
    /**
     * Base URL of the nature photoset's files, used to compare image paths.
     */
    private String photos;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Photoset "nature" holds 40 photos, p01.png to p40.png. */
    @Before
    public void startFlickr() throws Exception {
        File nature = folder.newFolder("nature");
        for (int i = 1; i <= 40; i++) {
            // %02d pads the number to two digits, so i = 9 gives p09.png and the names sort in
            // order.
            Files.write(new File(nature, String.format("p%02d.png", i)).toPath(), PHOTO);
        }
        // Asked for port 0; the port the server actually bound is read back on the next line.
        flickr = FlickrStandIn.start(0, folder.getRoot());
        String server = "http://127.0.0.1:" + flickr.getAddress().getPort();
        // Cleared again in stopFlickr, so no later test sees the address of a stopped server.
        System.setProperty("flickr.rest", server + "/services/rest/");
        photos = server + "/photos/nature/";
    }

    @After
    public void stopFlickr() {
        flickr.stop(0);
        System.clearProperty("flickr.rest");
    }

    /** Runs the main thread, in a bounded loop, until the network and disk work that it waits on is done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of an idle plus a 20 ms sleep, about five seconds. After that, the
        // final assertion fails if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private CategoryListActivity openCategory(String id) {
        // The id extra names the photoset, and the title extra becomes the toolbar title, as the
        // first-page test checks.
        Intent intent = new Intent(app, CategoryListActivity.class).putExtra("id", id).putExtra("title", "Nature");
        return Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
    }

    private CategoryListActivity openNatureFirstPage() throws InterruptedException {
        final CategoryListActivity activity = openCategory("nature");
        // A non-null grid adapter marks the first page as loaded; the extra idle lets any pending
        // layout run.
        waitFor(() -> activity.newWallpapaerGridAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void categoriesGridOpensACategoryWithItsIdAndTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.wallpaper, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView grid = main.findViewById(R.id.wallpapergrid);
        // Position 3 is expected to be the Beach category, whose id extra is the lowercase
        // photoset name beach.
        assertEquals(21, grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Beach", ((TextView) cell.findViewById(R.id.tvTitle)).getText().toString());
        final ImageView image = cell.findViewById(R.id.ivwallpaper);
        // The tap happens only after the cell's image has loaded.
        waitFor(() -> image.getDrawable() != null);
        cell.findViewById(R.id.lout_main).performClick();
        // The category intent is started from MainActivity, so that activity's shadow records it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("beach", opened.getStringExtra("id"));
        assertEquals("Beach", opened.getStringExtra("title"));
    }

    @Test
    public void firstPageShowsTwentyPhotosWithAnAdRowAcrossBothColumns() throws Exception {
        CategoryListActivity activity = openNatureFirstPage();
        assertEquals(21, activity.newWallPaperDatas.size());
        assertEquals(21, activity.wallpapergrid.getAdapter().getItemCount());
        assertEquals(2, activity.mLayoutManager.getSpanCount());
        // Row 14 is the ad row, type 4 spanning both columns; every other row is a photo of type 1
        // in one column. So rows 0 to 13 hold p01 to p14, and row 15 holds p15.
        for (int row = 0; row < 21; row++) {
            int type = row == 14 ? 4 : 1;
            assertEquals(type, activity.newWallPaperDatas.get(row).getType());
            assertEquals(type == 4 ? 2 : 1, activity.mLayoutManager.getSpanSizeLookup().getSpanSize(row));
        }
        assertEquals("p01", activity.newWallPaperDatas.get(0).getTitle());
        assertEquals(photos + "p15.png", activity.newWallPaperDatas.get(15).getImagpath());
        assertEquals(View.GONE, activity.pb.getVisibility());
        assertEquals(View.GONE, activity.tvDataConnection.getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Nature", toolbar.getTitle());
        // The toolbar's navigation button must finish the activity with RESULT_OK.
        MainActivityTest.navigationButton(toolbar).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        final CategoryListActivity activity = openNatureFirstPage();
        // A scroll far past the content reaches the end, which triggers the request for the next
        // page.
        activity.wallpapergrid.scrollBy(0, 100000);
        assertEquals(22, activity.newWallPaperDatas.size());
        // Before the response arrives, a null loading row sits at index 21 and spans both columns.
        assertNull(activity.newWallPaperDatas.get(21));
        assertEquals(2, activity.mLayoutManager.getSpanSizeLookup().getSpanSize(21));
        // Page two adds 20 photos and its own ad row: 21 + 21 = 42 rows, with the ad at 21 + 14 =
        // 35. p40 lands at 41 because rows 36 to 41 hold p35 to p40.
        waitFor(() -> activity.newWallPaperDatas.size() == 42 && activity.newWallPaperDatas.get(21) != null);
        assertEquals("p21", activity.newWallPaperDatas.get(21).getTitle());
        assertEquals(4, activity.newWallPaperDatas.get(35).getType());
        assertEquals("p40", activity.newWallPaperDatas.get(41).getTitle());
        assertEquals(42, activity.wallpapergrid.getAdapter().getItemCount());
    }

    /** Scrolls back a little and to the end again, as a user already at the end does. */
    private static void scrollToTheEndAgain(CategoryListActivity activity) {
        // Moving up 10 px first makes the next scroll a real change of position, so the end is
        // reached again.
        activity.wallpapergrid.scrollBy(0, -10);
        activity.wallpapergrid.scrollBy(0, 100000);
    }

    @Test
    public void aPageThatFailsOrIsRejectedDropsItsLoadingRowAndIsAskedForAgain() throws Exception {
        final CategoryListActivity activity = openNatureFirstPage();
        // Kept so the restarted server listens where the activity's stored URLs point.
        int port = flickr.getAddress().getPort();
        flickr.stop(0);
        // With the server down the request fails: the loading row appears and is then removed,
        // which leaves 21 rows.
        activity.wallpapergrid.scrollBy(0, 100000);
        assertNull(activity.newWallPaperDatas.get(21));
        waitFor(() -> activity.newWallPaperDatas.size() == 21);

        File nature = new File(folder.getRoot(), "nature"), away = new File(folder.getRoot(), "away");
        // Moving the photoset folder away makes the restarted server answer with stat fail.
        assertTrue(nature.renameTo(away));
        flickr = FlickrStandIn.start(port, folder.getRoot());
        scrollToTheEndAgain(activity);
        waitFor(() -> "fail".equals(activity.newWallpaperInfo.stat));
        // A rejected page adds no rows and leaves no loading row behind.
        assertEquals(21, activity.newWallPaperDatas.size());

        assertTrue(away.renameTo(nature));
        // With the folder back, the same page is requested again and now succeeds, so neither
        // failure blocked later loads.
        scrollToTheEndAgain(activity);
        waitFor(() -> activity.newWallPaperDatas.size() == 42 && activity.newWallPaperDatas.get(21) != null);
        assertEquals("p21", activity.newWallPaperDatas.get(21).getTitle());
    }

    @Test
    public void offlineShowsTheMessageAndSendsNoRequest() throws Exception {
        // Robolectric now reports no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CategoryListActivity activity = openCategory("nature");
        // A fixed 25 rounds, about half a second, because there is no state change to wait for
        // when no request is sent.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.tvDataConnection.getVisibility());
        // No response was ever stored, which shows that no request went out.
        assertNull(activity.newWallpaperInfo);
        assertTrue(activity.newWallPaperDatas.isEmpty());
    }

    @Test
    public void unknownPhotosetGivesNoRowsAndHidesTheSpinner() throws Exception {
        final CategoryListActivity activity = openCategory("nosuch");
        // An unknown photoset id gets a fail response: no rows, no adapter and a hidden spinner.
        waitFor(() -> activity.newWallpaperInfo != null);
        assertEquals("fail", activity.newWallpaperInfo.stat);
        assertTrue(activity.newWallPaperDatas.isEmpty());
        assertNull(activity.newWallpapaerGridAdapter);
        assertEquals(View.GONE, activity.pb.getVisibility());
    }

    @Test
    public void tappedPhotoOpensItsViewWhoseTapHidesTheButtonsForTwoSeconds() throws Exception {
        CategoryListActivity list = openNatureFirstPage();
        list.wallpapergrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The viewer is started through the application, so the application's shadow records the
        // intent.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(BackGroundViewActivity.class.getName(), view.getComponent().getClassName());
        // All three image extras carry the same photo URL, and the tag extra is empty.
        for (String extra : new String[] {"image", "large", "bigpath"}) {
            assertEquals(photos + "p01.png", view.getStringExtra(extra));
        }
        assertEquals("p01", view.getStringExtra("title"));
        assertEquals("", view.getStringExtra("tag"));

        final BackGroundViewActivity activity = Robolectric.buildActivity(BackGroundViewActivity.class, view).setup().get();
        // Waits until the photo shows before tapping it.
        waitFor(() -> activity.ivBackground.getDrawable() != null);
        activity.ivBackground.performClick();
        assertEquals(View.GONE, activity.iv_back.getVisibility());
        assertEquals(View.GONE, activity.ivdownload.getVisibility());
        // At 1900 ms the buttons are still hidden; the extra 100 ms reaches two seconds and brings
        // them back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.GONE, activity.iv_back.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.iv_back.getVisibility());
        assertEquals(View.VISIBLE, activity.ivdownload.getVisibility());

        activity.iv_back.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private BackGroundViewActivity openPhoto(String name) {
        // Opens the viewer directly, with only the image and large extras pointing at a photo on
        // the server.
        Intent intent = new Intent(app, BackGroundViewActivity.class).putExtra("image", photos + name)
                .putExtra("large", photos + name);
        return Robolectric.buildActivity(BackGroundViewActivity.class, intent).setup().get();
    }

    @Test
    public void downloadSavesThePhotoAndOffersSetAs() throws Exception {
        final BackGroundViewActivity activity = openPhoto("p07.png");
        activity.ivdownload.performClick();
        // The download shows a progress dialog while it runs.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Uses peek rather than get, so the chooser intent is still there to be read below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertFalse(progress.isShowing());

        // The file is saved under external storage, in a folder named after app_name, as Img_ plus
        // the activity's ts value plus .jpg.
        File saved = new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.app_name) + "/Img_" + activity.ts + ".jpg");
        assertArrayEquals(PHOTO, Files.readAllBytes(saved.toPath()));
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 200, with a Set As chooser that wraps an ATTACH_DATA intent for the saved
        // file as image/jpg.
        assertEquals(200, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("Set As", chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent setAs = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(saved), setAs.getData());
        assertEquals("image/jpg", setAs.getType());
    }

    @Test
    public void aFailedDownloadSaysSoAndOffersNoSetAs() throws Exception {
        // missing.png does not exist in the photoset, so the download cannot succeed.
        final BackGroundViewActivity activity = openPhoto("missing.png");
        activity.ivdownload.performClick();
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // A failed download must not reach the Set As chooser.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
