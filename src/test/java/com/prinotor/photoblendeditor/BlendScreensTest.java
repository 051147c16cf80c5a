/*
 * Drives the blend, final and saved-photos screens under Robolectric, checking the intents each
 * screen starts and the pixels of the picture that ends up saved. Results are delivered through
 * ShadowActivity.receiveResult, so the pick and crop round trips run without any real picker or
 * CropActivity. The crop's output is faked by assigning StartActivity.bitmap before the crop
 * result is delivered. Pictures are solid-colour 100x100 bitmaps, which makes the expected blend
 * colour a simple calculation, and files go to Robolectric's external storage directory.
 */
package com.prinotor.photoblendeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ImageUtils;
import com.PathUtils;
import com.prinotor.photoblendeditor.ui.BlendActivity;
import com.prinotor.photoblendeditor.ui.CropActivity;
import com.prinotor.photoblendeditor.ui.FinalImageSaveActivity;
import com.prinotor.photoblendeditor.ui.MyPhotoActivity;
import com.prinotor.photoblendeditor.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** BlendActivity, FinalImageSaveActivity (with its FBNativeBanner100) and MyPhotoActivity. */
@RunWith(RobolectricTestRunner.class)
public class BlendScreensTest {

    /**
     * Every pixel is the given colour, so any sampled pixel of a blend of two such bitmaps has the
     * same expected value.
     */
    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Creates the folder first, since FileOutputStream fails when the parent directory is missing.
     * PNG is lossless, so the decoded colour equals the written one.
     */
    private static File png(File dir, String name, int color) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void idle() {
        // Runs the main looper's queued tasks so that posted UI work has finished before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BlendActivity startBlend() {
        // Must be set before the activity is built, because BlendActivity's onCreate puts this
        // bitmap in the base view.
        StartActivity.bitmap = solid(Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlendActivity.class)
                .putExtra(PathUtils.KEY_ACTION, "1");
        return Robolectric.buildActivity(BlendActivity.class, intent).setup().get();
    }

    @Test
    public void blendsSecondPhotoAtSeekBarOpacityAndOpensFinalScreenShowingIt() throws Exception {
        BlendActivity blend = startBlend();
        ShadowActivity screen = shadowOf(blend);
        blend.findViewById(R.id.addPhoto).performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // The chooser carries the real picker request in its EXTRA_INTENT extra.
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        File second = png(Environment.getExternalStorageDirectory(), "second.png", Color.BLUE);
        // Delivering the result against the pick intent routes it to the pick branch. The Uri
        // points at a file that exists, so the crop screen is started rather than a toast shown.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), crop.intent.getStringExtra(PathUtils.KEY_IMAGE_PATH));

        // The crop result itself carries no data, because BlendActivity reads only this field.
        StartActivity.bitmap = solid(Color.BLUE); // what CropActivity hands back
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        SeekBar opacity = blend.findViewById(R.id.opacitySeekBar);
        // With the 0 to 255 range this is 63. Blue at alpha 63/255 over red gives red about 255 -
        // 63 = 192 and blue 63, which are the values checked below with a tolerance of 2 for
        // rounding.
        opacity.setProgress(opacity.getMax() / 4); // not the default half, so the seek bar counts
        idle();
        // Returns true only for a handled item, and the final screen is started inside this call.
        assertTrue(blend.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done)));

        Intent next = screen.getNextStartedActivity();
        assertEquals(FinalImageSaveActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH));
        assertEquals(100, saved.getWidth());
        // Two points near opposite corners and one at the centre show that the overlay covers the
        // whole saved picture at the same opacity.
        for (int[] p : new int[][]{{1, 1}, {50, 50}, {98, 98}}) {
            int px = saved.getPixel(p[0], p[1]);
            assertEquals(192, Color.red(px), 2);
            assertEquals(0, Color.green(px), 2);
            assertEquals(63, Color.blue(px), 2);
        }

        FinalImageSaveActivity fin = Robolectric.buildActivity(FinalImageSaveActivity.class, next).setup().get();
        ImageView shown = fin.findViewById(R.id.imageView);
        // sameAs compares size and pixels, so the final screen must show exactly the file that was
        // saved.
        assertTrue(saved.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void finalScreenHidesItsAdPlaceholderOnNoFill() throws Exception {
        // The file sits in the app's save folder, as one written by the blend screen would.
        File file = png(new File(Environment.getExternalStorageDirectory(), ImageUtils.FOLDER_NAME), "Photo_1.png", Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalImageSaveActivity.class)
                .putExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH, file.getAbsolutePath());
        // Only created, not started, so the placeholder can be checked before the screen resumes.
        ActivityController<FinalImageSaveActivity> controller = Robolectric.buildActivity(FinalImageSaveActivity.class, intent).create();
        FinalImageSaveActivity fin = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) fin.findViewById(android.R.id.content)).getChildAt(0);
        // Walks the layout: the first child of the content frame, then its last child, then that
        // group's first child, which is the placeholder text. A change to the layout's nesting
        // breaks this lookup.
        TextView placeholder = (TextView) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        assertEquals("Loading Ad", placeholder.getText().toString());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        controller.start().resume().visible();
        idle();
        // After resuming and draining the looper the placeholder is hidden, which is how the
        // screen reacts when no ad is delivered.
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void myPhotosListsSavedPicturesNewestFirstAndOpensOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), ImageUtils.FOLDER_NAME);
        File older = png(folder, "Photo_2.png", Color.RED);
        File newer = png(folder, "Photo_1.png", Color.BLUE);
        // Explicit times make the order certain: 1_500_000_000_000 ms is later than
        // 1_000_000_000_000 ms, so Photo_1.png must come first.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_500_000_000_000L);
        MyPhotoActivity album = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        idle();
        GridView grid = album.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Both cells must be laid out, not just counted by the adapter.
        assertEquals(2, grid.getChildCount());
        // Position 0 must be the newer file for the started intent to carry its path.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(FinalImageSaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), next.getStringExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH));
    }

    @Test
    public void backLeavesTheBlendScreen() {
        BlendActivity blend = startBlend();
        blend.onBackPressed();
        // isFinishing is already true right after the call, so back finishes the screen at once.
        assertTrue(blend.isFinishing());
    }
}
