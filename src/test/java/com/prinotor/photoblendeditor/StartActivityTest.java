/*
 * Robolectric tests of StartActivity's buttons, storage-permission refusals, ad fallbacks,
 * more-apps footer, share and rate intents, and exit dialog. Before each test the static appList
 * is cleared and the moreapps.url property points at a port with no listener, so the footer
 * download fails unless a test starts MoreAppsServer and points the property at it. Started
 * intents are taken one at a time from the shadow's queue with next(), which gives null once the
 * queue is empty.
 */
package com.prinotor.photoblendeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AppListItem;
import com.MediaStoreProvider;
import com.MoreAppsServer;
import com.PathUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.prinotor.photoblendeditor.ui.GalleryActivity;
import com.prinotor.photoblendeditor.ui.MyPhotoActivity;
import com.prinotor.photoblendeditor.ui.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Both storage permissions in the order StartActivity requests them, as refuse() compares the
     * whole array.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * One denial for each entry of STORAGE.
     */
    static final int[] REFUSED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Before
    public void setUp() {
        // appList is static and would otherwise carry one test's footer into the next.
        StartActivity.appList.clear();
        System.setProperty("moreapps.url", "http://localhost:1/"); // nothing listens there
    }

    @After
    public void tearDown() {
        System.clearProperty("moreapps.url");
    }

    /**
     * The extra idle runs work that onCreate and the ad callbacks posted to the main looper.
     */
    static StartActivity start() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static Intent next(StartActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void grantedButtonsOpenGalleryModesAndAlbumAfterTheAdsFail() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StartActivity a = start();
        // no fill: no native ad is shown and the failed interstitial opens nothing by itself
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.native_ad_container)).getChildCount());
        assertNull(next(a));
        int[] buttons = {R.id.start, R.id.overlay};
        // k = 0 clicks start and expects action "1", and k = 1 clicks overlay and expects "2".
        // Both pass album "1".
        for (int k = 0; k < 2; k++) {
            a.findViewById(buttons[k]).performClick();
            Intent i = next(a);
            assertEquals(GalleryActivity.class.getName(), i.getComponent().getClassName());
            // GalleryActivity reads these extras by the PathUtils keys
            assertEquals(String.valueOf(k + 1), i.getStringExtra(PathUtils.KEY_ACTION));
            assertEquals("1", i.getStringExtra(PathUtils.KEY_ALBUM));
        }
        a.findViewById(R.id.album).performClick();
        // Album opens MyPhotoActivity, and no further intent is queued after it.
        assertEquals(MyPhotoActivity.class.getName(), next(a).getComponent().getClassName());
        assertNull(next(a));
    }

    @Test
    public void closingTheInterstitialOpensTheScreenOnceWhenTheReloadFails() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StartActivity a = start();
        a.findViewById(R.id.overlay).performClick();
        assertEquals(GalleryActivity.class.getName(), next(a).getComponent().getClassName());
        // as if the tap had shown an interstitial that the user now closes
        Field ad = StartActivity.class.getDeclaredField("interstitialAd");
        Field listener = InterstitialAd.class.getDeclaredField("listener");
        ad.setAccessible(true);
        listener.setAccessible(true);
        ((AdListener) listener.get(ad.get(a))).onAdClosed();
        // Closing the ad opens the gallery again with the action of the last tap, overlay's "2".
        assertEquals("2", next(a).getStringExtra(PathUtils.KEY_ACTION));
        shadowOf(Looper.getMainLooper()).idle(); // the reload fails
        assertNull(next(a));
    }

    /**
     * Checks the last permission request, sets the rationale flag for the first permission, then
     * returns the permission activity's result with both permissions denied.
     */
    static void refuse(StartActivity a, boolean rationale) {
        assertArrayEquals(STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], rationale);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", REFUSED));
    }

    /**
     * Runs posted work, takes the last child of R.id.main as the snackbar, and returns
     * "text|action" before clicking the action.
     */
    static String snackbar(StartActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup main = a.findViewById(R.id.main);
        View bar = main.getChildAt(main.getChildCount() - 1);
        TextView action = bar.findViewById(R.id.snackbar_action);
        String shown = ((TextView) bar.findViewById(R.id.snackbar_text)).getText() + "|" + action.getText();
        action.performClick();
        return shown;
    }

    @Test
    public void refusalAsksAgainAndPermanentRefusalOpensAppSettings() {
        StartActivity a = start();
        a.findViewById(R.id.start).performClick();
        // A refusal with rationale offers Allow, whose click requests again, which is why refuse
        // is called a second time.
        refuse(a, true);
        assertEquals("Allow Permission First !|Allow", snackbar(a));
        refuse(a, true); // Allow asked again
        a.findViewById(R.id.album).performClick();
        // A refusal without rationale offers Setting, which opens this app's details page in
        // system settings.
        refuse(a, false);
        assertEquals("Go to Setting Allow Permission!|Setting", snackbar(a));
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    /**
     * Polls up to 250 times with a 20 ms real sleep, about 5 s, until the footer's adapter has
     * items. Only the children already laid out are read.
     */
    static List<String> waitForFooter(StartActivity a) throws InterruptedException {
        RecyclerView footer = a.findViewById(R.id.listAppListFooter);
        for (int n = 0; n < 250 && (footer.getAdapter() == null || footer.getAdapter().getItemCount() == 0); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridLayoutManager) footer.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int c = 0; c < footer.getChildCount(); c++) {
            names.add(((TextView) footer.getChildAt(c).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void footerShowsTheOtherSixAppsAndTheSavedListOffline() throws Exception {
        StringBuilder apps = new StringBuilder();
        for (int n = 1; n <= 7; n++) {
            String id = n == 4 ? RuntimeEnvironment.getApplication().getPackageName() : "other.app" + n;
            apps.append("App").append(n).append("\tmarket://details?id=").append(id).append("\thttp://localhost:1/").append(n).append(".png\n");
        }
        File file = File.createTempFile("apps", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), apps.toString().getBytes("UTF-8"));
        // Port 0 lets the system choose a free port, which is read back for the property.
        HttpServer server = MoreAppsServer.start(file.getPath(), 0);
        System.setProperty("moreapps.url", "http://localhost:" + server.getAddress().getPort() + "/");
        List<String> others = Arrays.asList("App1", "App2", "App3", "App5", "App6", "App7");
        StartActivity a = start();
        assertEquals(others, waitForFooter(a));
        List<String> saved = new ArrayList<>();
        // The list saved under appListKey must hold the same six apps in the same order.
        for (AppListItem item : StartActivity.loadAppList(a, StartActivity.appListKey)) {
            saved.add(item.name);
        }
        assertEquals(others, saved);
        RecyclerView footer = a.findViewById(R.id.listAppListFooter);
        footer.getChildAt(0).performClick();
        assertEquals("market://details?id=other.app1", next(a).getDataString());

        // With the server stopped, no active network and an empty appList, the footer can only
        // come from the saved list.
        server.stop(0);
        shadowOf((ConnectivityManager) a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StartActivity.appList.clear();
        List<String> offline = waitForFooter(start());
        // Offline only the set of names is checked; others is already in sorted order.
        offline.sort(null);
        assertEquals(others, offline);
    }

    @Test
    public void shareAndPrivacyButtonsAndMenuOpenTheirIntents() throws Exception {
        // Registers the provider so the shared image's stream can be opened below.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        StartActivity a = start();
        String market = "market://details?id=" + a.getPackageName();
        a.findViewById(R.id.share).performClick();
        Intent text = next(a);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        a.findViewById(R.id.privacy).performClick();
        Intent privacy = next(a);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/policy", privacy.getDataString());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals(market, next(a).getDataString());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals(market, image.getStringExtra(Intent.EXTRA_TEXT));
        Uri icon = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(icon)));
    }

    @Test
    public void exitDialogRatesCancelsAndFinishes() {
        StartActivity a = start();
        // Back opens the exit dialog, and idling lets it lay out before the line counts are read.
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.dialogButtonRate, R.id.dialogButtonCancel, R.id.dialogButtonOK}) {
            assertEquals(1, ((TextView) dialog.findViewById(id)).getLineCount()); // on the 320 px screen
        }
        dialog.findViewById(R.id.dialogButtonRate).performClick();
        Intent rate = next(a);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
        // Cancel closes the dialog without finishing, while OK in a new dialog finishes the
        // activity.
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(a.isFinishing());
    }
}
