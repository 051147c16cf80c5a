/*
 * Runs the home screen: three buttons lead into photo screens after a storage permission check and
 * an optional interstitial ad, while a three-column grid lists promoted apps and a native ad fills
 * its container. LoadAppListTask fetches the app list through ApiClient, keeps it in the static
 * appList and saves it as JSON in default SharedPreferences under appListKey. When there is no
 * network, the saved copy is loaded, shuffled and shown instead. Each granted button tap stores
 * the tapped view id in clickedViewId, and the interstitial's listener reads it later to open the
 * matching screen once the ad closes or fails to load. Destroying the activity deletes temporary
 * folders on external storage and the cache directory.
 */
package com.prinotor.photoblendeditor.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ApiClient;
import com.AppListAdapter;
import com.AppListItem;
import android.support.v7.app.AppCompatDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.reflect.TypeToken;
import com.IntentKeys;
import com.google.gson.JsonIOException;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.Streams;
import com.google.gson.TypeAdapter;
import com.PermissionActivity;
import com.PermissionCallback;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.prinotor.photoblendeditor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends PermissionActivity for askPermissions and the PermissionCallback results that gate the
 * start, overlay and album buttons.
 */
public class StartActivity extends PermissionActivity {
    public static Bitmap bitmap;
    /**
     * Static, so its items outlive this activity and are shared by every instance. LoadAppListTask
     * clears it before each fetch and adds at most six entries.
     */
    public static ArrayList<AppListItem> appList = new ArrayList<>();
    /**
     * Holds the copy read back from preferences, shuffled in place. Each offline load replaces it
     * with a new list rather than refilling the old one.
     */
    public static ArrayList<AppListItem> shuffledAppList = new ArrayList<>();
    /**
     * Preferences key that saveAppList writes the JSON under and loadAppList reads it from.
     */
    public static String appListKey = "applistmain";
    private RecyclerView footerList;
    private AppListAdapter appListAdapter;
    /**
     * Runtime permissions passed to askPermissions before any of the start, overlay or album
     * screens may open.
     */
    String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    boolean permissionsRequested = false;
    /**
     * Id of the last button whose permission request was granted. The interstitial listener
     * compares it with R.id.start, R.id.overlay and R.id.album to pick the screen to open, and 0
     * matches none of them.
     */
    int clickedViewId;
    /**
     * Created in onCreate and loaded again after each close, so an ad may be ready for the next
     * tap.
     */
    InterstitialAd interstitialAd;

    /**
     * Returns null when nothing is stored under the key, because getString falls back to null and
     * Gson turns a null string into null. It also returns null when the stored JSON is the literal
     * null that saveAppList writes for a null list, so callers must check for null before reading
     * size. The anonymous TypeToken carries the element type, so entries come back as AppListItem
     * objects.
     */
    public static ArrayList<AppListItem> loadAppList(Context context, String key) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString(key, null), new TypeToken<ArrayList<AppListItem>>() {
        }.getType());
    }

    /**
     * Writes the list as a JSON string into default SharedPreferences, following the same steps as
     * Gson's own toJson: open a writer, apply Gson's HTML-escaping and null settings, write, then
     * put the settings back.
     */
    static void saveAppList(Context context, String key, ArrayList<AppListItem> arrayList) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        Gson jsonMapper = new Gson();
        String json;
        // Serializes to JSON with a lenient writer, restoring the writer's settings afterwards
        if (arrayList == null) {
            // A null list is stored as the JSON literal null, which loadAppList reads back as
            // null.
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            try {
                JsonWriter jsonWriter = jsonMapper.newJsonWriter(writer);
                boolean lenient = jsonWriter.isLenient();
                jsonWriter.setLenient(true);
                boolean htmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(jsonMapper.htmlSafe());
                boolean serializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(jsonMapper.serializeNulls());
                try {
                    Streams.write(jsonNull, jsonWriter);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } finally {
                    // The finally block puts back the writer's earlier flags even when the write
                    // throws.
                    jsonWriter.setLenient(lenient);
                    jsonWriter.setHtmlSafe(htmlSafe);
                    jsonWriter.setSerializeNulls(serializeNulls);
                }
            } catch (IOException e) {
                // IOExceptions from creating the writer become the unchecked JsonIOException, the
                // same type the inner catch throws, so the method declares no checked exceptions.
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            // The adapter is looked up from the list's raw runtime class, so Gson gets no generic
            // element type here, unlike the TypeToken used when reading.
            Class listClass = arrayList.getClass();
            StringWriter writer = new StringWriter();
            try {
                JsonWriter jsonWriter = jsonMapper.newJsonWriter(writer);
                TypeAdapter adapter = jsonMapper.getAdapter(TypeToken.get((Type) listClass));
                boolean lenient = jsonWriter.isLenient();
                jsonWriter.setLenient(true);
                boolean htmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(jsonMapper.htmlSafe());
                boolean serializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(jsonMapper.serializeNulls());
                try {
                    adapter.write(jsonWriter, arrayList);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } finally {
                    jsonWriter.setLenient(lenient);
                    jsonWriter.setHtmlSafe(htmlSafe);
                    jsonWriter.setSerializeNulls(serializeNulls);
                }
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadAppList call right after sees the new value.
        edit.putString(key, json);
        edit.apply();
    }

    /**
     * Counts a network that is still connecting as available. With no active network,
     * getActiveNetworkInfo returns null and the result is false. LoadAppListTask uses this to
     * choose between the fetched list and the saved one.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Deletes children depth first and then the directory itself. The first child that cannot be
     * deleted stops the walk and returns false, leaving the rest in place. A path that is neither
     * a directory nor a file, such as one that does not exist, returns false. Example: a directory
     * holding one file returns true only if the file and then the directory are both deleted.
     */
    private static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String name : file.list()) {
                if (!deleteRecursively(new File(file, name))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * Back does not call super, so the screen does not close directly. Instead it shows an exit
     * dialog whose OK button finishes the activity, Cancel dismisses it and Rate opens the store
     * page.
     */
    @Override
    public void onBackPressed() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button button2 = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        ((Button) dialog.findViewById(R.id.dialogButtonRate)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // The store app's market scheme is tried first. When no app handles it,
                    // ActivityNotFoundException falls back to the web page for the same package.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Within onBackPressed, this button is the only path that finishes the activity.
                StartActivity.this.finish();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the grid and ads, wires every button, then starts LoadAppListTask. The grid may get
     * an adapter twice: once here from data already in memory or preferences, and again in
     * onPostExecute.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photoblender);
        // Sets the action bar elevation to zero, so it casts no shadow over the content.
        getDelegate().getSupportActionBar().setElevation(0.0f);
        footerList = findViewById(R.id.listAppListFooter);
        // footerList and appListAdapter belong to this instance, and its async task writes to them.
        appListAdapter = new AppListAdapter(appList);
        // Three columns per row, with vertical scrolling always allowed so the grid can still
        // scroll inside the scroll view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            public final boolean canScrollVertically() {
                return true;
            }
        };
        footerList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // On a drag, the parent is asked not to steal the gesture, so the grid inside the
                // scroll view keeps scrolling itself. Returning false means the grid still handles
                // the event normally.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });
        footerList.setLayoutManager(gridLayoutManager);
        try {
            // appList is static, so it may still hold items from an earlier fetch by another
            // instance, and those are handed to the grid here. An empty list leaves the grid
            // without an adapter until the task finishes.
            if (appList != null) {
                if (appList.size() > 0) {
                    appListAdapter = new AppListAdapter(appList);
                    footerList.setAdapter(appListAdapter);
                }
            } else {
                // Reads the saved copy from preferences and shuffles it, so the order differs
                // between launches. loadAppList returns null when nothing is stored, so both the
                // null check and the size check are needed, and each call parses the JSON again.
                shuffledAppList.clear();
                if (!(loadAppList(this, appListKey) == null || loadAppList(this, appListKey).size() <= 0)) {
                    shuffledAppList = loadAppList(this, appListKey);
                    Collections.shuffle(shuffledAppList);
                    appListAdapter = new AppListAdapter(shuffledAppList);
                    footerList.setAdapter(appListAdapter);
                }
            }
        } catch (Exception unused) {
        }
        // The native ad's placement id comes from the fb_native string resource. Loading is
        // asynchronous, and the listener below fills the layout when the ad arrives.
        final NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            public final void onAdClicked(Ad ad) {
            }

            public final void onAdLoaded(Ad ad) {
                // The loaded ad is compared with this request so only its result is bound.
                // unregisterView drops any earlier binding before new views are registered.
                if (nativeAd != null) {
                    if (nativeAd == ad) {
                        nativeAd.unregisterView();
                        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
                        // Inflated with attachToRoot false and then added explicitly, so the ad
                        // layout joins the container exactly once per load.
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(StartActivity.this).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
                        nativeAdLayout.addView(linearLayout);
                        LinearLayout linearLayout2 = linearLayout.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(StartActivity.this, nativeAd, nativeAdLayout);
                        // The holder is cleared before the choices view goes in at index 0, so
                        // repeated loads leave a single copy.
                        linearLayout2.removeAllViews();
                        linearLayout2.addView(adOptionsView, 0);
                        AdIconView adIconView = linearLayout.findViewById(R.id.native_ad_icon);
                        TextView textView = linearLayout.findViewById(R.id.native_ad_title);
                        MediaView mediaView = linearLayout.findViewById(R.id.native_ad_media);
                        TextView textView2 = linearLayout.findViewById(R.id.native_ad_social_context);
                        TextView textView3 = linearLayout.findViewById(R.id.native_ad_body);
                        TextView textView4 = linearLayout.findViewById(R.id.native_ad_sponsored_label);
                        Button button = linearLayout.findViewById(R.id.native_ad_call_to_action);
                        textView.setText(nativeAd.getAdvertiserName());
                        textView3.setText(nativeAd.getAdBodyText());
                        textView2.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // the ad has no call to action.
                        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        button.setText(nativeAd.getAdCallToAction());
                        textView4.setText(nativeAd.getSponsoredTranslation());
                        List<View> arrayList = new ArrayList<>();
                        arrayList.add(textView);
                        arrayList.add(button);
                        // Only the title and the call-to-action button are registered as
                        // clickable. The media and icon views are passed separately for the ad to
                        // fill.
                        nativeAd.registerViewForInteraction(linearLayout, mediaView, adIconView, arrayList);
                    }
                }
            }

            public final void onError(Ad ad, AdError adError) {
            }

            public final void onLoggingImpression(Ad ad) {
            }

            public final void onMediaDownloaded(Ad ad) {
            }
        });
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        nativeAd.loadAd();
        // The interstitial starts loading during onCreate so it may be ready by the first button
        // tap. Its unit id comes from a string resource.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertatials_ads));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {

            @Override
            public final void onAdLoaded() {

            }

            // When loading fails, the screen for clickedViewId opens without an ad. clickedViewId
            // is not cleared here, so the outcome depends on the last granted tap; before any tap
            // it is 0 and nothing opens.
            @Override
            public final void onAdFailedToLoad(int i) {
                if (StartActivity.this.clickedViewId == R.id.start) {
                    Intent intent = new Intent(StartActivity.this, GalleryActivity.class);
                    // EXTRA_TYPE is "1" for both gallery routes. EXTRA_MODE is "1" for the start
                    // button and "2" for the overlay button, matching the direct navigation in the
                    // click handlers.
                    intent.putExtra(IntentKeys.EXTRA_TYPE, "1");
                    intent.putExtra(IntentKeys.EXTRA_MODE, "1");
                    StartActivity.this.startActivity(intent);
                } else if (StartActivity.this.clickedViewId == R.id.overlay) {
                    Intent intent2 = new Intent(StartActivity.this, GalleryActivity.class);
                    intent2.putExtra(IntentKeys.EXTRA_TYPE, "1");
                    intent2.putExtra(IntentKeys.EXTRA_MODE, "2");
                    StartActivity.this.startActivity(intent2);
                } else if (StartActivity.this.clickedViewId == R.id.album) {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, MyPhotoActivity.class));
                }
            }

            // Called after a shown ad closes. The navigation the click handler deferred happens
            // here, then a new ad is requested for the next tap.
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                if (StartActivity.this.clickedViewId == R.id.start) {
                    Intent intent = new Intent(StartActivity.this, GalleryActivity.class);
                    intent.putExtra(IntentKeys.EXTRA_TYPE, "1");
                    intent.putExtra(IntentKeys.EXTRA_MODE, "1");
                    StartActivity.this.startActivity(intent);
                } else if (StartActivity.this.clickedViewId == R.id.overlay) {
                    Intent intent2 = new Intent(StartActivity.this, GalleryActivity.class);
                    intent2.putExtra(IntentKeys.EXTRA_TYPE, "1");
                    intent2.putExtra(IntentKeys.EXTRA_MODE, "2");
                    StartActivity.this.startActivity(intent2);
                } else if (StartActivity.this.clickedViewId == R.id.album) {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, MyPhotoActivity.class));
                }
                // Cleared so that a failed reload doesn't open the screen a second time.
                StartActivity.this.clickedViewId = 0;
                StartActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // execute runs onPreExecute, which clears appList, on the main thread before it returns.
        // The request itself runs in the background.
        new LoadAppListTask().execute(new String[0]);
        // Start button. The overlay and album buttons below repeat the same permission and ad
        // handling and differ only in which view was tapped.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                StartActivity.this.askPermissions(StartActivity.this.storagePermissions, new PermissionCallback() {
                    @Override
                    public final void onPermissionGranted() {
                        // The tapped view's id is stored before the branches so that, if an ad is
                        // shown, onAdClosed can open the same screen later.
                        int id = view.getId();
                        StartActivity startActivity = StartActivity.this;
                        startActivity.clickedViewId = id;
                        if (StartActivity.this.clickedViewId == R.id.start) {
                            // With a loaded ad, showing it and returning defers navigation to
                            // onAdClosed. With no ad, or one still loading, the gallery opens
                            // right away.
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            Intent intent = new Intent(StartActivity.this, GalleryActivity.class);
                            intent.putExtra(IntentKeys.EXTRA_TYPE, "1");
                            intent.putExtra(IntentKeys.EXTRA_MODE, "1");
                            StartActivity.this.startActivity(intent);
                        } else if (StartActivity.this.clickedViewId == R.id.overlay) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            Intent intent2 = new Intent(StartActivity.this, GalleryActivity.class);
                            intent2.putExtra(IntentKeys.EXTRA_TYPE, "1");
                            intent2.putExtra(IntentKeys.EXTRA_MODE, "2");
                            StartActivity.this.startActivity(intent2);
                        } else if (StartActivity.this.clickedViewId == R.id.album) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            StartActivity.this.startActivity(new Intent(StartActivity.this, MyPhotoActivity.class));
                        }
                    }

                    @Override
                    public final void onPermissionDenied() {
                        // The Allow action asks again, but its callbacks are empty, so a grant
                        // from there opens nothing until the button is tapped again.
                        Snackbar snackbar = Snackbar.make(StartActivity.this.findViewById(R.id.main), "Allow Permission First !", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Allow", new View.OnClickListener() {
                            public final void onClick(View view) {
                                StartActivity.this.askPermissions(StartActivity.this.storagePermissions, new PermissionCallback() {
                                    @Override
                                    public final void onPermissionGranted() {
                                    }

                                    @Override
                                    public final void onPermissionDenied() {
                                    }

                                    @Override
                                    public final void onPermissionPermanentlyDenied() {
                                    }
                                });
                            }
                        });
                        snackbar.show();
                    }

                    @Override
                    public final void onPermissionPermanentlyDenied() {
                        // When the permission can no longer be requested through a dialog, the
                        // Setting action opens this app's system details page, identified by a
                        // package URI, so the user can grant it there.
                        Snackbar snackbar = Snackbar.make(StartActivity.this.findViewById(R.id.main), "Go to Setting Allow Permission!", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Setting", new View.OnClickListener() {
                            public final void onClick(View view) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", StartActivity.this.getPackageName(), null));
                                StartActivity.this.startActivityForResult(intent, 5);
                            }
                        });
                        snackbar.show();
                    }
                });
            }
        });
        // Overlay button, with the same flow as the start button. A granted tap ends in the
        // overlay branch, giving EXTRA_MODE "2".
        findViewById(R.id.overlay).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                StartActivity.this.askPermissions(StartActivity.this.storagePermissions, new PermissionCallback() {
                    @Override
                    public final void onPermissionGranted() {
                        int id = view.getId();
                        StartActivity startActivity = StartActivity.this;
                        startActivity.clickedViewId = id;
                        if (StartActivity.this.clickedViewId == R.id.start) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            Intent intent = new Intent(StartActivity.this, GalleryActivity.class);
                            intent.putExtra(IntentKeys.EXTRA_TYPE, "1");
                            intent.putExtra(IntentKeys.EXTRA_MODE, "1");
                            StartActivity.this.startActivity(intent);
                        } else if (StartActivity.this.clickedViewId == R.id.overlay) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            Intent intent2 = new Intent(StartActivity.this, GalleryActivity.class);
                            intent2.putExtra(IntentKeys.EXTRA_TYPE, "1");
                            intent2.putExtra(IntentKeys.EXTRA_MODE, "2");
                            StartActivity.this.startActivity(intent2);
                        } else if (StartActivity.this.clickedViewId == R.id.album) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            StartActivity.this.startActivity(new Intent(StartActivity.this, MyPhotoActivity.class));
                        }
                    }

                    @Override
                    public final void onPermissionDenied() {
                        Snackbar snackbar = Snackbar.make(StartActivity.this.findViewById(R.id.main), "Allow Permission First !", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Allow", new View.OnClickListener() {
                            public final void onClick(View view) {
                                StartActivity.this.askPermissions(StartActivity.this.storagePermissions, new PermissionCallback() {
                                    @Override
                                    public final void onPermissionGranted() {
                                    }

                                    @Override
                                    public final void onPermissionDenied() {
                                    }

                                    @Override
                                    public final void onPermissionPermanentlyDenied() {
                                    }
                                });
                            }
                        });
                        snackbar.show();
                    }

                    @Override
                    public final void onPermissionPermanentlyDenied() {
                        Snackbar snackbar = Snackbar.make(StartActivity.this.findViewById(R.id.main), "Go to Setting Allow Permission!", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Setting", new View.OnClickListener() {
                            public final void onClick(View view) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", StartActivity.this.getPackageName(), null));
                                StartActivity.this.startActivityForResult(intent, 5);
                            }
                        });
                        snackbar.show();
                    }
                });
            }
        });
        // Album button, with the same flow. A granted tap opens MyPhotoActivity, either directly
        // or after the ad closes.
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                StartActivity.this.askPermissions(StartActivity.this.storagePermissions, new PermissionCallback() {
                    @Override
                    public final void onPermissionGranted() {
                        int id = view.getId();
                        StartActivity startActivity = StartActivity.this;
                        startActivity.clickedViewId = id;
                        if (StartActivity.this.clickedViewId == R.id.start) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            Intent intent = new Intent(StartActivity.this, GalleryActivity.class);
                            intent.putExtra(IntentKeys.EXTRA_TYPE, "1");
                            intent.putExtra(IntentKeys.EXTRA_MODE, "1");
                            StartActivity.this.startActivity(intent);
                        } else if (StartActivity.this.clickedViewId == R.id.overlay) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            Intent intent2 = new Intent(StartActivity.this, GalleryActivity.class);
                            intent2.putExtra(IntentKeys.EXTRA_TYPE, "1");
                            intent2.putExtra(IntentKeys.EXTRA_MODE, "2");
                            StartActivity.this.startActivity(intent2);
                        } else if (StartActivity.this.clickedViewId == R.id.album) {
                            if (StartActivity.this.interstitialAd != null) {
                                if (StartActivity.this.interstitialAd.isLoaded()) {
                                    StartActivity.this.interstitialAd.show();
                                    return;
                                }
                            }
                            StartActivity.this.startActivity(new Intent(StartActivity.this, MyPhotoActivity.class));
                        }
                    }

                    @Override
                    public final void onPermissionDenied() {
                        Snackbar snackbar = Snackbar.make(StartActivity.this.findViewById(R.id.main), "Allow Permission First !", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Allow", new View.OnClickListener() {
                            public final void onClick(View view) {
                                StartActivity.this.askPermissions(StartActivity.this.storagePermissions, new PermissionCallback() {
                                    @Override
                                    public final void onPermissionGranted() {
                                    }

                                    @Override
                                    public final void onPermissionDenied() {
                                    }

                                    @Override
                                    public final void onPermissionPermanentlyDenied() {
                                    }
                                });
                            }
                        });
                        snackbar.show();
                    }

                    @Override
                    public final void onPermissionPermanentlyDenied() {
                        Snackbar snackbar = Snackbar.make(StartActivity.this.findViewById(R.id.main), "Go to Setting Allow Permission!", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Setting", new View.OnClickListener() {
                            public final void onClick(View view) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", StartActivity.this.getPackageName(), null));
                                StartActivity.this.startActivityForResult(intent, 5);
                            }
                        });
                        snackbar.show();
                    }
                });
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Shares a plain-text message with the app name and its store link. Any failure to
                // start a share target is reported in a toast instead of crashing.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("text/plain");
                    StringBuilder sb = new StringBuilder(String.valueOf(getResources().getString(R.string.app_name)));
                    sb.append(":-\nBlend Photo with Photo. Please download via below link. \nhttps://play.google.com/store/apps/details?id=");
                    sb.append(getPackageName());
                    intent.putExtra("android.intent.extra.TEXT", sb.toString());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // Any exception, such as no app being able to open the link, is shown as a
                    // toast and logged.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy.example/policy")));
                } catch (Exception unused) {
                    Toast.makeText(getApplicationContext(), "Not found..", Toast.LENGTH_SHORT).show();
                    unused.printStackTrace();
                }
            }
        });
        ((NestedScrollView) findViewById(R.id.scrollview)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 33 is View.FOCUS_UP, so the page scrolls back to the top. The listener is never
            // removed, so this repeats on every later layout pass.
            public final void onGlobalLayout() {
                ((NestedScrollView) StartActivity.this.findViewById(R.id.scrollview)).fullScroll(33);
            }
        });
    }

    /**
     * Inflates main_menu; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Deletes the Temp and CloneCropImages folders at the top of external storage, removing only
     * their direct files before each folder itself. It then removes the cache directory
     * recursively and asks the runtime to finalize and collect. Cleanup, cache deletion,
     * finalization and collection each have their own try, so a failure in one still lets the
     * later ones run.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/Temp");
            if (file.isDirectory()) {
                String[] list = file.list();
                if (list != null) {
                    for (String file2 : list) {
                        new File(file, file2).delete();
                    }
                }
            }
            // Deleting a folder that still holds subfolders fails and returns false, and the
            // result is ignored.
            file.delete();
            File file3 = new File(Environment.getExternalStorageDirectory() + "/CloneCropImages");
            if (file3.isDirectory()) {
                String[] list2 = file3.list();
                for (int i = 0; i < list2.length; i++) {
                    new File(file3, list2[i]).delete();
                }
            }
            file3.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // deleteRecursively also removes the cache directory itself once it is empty.
            deleteRecursively(getCacheDir());
        } catch (Exception unused) {
        }
        try {
            // runFinalization and gc are only requests to the runtime, and neither promises that
            // memory is freed.
            Runtime.getRuntime().runFinalization();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            Runtime.getRuntime().gc();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Rate opens the store app; without one, the error is shown as a toast, with no web
        // fallback here unlike the exit dialog.
        if (menuItem.getItemId() == R.id.rate) {
            Uri parse = Uri.parse("market://details?id=" + getPackageName());
            try {
                startActivity(new Intent("android.intent.action.VIEW", parse));
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else if (menuItem.getItemId() == R.id.share) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                // Shares the launcher icon as an image with the store link as text, first
                // inserting the icon into MediaStore to get a content URI. If insertion throws or
                // yields nothing parseable, the stream extra is skipped and the chooser opens with
                // text only.
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", Uri.parse("market://details?id=" + getPackageName()).toString());
                try {
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), null, null)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(Intent.createChooser(intent, "Share Image using"));
            } catch (Exception unused2) {
            }
        }
        // Returns true for every item, including ones not matched above, so the event is always
        // treated as consumed.
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * A raw AsyncTask declared as an inner class, so it can reach the activity's grid and adapter
     * fields and use the activity as a Context.
     */
    final class LoadAppListTask extends AsyncTask {
        private LoadAppListTask() {
        }

        /**
         * Requests moreapps.php, turns each entry of the response's datalist array into an
         * AppListItem with name, path and icon, appends the eligible ones to the static appList,
         * then saves the list. The returned value is null and unused.
         */
        protected final Object doInBackground(Object[] objArr) {
            // ApiClient does the request on this background thread and calls onResponse before it
            // returns, so appList is filled before onPostExecute runs.
            ApiClient.request("moreapps.php", new ApiClient.ResponseCallback() {
                @Override
                public final void onResponse(String response) {
                    try {
                        // getJSONArray throws JSONException when datalist is missing or not an
                        // array. The catch below logs it, leaving appList empty and nothing saved.
                        JSONArray apps = new JSONObject(response).getJSONArray("datalist");
                        for (int i = 0; i < apps.length(); i++) {
                            AppListItem item = new AppListItem();
                            JSONObject app = apps.getJSONObject(i);
                            String name = app.getString("al_name");
                            String path = app.getString("al_path");
                            item.icon = app.getString("al_icn");
                            item.path = path;
                            item.name = name;
                            // Entries whose path contains this app's own package name are left out
                            // and logged instead, so the grid does not list this app.
                            if (!path.contains(getPackageName())) {
                                // The check runs before each add, so items are added while the
                                // size is 0 to 5; with ten eligible entries the list ends with
                                // six.
                                if (StartActivity.appList.size() <= 5) {
                                    StartActivity.appList.add(item);
                                }
                            } else {
                                StringBuilder sb = new StringBuilder("DD->notOK");
                                sb.append(path);
                                System.out.println(sb.toString());
                            }
                        }
                        // Saving happens only after the whole array parses. A JSONException part
                        // way leaves the items added so far in appList but keeps the previously
                        // saved copy.
                        StartActivity.saveAppList(StartActivity.this, StartActivity.appListKey, StartActivity.appList);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. Online, the fetched appList is shown in
         * fetch order when it has items, and an empty result keeps the current adapter. Offline,
         * the saved copy is loaded and shuffled as in onCreate. Exceptions are swallowed, leaving
         * the grid as it was.
         */
        protected final void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            try {
                if (StartActivity.isNetworkAvailable(StartActivity.this)) {
                    if (StartActivity.appList != null) {
                        if (StartActivity.appList.size() > 0) {
                            // A new adapter is built and set rather than notifying the one from
                            // onCreate.
                            StartActivity.this.appListAdapter = new AppListAdapter(StartActivity.appList);
                            StartActivity.this.footerList.setAdapter(StartActivity.this.appListAdapter);
                        }
                    }
                    return;
                }
                StartActivity.shuffledAppList.clear();
                if (!(StartActivity.loadAppList(StartActivity.this, StartActivity.appListKey) == null || StartActivity.loadAppList(StartActivity.this, StartActivity.appListKey).size() <= 0)) {
                    StartActivity.shuffledAppList = StartActivity.loadAppList(StartActivity.this, StartActivity.appListKey);
                    Collections.shuffle(StartActivity.shuffledAppList);
                    StartActivity.this.appListAdapter = new AppListAdapter(StartActivity.shuffledAppList);
                    StartActivity.this.footerList.setAdapter(StartActivity.this.appListAdapter);
                }
            } catch (Exception unused) {
            }
        }

        /**
         * Clears the shared list on the main thread before the fetch starts, so a new response
         * does not append to old items and the six-item cap counts only this fetch.
         */
        protected final void onPreExecute() {
            super.onPreExecute();
            StartActivity.appList.clear();
        }
    }
}
