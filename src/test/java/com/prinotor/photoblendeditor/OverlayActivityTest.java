/*
 * Drives OverlayActivity in Robolectric the way InitialCropActivity starts it. start() places a
 * 200x150 bitmap in the static StartActivity.bitmap, launches with action "2" and waits until the
 * static InitialCropActivity.items list holds 100 entries. Each test then taps list cells, buttons
 * and seek bars or sends raw touch events, running queued main-looper work after each step.
 * Afterwards it checks views, sticker state and, through saveWithDone, the image handed to
 * FinalImageSaveActivity. settle() mixes real sleeps with looper idling, so work finished on other
 * threads can post its results before the checks run.
 */
package com.prinotor.photoblendeditor;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.*;
import android.widget.*;

import com.PathUtils;
import com.Sticker;
import com.TextSticker;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.prinotor.photoblendeditor.stickerview.StickerView;
import com.prinotor.photoblendeditor.ui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OverlayActivityTest {
    /**
     * Fills the top-left quarter of the test photo, so filter and save checks can tell photo
     * pixels from the blue background.
     */
    static final int PHOTO = Color.rgb(200, 50, 165);

    /**
     * Runs the main-looper tasks that are due now without moving the simulated clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times with a 20 ms real sleep each, about 4 s, so work on background
     * threads can finish. The last idle runs anything posted after the condition became true. If
     * the condition never holds, it returns anyway and the caller's assertions decide.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** As InitialCropActivity starts it: a 200x150 picture, top-left quarter PHOTO, in StartActivity.bitmap. */
    static OverlayActivity start() throws InterruptedException {
        // 200x150 is a 4:3 picture, and the PHOTO rectangle (0,0)-(100,75) is exactly its top-left
        // quarter.
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(30, 120, 240));
        Paint p = new Paint();
        p.setColor(PHOTO);
        new Canvas(b).drawRect(0, 0, 100, 75, p);
        StartActivity.bitmap = b;
        // Action "2" is the same value StartActivity's overlay button sends in StartActivityTest.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OverlayActivity.class).putExtra(PathUtils.KEY_ACTION, "2");
        OverlayActivity a = Robolectric.buildActivity(OverlayActivity.class, i).setup().get();
        settle(() -> InitialCropActivity.items.size() == 100);
        return a;
    }

    /**
     * findViewHolderForAdapterPosition gives null for positions that are not laid out, so only
     * cells currently on screen can be asked for.
     */
    static <T extends View> T cell(RecyclerView r, int pos, int id) {
        return r.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    static void click(OverlayActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * xy holds one x,y pair per pointer, and pointer ids are 0..n-1 in that order. A trailing odd
     * value is dropped by the integer division.
     */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Both down time and event time are 0, with x and y precision 1 and all other fields 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The up arrow and DONE are drawn light on the dark bar. */
    static void assertLightBar(Toolbar bar) {
        // A luminance above 0.8 means near white, so the DONE text is light.
        assertTrue(Color.luminance(((TextView) bar.findViewById(R.id.menu_done)).getCurrentTextColor()) > .8f);
        Drawable up = bar.getNavigationIcon();
        Bitmap b = Bitmap.createBitmap(up.getIntrinsicWidth(), up.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        up.setBounds(0, 0, b.getWidth(), b.getHeight());
        up.draw(new Canvas(b));
        // The centre pixel of the arrow icon falls on its shaft. Alpha above 128 rules out a
        // transparent sample passing the luminance check.
        int shaft = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        assertTrue(Color.alpha(shaft) > 128 && Color.luminance(shaft) > .8f);
    }

    /**
     * Only adapter positions 0 to 3 are checked. Passing -1 asserts that none of them shows a
     * border.
     */
    static void assertBorderOnlyAt(RecyclerView r, int selected) {
        for (int i = 0; i < 4; i++) {
            assertEquals(i == selected ? View.VISIBLE : View.GONE, cell(r, i, R.id.border).getVisibility());
        }
    }

    /**
     * Saving goes through the DONE menu item. It must start FinalImageSaveActivity and finish this
     * activity, and the returned bitmap is decoded from the path in the saved-image extra.
     */
    static Bitmap saveWithDone(OverlayActivity a) {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalImageSaveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return BitmapFactory.decodeFile(next.getStringExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH));
    }

    @Test
    public void overlayFilterAndSave() throws Exception {
        OverlayActivity a = start();
        RecyclerView overlays = a.findViewById(R.id.recyclerView_overlay), filters = a.findViewById(R.id.recyclerView_filter);
        ImageView photo = a.findViewById(R.id.imageView), overlay = a.findViewById(R.id.imageViewOverlay);
        Toolbar bar = a.findViewById(R.id.toolbar);
        assertLightBar(bar);
        assertTrue(TextUtils.isEmpty(bar.getTitle())); // only toolbar_title's "Edit Image"
        assertEquals(a.getString(R.string.edit_img), ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(13, overlays.getAdapter().getItemCount());
        assertBorderOnlyAt(overlays, -1);
        // The overlay image loads asynchronously, so settle waits until imageViewOverlay has a
        // drawable.
        cell(overlays, 1, R.id.imageView).performClick();
        settle(() -> overlay.getDrawable() != null);
        assertNotNull(overlay.getDrawable());
        assertBorderOnlyAt(overlays, 1);
        ((SeekBar) a.findViewById(R.id.opacityOverlay)).setProgress(128);
        assertEquals(128, overlay.getImageAlpha());

        click(a, R.id.btnFilter);
        assertEquals(18, filters.getAdapter().getItemCount());
        // thumb 5: blue curve through (165, 114) only
        cell(filters, 4, R.id.imageView).performClick();
        Bitmap filtered = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Only blue moves along the curve, from 165 to 114, while PHOTO's red 200 and green 50
        // stay.
        assertEquals(Color.rgb(200, 50, 114), filtered.getPixel(100, 100));
        // Width times 3 equals height times 4 only for a 4:3 image: for 200x150, 600 equals 600.
        assertEquals(filtered.getWidth() * 3, filtered.getHeight() * 4); // keeps the photo's 4:3
        // Cell 0 gives back the unfiltered photo, and cell 4 is chosen again so the saved image
        // carries the filter.
        cell(filters, 0, R.id.imageView).performClick();
        assertEquals(PHOTO, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(100, 100));
        cell(filters, 4, R.id.imageView).performClick();

        Bitmap saved = saveWithDone(a);
        // just above-left of the centre: the middle of overlay o1 at half opacity over the filtered top-left quarter
        int o = BitmapFactory.decodeResource(a.getResources(), R.drawable.o1).getPixel(100, 100);
        int p = Color.rgb(200, 50, 114), s = saved.getPixel(saved.getWidth() / 2 - 5, saved.getHeight() / 2 - 5);
        // sh takes the values 0, 8 and 16, covering blue, green and red and skipping alpha. Each
        // channel must be overlay·128/255 plus photo·127/255 within 3. For example, overlay 0 over
        // photo blue 114 gives 114·127/255 ≈ 56.8.
        for (int sh = 0; sh < 24; sh += 8) {
            assertEquals(((o >> sh & 255) * 128 + (p >> sh & 255) * 127) / 255f, s >> sh & 255, 3);
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        OverlayActivity a = start();
        // Back opens a confirmation AlertDialog. The negative button closes it and stays, while
        // the positive button ends the activity.
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit without save?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    static void assertAlert(OverlayActivity a) {
        // The snackbar text is looked up through the whole decor view, because the snackbar
        // attaches above the activity's own layout.
        TextView bar = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(a.getString(R.string.alert), bar.getText().toString());
        bar.setId(View.NO_ID); // so that the next look-up finds a new snackbar only
    }

    /**
     * Types into the latest MaterialDialog's input field and confirms with its positive button.
     */
    static void input(String text) {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(text);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /**
     * Touches the middle of cell index among cells equal-width cells, 5 px from the top. For
     * example, 37 cells with index 2 gives x = width·2.5/37.
     */
    static void pick(OverlayActivity a, int id, int cells, int index) {
        View p = a.findViewById(id);
        touch(p, ACTION_DOWN, p.getWidth() * (index + .5f) / cells, 5);
    }

    /**
     * Value is fixed at 1, so only hue and saturation vary.
     */
    static int hsv(float h, float s) {
        return Color.HSVToColor(new float[]{h, s, 1});
    }

    @Test
    public void textTools() throws Exception {
        OverlayActivity a = start();
        StickerView sv = a.findViewById(R.id.sticker_view);
        RecyclerView fonts = a.findViewById(R.id.font_list);
        click(a, R.id.btnText);
        click(a, R.id.fontType);
        // Choosing a font before any text sticker exists shows the alert and leaves the cell
        // without a border. Editing with no sticker also alerts.
        cell(fonts, 2, R.id.textView).performClick();
        idle();
        assertAlert(a);
        assertEquals(View.GONE, cell(fonts, 2, R.id.border).getVisibility());
        click(a, R.id.text_font_view_back);
        click(a, R.id.fontEdit);
        assertAlert(a);

        // Add asks for text, and the confirmed input becomes the first and only sticker.
        click(a, R.id.fontAdd);
        input("Hello");
        assertEquals(1, sv.stickers.size());
        TextSticker t = (TextSticker) sv.stickers.get(0);
        assertEquals("Hello", t.text);

        click(a, R.id.fontColor);
        pick(a, R.id.picker1, 37, 2);
        assertEquals(hsv(20, 1), t.textPaint.getColor());
        // The second picker keeps hue 20 from the first one and changes only the saturation, to
        // 0.5.
        pick(a, R.id.picker2, 111, 7);
        assertEquals(hsv(20, .5f), t.textPaint.getColor());
        click(a, R.id.text_color_view_back);
        click(a, R.id.fontShadow);
        ((SeekBar) a.findViewById(R.id.radiusSeekbar)).setProgress(6);
        assertEquals(6, t.textPaint.getShadowLayerRadius(), 0);
        assertEquals(a.getColor(R.color.BG_Color), t.textPaint.getShadowLayerColor());
        // Picking a shadow colour changes the colour but keeps the radius already set.
        pick(a, R.id.picker3, 111, 4);
        assertEquals(hsv(10, .5f), t.textPaint.getShadowLayerColor());
        assertEquals(6, t.textPaint.getShadowLayerRadius(), 0);
        click(a, R.id.text_shadow_view_back);

        click(a, R.id.fontType);
        // Once a sticker exists, the cell's own typeface is applied to it and that cell gains the
        // border.
        TextView font = cell(fonts, 2, R.id.textView);
        font.performClick();
        idle();
        assertSame(font.getTypeface(), t.textPaint.getTypeface());
        assertBorderOnlyAt(fonts, 2);
        click(a, R.id.text_font_view_back);

        // The edit dialog opens with the current text, and confirming replaces the text on the
        // same sticker object.
        click(a, R.id.fontEdit);
        assertEquals("Hello", ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().getText().toString());
        input("World");
        assertEquals("World", t.text);
    }

    /**
     * Each tab page's root view is a GridView. The tap passes i as both position and id, and
     * getChildAt(i) needs that item laid out.
     */
    static void tapSticker(ViewPager pager, int tab, int i) {
        GridView g = (GridView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView();
        g.performItemClick(g.getChildAt(i), i, i);
        idle();
    }

    /**
     * Maps the sticker's local centre through its matrix into StickerView coordinates.
     */
    static float[] centre(Sticker s) {
        float[] c = {s.getWidth() / 2f, s.getHeight() / 2f};
        s.getMatrix().mapPoints(c);
        return c;
    }

    @Test
    public void stickers() throws Exception {
        OverlayActivity a = start();
        StickerView sv = a.findViewById(R.id.sticker_view);
        View capture = a.findViewById(R.id.captureLayout), picker = a.findViewById(R.id.stickerFullLayout);
        // Snapshot of the capture layout before any sticker, used as the baseline for the pixel
        // comparison after saving.
        Bitmap plain = Bitmap.createBitmap(capture.getWidth(), capture.getHeight(), Bitmap.Config.ARGB_8888);
        capture.draw(new Canvas(plain));
        ViewPager pager = a.findViewById(R.id.viewpager);
        TextView count = a.findViewById(R.id.stickerCount);

        click(a, R.id.btnSticker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(10, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.viewpagertab)).getChildAt(0)).getChildCount());
        // Two picks from tab 0 and one from tab 1 stay pending, as the counter "3" shows, until
        // the check button adds them to the sticker view.
        tapSticker(pager, 0, 1);
        tapSticker(pager, 0, 2);
        pager.setCurrentItem(1);
        idle();
        tapSticker(pager, 1, 5);
        assertEquals("3", count.getText().toString());
        click(a, R.id.stickerCheck);
        assertEquals(3, sv.stickers.size());
        assertEquals(View.GONE, picker.getVisibility());

        // With cross = 1 the cross button closes the picker, and with cross = 0 Back closes it.
        // Both times the pending pick is dropped, the counter returns to 0 and the three placed
        // stickers stay.
        for (int cross = 1; cross >= 0; cross--) {
            settle(() -> InitialCropActivity.items.size() == 100);
            click(a, R.id.btnSticker);
            tapSticker(pager, 0, 0);
            assertEquals("1", count.getText().toString());
            if (cross == 1) {
                click(a, R.id.stickerCross);
            } else {
                a.onBackPressed();
                idle();
            }
            assertEquals(View.GONE, picker.getVisibility());
            assertEquals("0", count.getText().toString());
            assertEquals(3, sv.stickers.size());
        }
        // Back while the picker was open closed only the picker; no exit dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());

        Sticker s = sv.stickers.get(2);
        float[] c = centre(s);
        // A one-finger drag of (30, 20) must move the sticker's centre by exactly that amount.
        touch(sv, ACTION_DOWN, c[0], c[1]);
        touch(sv, ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(sv, ACTION_UP, c[0] + 30, c[1] + 20);
        float[] moved = centre(s);
        assertEquals(c[0] + 30, moved[0], .01);
        assertEquals(c[1] + 20, moved[1], .01);
        // second finger turns a quarter round the first
        float x = moved[0], y = moved[1];
        // The first finger stays at x−20. The second finger goes from x+20 to (x−20, y+40), so the
        // vector between the fingers turns from (40, 0) to (0, 40): a 90° turn with the same
        // length, meaning scale 1.
        touch(sv, ACTION_DOWN, x - 20, y);
        // The pointer index 1 is shifted into the index bits of the action, marking the second
        // finger as the one going down.
        touch(sv, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, x - 20, y, x + 20, y);
        touch(sv, ACTION_MOVE, x - 20, y, x - 20, y + 40);
        touch(sv, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, x - 20, y, x - 20, y + 40);
        float[] m = new float[9];
        s.getMatrix().getValues(m);
        // For a rotation with uniform scale, atan2(skewY, scaleX) gives the angle and hypot gives
        // the scale.
        assertEquals(90, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), .5);
        assertEquals(1, Math.hypot(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]), .01);

        Bitmap saved = saveWithDone(a);
        int differ = 0;
        // Each pixel that changed must lie inside some sticker's mapped bounds, and more than 100
        // pixels must have changed.
        for (int px = 0; px < saved.getWidth(); px++) {
            for (int py = 0; py < saved.getHeight(); py++) {
                if (saved.getPixel(px, py) != plain.getPixel(px, py)) {
                    differ++;
                    boolean inSticker = false;
                    for (Sticker k : sv.stickers) {
                        // The 1 px margin allows for anti-aliased edges just outside a sticker's
                        // bounds.
                        RectF r = new RectF(-1, -1, k.getWidth() + 1, k.getHeight() + 1);
                        k.getMatrix().mapRect(r);
                        inSticker |= r.contains(px, py);
                    }
                    assertTrue(px + "," + py, inSticker);
                }
            }
        }
        assertTrue(differ > 100);
    }
}
