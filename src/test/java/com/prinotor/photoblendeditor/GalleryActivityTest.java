/*
 * Tests GalleryActivity against MediaStoreProvider, a content provider registered under the media
 * store authority so that the screen's queries see the PNG files these tests write. Covers the
 * album list, the per-album picture grid, the ad placeholder and loading dialog, and back
 * navigation. Also covers picker results given as file or content Uris, and a provider that
 * answers null to every query. The static helpers png, until and centre are shared with
 * CropActivityTest. until polls while advancing the main looper and centre samples a drawn view,
 * which together let the tests wait for asynchronously loaded images.
 */
package com.prinotor.photoblendeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.IntentKeys;
import com.MediaStoreProvider;
import com.PathUtils;
import com.prinotor.photoblendeditor.ui.GalleryActivity;
import com.prinotor.photoblendeditor.ui.InitialCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * All pictures are written under Robolectric's external storage directory.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Creates parent folders, writes the bitmap as PNG and stamps the given modification time,
     * which the expected album and picture order depends on.
     */
    static File png(File file, Bitmap bitmap, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private File png(String path, int color, long modified) throws Exception {
        // An 8x8 solid bitmap is enough, since only its centre colour is checked.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(new File(root, path), bitmap, modified);
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds, each moving the main looper clock 20 ms and sleeping 20 ms of real
        // time for other threads, about 5 s at most.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails with an assertion rather than
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    static int centre(View view) {
        // Draws the view into a bitmap of its own size and returns the ARGB value at its centre; a
        // view with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Started as StartActivity starts it for the overlay editor. */
    private ActivityController<GalleryActivity> gallery() {
        // Registering under "media", the MediaStore authority, routes the screen's MediaStore
        // queries to this provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra(IntentKeys.EXTRA_TYPE, "1").putExtra(IntentKeys.EXTRA_MODE, "2");
        // Only created, so callers can inspect the screen before it starts and resumes.
        return Robolectric.buildActivity(GalleryActivity.class, intent).create();
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void albumsPicturesBackAndTapOpensCrop() throws Exception {
        png("Beach/a.png", Color.BLUE, 1_000_000_000L);
        png("Trip/b.png", Color.RED, 1_500_000_000L);
        // Trip holds two files and Beach holds one, and c.png has the newest time of all.
        File newest = png("Trip/c.png", Color.RED, 2_000_000_000L);
        int uiPriority = Process.getThreadPriority(Process.myTid());
        ActivityController<GalleryActivity> controller = gallery();
        // Creating the screen must leave the UI thread's priority unchanged.
        assertEquals(uiPriority, Process.getThreadPriority(Process.myTid()));
        GalleryActivity g = controller.get();
        // The banner is the second child of the grid's grandparent, so this lookup depends on the
        // layout's nesting.
        ViewGroup banner = (ViewGroup) ((ViewGroup) g.findViewById(R.id.gridView).getParent().getParent()).getChildAt(1);
        TextView placeholder = (TextView) banner.getChildAt(0);
        assertEquals("Advertisement", placeholder.getText().toString());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        controller.start().postCreate(null).resume().visible();
        GridView albums = g.findViewById(R.id.listView);
        // Waits until both album cells have drawn their cover images, red for Trip and blue for
        // Beach.
        until(() -> albums.getChildCount() == 2 && centre(albums.getChildAt(0).findViewById(R.id.album_img)) == Color.RED
                && centre(albums.getChildAt(1).findViewById(R.id.album_img)) == Color.BLUE);
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals("Trip", text(albums.getChildAt(0), R.id.album_name));
        assertEquals("(2)", text(albums.getChildAt(0), R.id.album_total));
        assertEquals("Beach", text(albums.getChildAt(1), R.id.album_name));
        assertEquals("(1)", text(albums.getChildAt(1), R.id.album_total));

        albums.performItemClick(albums.getChildAt(0), 0, 0);
        assertEquals("Trip", g.getSupportActionBar().getTitle().toString());
        GridView pictures = g.findViewById(R.id.gridView);
        assertEquals(2, pictures.getAdapter().getCount());
        // Position 1 of Trip's two pictures is expected to be c.png, the newest file, as the later
        // path check shows.
        pictures.performItemClick(null, 1, 1);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Tapping a picture first shows a loading dialog, which closes once the looper runs, and
        // only then is the crop screen started.
        assertEquals("Loading Ad..", text(loading.getWindow().getDecorView(), R.id.title));
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        Intent crop = shadowOf(g).getNextStartedActivity();
        assertEquals(InitialCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), crop.getStringExtra(PathUtils.KEY_IMAGE_PATH));
        assertEquals("2", crop.getStringExtra(PathUtils.KEY_ACTION));

        // The first back leaves the picture grid for the album list without finishing, and the
        // second back finishes.
        g.onBackPressed();
        assertEquals(g.getString(R.string.album), g.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertFalse(g.isFinishing());
        g.onBackPressed();
        assertTrue(g.isFinishing());
    }

    /** The media store while storage is unavailable: every query answers null. */
    public static class NoStorage extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }
    }

    @Test
    public void unavailableStorageShowsAnEmptyAlbumOrTheErrorAndOkCloses() throws Exception {
        png("Trip/b.png", Color.RED, 1_000_000_000L);
        GalleryActivity listed = gallery().start().postCreate(null).resume().visible().get();
        // Swapped in after the albums are listed, so the album tap below queries a provider that
        // answers null.
        Robolectric.buildContentProvider(NoStorage.class).create("media");
        ((GridView) listed.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // A null cursor on an album tap yields an empty picture grid rather than an error.
        assertEquals(0, ((GridView) listed.findViewById(R.id.gridView)).getAdapter().getCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra(IntentKeys.EXTRA_TYPE, "1").putExtra(IntentKeys.EXTRA_MODE, "1");
        // A fresh screen with mode "1" queries the null provider when it is created and shows the
        // storage error instead.
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(g.getString(R.string.sdcard_error), text(error.getWindow().getDecorView(), android.R.id.message));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes once the looper runs after the OK click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(g.isFinishing());
    }

    @Test
    public void pickerResultOpensCropOrToasts() throws Exception {
        File picked = png("Pics/p.png", Color.GREEN, 1_000_000_000L);
        GalleryActivity g = gallery().start().postCreate(null).resume().visible().get();
        // The select item opens a chooser for an outside picker.
        assertTrue(g.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select)));
        ShadowActivity.IntentForResult chooser = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Looks up the picked file's row id by its _data path, so the same picture can also be
        // returned as a content Uri.
        Cursor row = g.getContentResolver().query(media, new String[]{"_id"}, "_data = ?", new String[]{picked.getAbsolutePath()}, null);
        assertTrue(row.moveToFirst());
        // A file Uri and a media store content Uri for the same picture must both resolve to its
        // absolute path.
        for (Uri uri : new Uri[]{Uri.fromFile(picked), ContentUris.withAppendedId(media, row.getLong(0))}) {
            shadowOf(g).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
            Intent crop = shadowOf(g).getNextStartedActivity();
            assertEquals(InitialCropActivity.class.getName(), crop.getComponent().getClassName());
            assertEquals(picked.getAbsolutePath(), crop.getStringExtra(PathUtils.KEY_IMAGE_PATH));
            assertEquals("2", crop.getStringExtra(PathUtils.KEY_ACTION));
        }
        // A file Uri to a missing file still yields a path, but the existence check fails.
        shadowOf(g).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(root, "gone.png"))));
        assertEquals("File not Exist !", ShadowToast.getTextOfLatestToast());
        // Row 999 does not exist, so no path is found and the empty-path toast appears.
        shadowOf(g).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(media, 999)));
        assertEquals("Try Again !", ShadowToast.getTextOfLatestToast());
    }
}
