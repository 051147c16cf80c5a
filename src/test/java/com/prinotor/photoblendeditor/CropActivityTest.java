/*
 * Checks the two crop screens against one 200x100 picture whose left half is red and right half
 * blue, so the colour at a known pixel tells which way the picture was turned and which part was
 * kept. InitialCropActivity is driven by clicks and synthetic touch events and must hand its
 * result to the next editor through StartActivity.bitmap. CropActivity must finish with RESULT_OK
 * and leave its crop in that same field. Results are not ready right after the calls, so every
 * wait goes through GalleryActivityTest.until.
 */
package com.prinotor.photoblendeditor;

import static com.prinotor.photoblendeditor.GalleryActivityTest.centre;
import static com.prinotor.photoblendeditor.GalleryActivityTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.PathUtils;
import com.prinotor.photoblendeditor.ui.BlendActivity;
import com.prinotor.photoblendeditor.ui.CropActivity;
import com.prinotor.photoblendeditor.ui.InitialCropActivity;
import com.prinotor.photoblendeditor.ui.OverlayActivity;
import com.prinotor.photoblendeditor.ui.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    private File picture;

    /** 200x100: left half red, right half blue. */
    @Before
    public void picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(100, 0, 200, 100, blue);
        // The modification time is set only because the shared png helper takes one.
        picture = GalleryActivityTest.png(new File(Environment.getExternalStorageDirectory(), "pic.png"), bitmap, 1_000_000_000L);
        // Clearing the static field means any bitmap found there later was put there by the screen
        // under test.
        StartActivity.bitmap = null;
    }

    /**
     * Both crop screens read the path and action from the same extras; CropActivity is started
     * with a null action.
     */
    private static <T extends Activity> T start(Class<T> type, String path, String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(PathUtils.KEY_IMAGE_PATH, path).putExtra(PathUtils.KEY_ACTION, action);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View loaded(Activity activity) throws Exception {
        View crop = activity.findViewById(R.id.cropImageView);
        // The crop view counts as ready once it has a size and something other than fully
        // transparent black is drawn at its centre.
        until(() -> crop.getWidth() > 0 && centre(crop) != 0);
        return crop;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** One turn makes the picture 100x200; dragging its bottom edge to the middle keeps the top half. */
    private void turnDragDone(String action, int button, Class<?> editor, int topColour) throws Exception {
        InitialCropActivity activity = start(InitialCropActivity.class, picture.getPath(), action);
        View crop = loaded(activity);
        OverlayActivityTest.assertLightBar(activity.findViewById(R.id.toolbarRotate));
        activity.findViewById(button).performClick();
        // After one turn the picture is 100 wide and 200 high, and fitting it into the view uses
        // the smaller ratio. For example, a 400x400 view gives min(4, 2) = 2, so the picture is
        // drawn 200x400 and its bottom edge lies 100 * 2 pixels below the centre.
        float scale = Math.min(crop.getWidth() / 100f, crop.getHeight() / 200f);
        float x = crop.getWidth() / 2f, middle = crop.getHeight() / 2f;
        // The press lands one pixel inside the bottom edge so that it grabs that edge. Dragging
        // the edge to the centre leaves the top half, 100x100 in picture pixels.
        touch(crop, MotionEvent.ACTION_DOWN, x, middle + 100 * scale - 1);
        touch(crop, MotionEvent.ACTION_MOVE, x, middle);
        touch(crop, MotionEvent.ACTION_UP, x, middle);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        // The next screen is started only after the crop has been processed, so the check waits
        // for it instead of looking at once.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(editor.getName(), next.getComponent().getClassName());
        assertEquals(action, next.getStringExtra(PathUtils.KEY_ACTION));
        assertTrue(activity.isFinishing());
        Bitmap result = StartActivity.bitmap;
        assertEquals(100, result.getWidth());
        // The height allows one pixel of rounding when the drag is converted back to picture
        // coordinates.
        assertEquals(100, result.getHeight(), 1);
        // Turning right moves the red left half to the top, and turning left moves the blue right
        // half there. Hence the expected colour at the centre of the kept top half.
        assertEquals(topColour, result.getPixel(50, 50));
    }

    @Test
    public void initialCropTurnsCropsAndOpensEditor() throws Exception {
        // Action "1" must lead to BlendActivity and "2" to OverlayActivity, and the action is
        // passed on unchanged.
        turnDragDone("1", R.id.rightRotate, BlendActivity.class, Color.RED);
        turnDragDone("2", R.id.leftRotate, OverlayActivity.class, Color.BLUE);
    }

    @Test
    public void missingPictureShowsStorageErrorAndOkCloses() throws Exception {
        // The path points at a file that was never written.
        InitialCropActivity activity = start(InitialCropActivity.class, new File(picture.getParent(), "none.png").getPath(), "1");
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sdcard_error), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The screen stays open while the error is showing, and only the OK button closes it.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(activity::isFinishing);
    }

    @Test
    public void cropActivityReturnsCroppedPicture() throws Exception {
        CropActivity activity = start(CropActivity.class, picture.getPath(), null);
        loaded(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Without a drag the whole 200x100 picture is kept.
        assertEquals(200, StartActivity.bitmap.getWidth());
        assertEquals(100, StartActivity.bitmap.getHeight());
    }
}
