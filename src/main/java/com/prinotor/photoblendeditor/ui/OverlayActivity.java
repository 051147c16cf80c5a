/*
 * Hosts a photo editing screen: the source bitmap can be covered by an overlay image with
 * adjustable opacity, redrawn through one of the preset filter thumbnails, and decorated with
 * drawable and text stickers on a StickerView. The finished capture layout is then saved to a
 * file. onCreate binds the views, picks the source bitmap from the intent extras, fills the colour
 * pickers and installs every listener; a posted Runnable then builds the filter thumbnails. The
 * text tools all act on the shared selectedSticker field, and the shadow controls apply the shared
 * shadowColor and shadowRadius fields together. The sticker picker reads the static
 * InitialCropActivity.items list that LoadStickersTask refills. Saving captures the layout first,
 * then waits for an interstitial ad to fail or be dismissed before FinalImageSaveActivity opens
 * with the saved file's path.
 */
package com.prinotor.photoblendeditor.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.DrawableSticker;
import com.FilterCallback;
import com.FontProvider;
import com.ImageUtils;
import com.OnColorChangedListener;
import com.PathUtils;
import com.PhotoItem;
import com.Sticker;
import com.StickerFragment;
import com.TextSticker;
import com.ThumbnailItem;
import com.ThumbnailsAdapter;
import com.ThumbnailsManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.Point;
import com.Filter;
import com.SaturationSubfilter;
import com.ContrastSubFilter;
import com.ToneCurveSubFilter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import com.prinotor.photoblendeditor.R;
import com.prinotor.photoblendeditor.colorpicker.LineColorPicker;
import com.prinotor.photoblendeditor.stickerview.StickerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Implements FilterCallback so the thumbnail adapter built in onCreate can report a chosen filter
 * back to onFilterSelected on this activity.
 */
public class OverlayActivity extends AppCompatActivity implements FilterCallback {

    RecyclerView filterList, overlayList , fontList;
    LinearLayoutManager filterLayoutManager, overlayLayoutManager, fontLayoutManager;
    BackgroundAdapter backgroundAdapter;
    FontAdapter fontAdapter;
    /**
     * overlayImage sits above imageView and shows the overlay picked in BackgroundAdapter, with
     * its alpha driven by opacitySeekBar; imageView shows the source bitmap or its latest filtered
     * copy.
     */
    ImageView overlayImage, imageView;
    private SeekBar opacitySeekBar;
    SeekBar radiusSeekBar;
    /**
     * mainLayout and stickerFullLayout are swapped so only one shows at a time: the editor, or the
     * full-screen sticker picker with its stickerCheck and stickerCross buttons.
     */
    LinearLayout btnOverlay, btnFilter, btnText, btnSticker, stickerCheck, stickerCross, stickerFullLayout,fontShadowButton,
            captureLayout, textColorView, textColorViewBack, textFontView, textFontViewBack, fontView,textShadowView, textShadowViewBack,
            fontAddButton, fontColorButton, fontTypeButton, fontEditButton,mainLayout;

    /**
     * The first three are highlight markers for the overlay, filter and text tabs, set through
     * setTopPanelVisibility; the font ones mark the active text tool, set through
     * setFontPanelVisibility.
     */
    RelativeLayout overlayRel, filterRel, textRel, fontTypeRel, fontEditRel,fontShadowRel,fontColorRel, fontAddRel;
    TextView stickerCount;
    /**
     * Holds the sticker most recently created by the add-text dialog; the colour, shadow, font and
     * edit controls act on selectedSticker instead.
     */
    TextSticker textSticker;
    FontProvider fontManager;
    LineColorPicker hueColorPicker,shadeColorPicker,shadowColorPicker;
    /**
     * shadowRadius starts at 2 and shadowColor at the BG_Color colour, resolved in onCreate. These
     * values reach a sticker only after one of the shadow controls changes.
     */
    int shadowColor,shadowRadius = 2;
    /**
     * Filled once in onCreate from hsvToColor, then copied into int arrays for the three
     * LineColorPicker instances.
     */
    ArrayList<Integer> hueColors = new ArrayList<>();
    ArrayList<Integer> shadeColors = new ArrayList<>();
    /**
     * The unfiltered source image, set once in onCreate. Thumbnails and onFilterSelected both read
     * it, and no filtered result is stored back into it.
     */
    Bitmap bitmap;
    /**
     * Matched by index: BackgroundAdapter shows backgroundIds[i] as the thumbnail, and tapping it
     * loads overlayIds[i] into overlayImage. The two arrays differ only in their first entry.
     */
    int[] overlayIds,backgroundIds;
    /**
     * Each holds a list position as a string, read back with Integer.parseInt in the adapters to
     * decide which item gets its border.
     */
    String selectedOverlay = "1.0.0",selectedFont = "1.0.0";
    StickerView stickerView;
    /**
     * Null until a text sticker is added or touched; the colour, shadow, font and edit handlers
     * check it before changing anything.
     */
    TextSticker selectedSticker = null;
    float scale = 0;
    /**
     * The same object as this, stored so anonymous classes can pass it as a Context or cast it to
     * FilterCallback.
     */
    Activity activity;
    /**
     * The source-type extra read in onCreate; "1" and "2" are the two values that set bitmap.
     */
    String flag;
    ViewPager viewPager;
    SmartTabLayout tabLayout;
    Toolbar toolbar;
    /**
     * Created afresh on each tap of the done item and kept in a field so onAdLoaded can show it
     * and onDestroy can release it.
     */
    InterstitialAd interstitialAd;

    static {
        // Loads the native library once, when the class is initialised and before any instance
        // exists.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Builds a fully opaque colour at full brightness from a hue in degrees and a saturation from
     * 0 to 1; for example h = 120 and s = 1 give pure green.
     */
    private static int hsvToColor(float h, float s) {
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = 1;
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Hides the four bottom panels and shows only pnlId, so exactly one of view1 to view4 is
     * visible afterwards.
     */
    private void showPanel(int pnlId) {
        findViewById(R.id.view1).setVisibility(View.GONE);
        findViewById(R.id.view2).setVisibility(View.GONE);
        findViewById(R.id.view3).setVisibility(View.GONE);
        findViewById(R.id.view4).setVisibility(View.GONE);
        findViewById(pnlId).setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the sticker picker and resets its selection count both on screen and in
     * InitialCropActivity.requestCount. It then restarts LoadStickersTask, which replaces the
     * items list, so selections made on the old entries are dropped.
     */
    public final void showMainLayout() {
        stickerFullLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        stickerCount.setText("0");
        InitialCropActivity.requestCount = 0;
        new LoadStickersTask().execute();
    }

    /**
     * Arguments are View visibility constants applied to the filter, overlay and text markers in
     * that order; callers pass VISIBLE for one and GONE for the other two.
     */
    public final void setTopPanelVisibility(int filterRelVisible, int overlayRelVisible, int textRelVisible) {
        filterRel.setVisibility(filterRelVisible);
        overlayRel.setVisibility(overlayRelVisible);
        textRel.setVisibility(textRelVisible);
    }

    /**
     * Sets the five text-tool markers in the order add, colour, type, edit, shadow; each caller
     * makes at most one of them VISIBLE.
     */
    public final void setFontPanelVisibility(int fontAddRelVisible,int fontColorRelVisible,int fontTypeRelVisible,int fontEditRelVisible, int fontShadowRelVisible) {
        fontAddRel.setVisibility(fontAddRelVisible);
        fontColorRel.setVisibility(fontColorRelVisible);
        fontTypeRel.setVisibility(fontTypeRelVisible);
        fontEditRel.setVisibility(fontEditRelVisible);
        fontShadowRel.setVisibility(fontShadowRelVisible);
    }

    @Override
    public final void onFilterSelected(Filter filter) {
        // Always scales from the bitmap field, never from what imageView currently shows, so each
        // filter gets the unfiltered source as input. It is scaled to a width of 700 with filtering
        // off, keeping the source's aspect ratio.
        imageView.setImageBitmap(filter.processFilter(Bitmap.createScaledBitmap(bitmap, 700, 700 * bitmap.getHeight() / bitmap.getWidth(), false)));
    }

    /**
     * Lets code outside this activity update the counter shown on the sticker picker;
     * showMainLayout sets it back to "0".
     */
    public final void setStickerCountText(String str) {
        stickerCount.setText(str);
    }

    @Override
    public void onBackPressed() {
        // While the sticker picker is hidden, Back asks before leaving the editor; while it is
        // showing, Back only returns to the main layout, as stickerCross does.
        if (stickerFullLayout.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit without save?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    // Called right after finish so the closing animation slides out to the right.
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create();
            builder.show();
        } else
            showMainLayout();
    }

    /**
     * Runs in this order: views and toolbar, the source bitmap, the overlay list, colour pickers,
     * fonts and listeners. After that it posts the thumbnail build, wires the sticker tabs and
     * starts the first LoadStickersTask.
     */
    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);
        setContentView(R.layout.activity_overlay);
        activity = this;
        // Resolved here because reading a colour resource needs the activity context.
        shadowColor = ContextCompat.getColor(this, R.color.BG_Color);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and is sent to
        // onBackPressed, so it gets the same exit confirmation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        TextView toolbar_title= (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText( getResources().getString(R.string.edit_img));

        imageView = (ImageView) findViewById(R.id.imageView);
        overlayImage = (ImageView) findViewById(R.id.imageViewOverlay);
        captureLayout = (LinearLayout) findViewById(R.id.captureLayout);
        btnSticker = (LinearLayout) findViewById(R.id.btnSticker);
        btnText = (LinearLayout) findViewById(R.id.btnText);
        btnFilter = (LinearLayout) findViewById(R.id.btnFilter);
        btnOverlay = (LinearLayout) findViewById(R.id.btnOverlay);

        textRel = (RelativeLayout) findViewById(R.id.rel_text);
        filterRel = (RelativeLayout) findViewById(R.id.rel_filter);
        overlayRel = (RelativeLayout) findViewById(R.id.rel_overlay);

        stickerCross = (LinearLayout) findViewById(R.id.stickerCross);
        stickerCheck = (LinearLayout) findViewById(R.id.stickerCheck);
        stickerCount = (TextView) findViewById(R.id.stickerCount);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.setVisibility(View.VISIBLE);
        stickerFullLayout = (LinearLayout) findViewById(R.id.stickerFullLayout);
        stickerFullLayout.setVisibility(View.GONE);

        filterList = (RecyclerView) findViewById(R.id.recyclerView_filter);
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(filterLayoutManager);

        overlayList = (RecyclerView) findViewById(R.id.recyclerView_overlay);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacityOverlay);
        overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        overlayList.setLayoutManager(overlayLayoutManager);

        stickerView = (StickerView) findViewById(R.id.sticker_view);

        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // Selects where the source image comes from; this reads getExtras() without a null check,
        // so the intent must carry extras.
        flag= getIntent().getExtras().getString(PathUtils.EXTRA_SOURCE_TYPE);

        // "1" decodes the image at the path extra through ImageUtils.loadBitmap; "2" reuses the
        // bitmap held in the static StartActivity.bitmap field. Any other value leaves bitmap
        // null.
        if(flag.equals("1")) {
            bitmap = ImageUtils.loadBitmap(getIntent().getExtras().getString(PathUtils.EXTRA_IMAGE_PATH));
        }else if(flag.equals("2")){
            bitmap = StartActivity.bitmap;
        }

        imageView.setImageBitmap(bitmap);

        // Thumbnails for the overlay list; the matching overlayIds entry is what gets drawn over
        // the photo.
        backgroundIds = new int[]{R.drawable.so0, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9, R.drawable.o10, R.drawable.o11, R.drawable.o12};

        backgroundAdapter = new BackgroundAdapter(getApplicationContext(), backgroundIds);
        overlayList.setAdapter(backgroundAdapter);

        // The editor opens with the overlay panel and the overlay marker showing.
        showPanel(R.id.view1);
        setTopPanelVisibility(View.GONE, View.VISIBLE, View.GONE);

        overlayIds = new int[]{R.drawable.o0, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9, R.drawable.o10, R.drawable.o11, R.drawable.o12};

        hueColorPicker = (LineColorPicker) findViewById(R.id.picker1);
        shadeColorPicker = (LineColorPicker) findViewById(R.id.picker2);
        shadowColorPicker = (LineColorPicker) findViewById(R.id.picker3);

        fontList = (RecyclerView)findViewById(R.id.font_list);
        fontLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        fontList.setLayoutManager(fontLayoutManager);

        textFontViewBack = (LinearLayout) findViewById(R.id.text_font_view_back);
        textFontView = (LinearLayout) findViewById(R.id.text_font_view);
        textColorViewBack = (LinearLayout) findViewById(R.id.text_color_view_back);
        textColorView = (LinearLayout) findViewById(R.id.text_color_view);
        textShadowViewBack = (LinearLayout) findViewById(R.id.text_shadow_view_back);
        textShadowView = (LinearLayout) findViewById(R.id.text_shadow_view);
        radiusSeekBar = (SeekBar) findViewById(R.id.radiusSeekbar);

        fontView = (LinearLayout) findViewById(R.id.linearFontView);
        fontAddButton = (LinearLayout) findViewById(R.id.fontAdd);
        fontColorButton = (LinearLayout) findViewById(R.id.fontColor);
        fontTypeButton = (LinearLayout) findViewById(R.id.fontType);
        fontEditButton = (LinearLayout) findViewById(R.id.fontEdit);
        fontShadowButton = (LinearLayout)findViewById(R.id.fontShadow);

        fontAddRel = (RelativeLayout)findViewById(R.id.fontAddRel);
        fontColorRel = (RelativeLayout)findViewById(R.id.fontColorRel);
        fontTypeRel = (RelativeLayout)findViewById(R.id.fontTypeRel);
        fontEditRel = (RelativeLayout)findViewById(R.id.fontEditRel);
        fontShadowRel = (RelativeLayout)findViewById(R.id.fontShadowRel);

        // FontProvider supplies both the list of font names and the typeface for each name, so the
        // adapter and sticker text use the same lookup.
        fontManager = new FontProvider(getResources());
        fontAdapter = new FontAdapter(this, fontManager.fontNames, fontManager);
        fontList.setAdapter(fontAdapter);

        // All text-tool markers start hidden until one of the font buttons is tapped.
        setFontPanelVisibility(View.GONE, View.GONE, View.GONE,View.GONE, View.GONE);

        // Only touches on TextSticker instances change the selection; touching a drawable sticker
        // leaves selectedSticker as it was.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public final void onStickerClicked(Sticker doodleSticker) {
                if (doodleSticker instanceof TextSticker) {
                    // Put the touched text sticker in place of the current one, keeping its transform
                    StickerView view = stickerView;
                    // The swap needs a current sticker to copy from, so nothing is replaced when
                    // the view has no current sticker.
                    if (view.currentSticker != null && doodleSticker != null) {
                        doodleSticker.getMatrix().set(view.currentSticker.getMatrix());
                        doodleSticker.setFlipped(view.currentSticker.isFlipped());
                        // The touched sticker takes the list slot of the current one, so it is
                        // drawn at that sticker's position in the stacking order.
                        view.stickers.set(view.stickers.indexOf(view.currentSticker), doodleSticker);
                        view.currentSticker = doodleSticker;
                        view.invalidate();
                    }
                    // From here on, the colour, shadow, font and edit controls change this
                    // sticker.
                    selectedSticker = (TextSticker) doodleSticker;
                    stickerView.invalidate();
                }
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // ImageView.setAlpha(int) takes 0 to 255, so the seek bar's progress is applied
                // directly as the overlay's alpha.
                overlayImage.setAlpha(progress);
            }
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar)
            { }
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar)
            { }
        });

        // Hues 0, 10, … 360 give 37 fully saturated colours; hue 0 and hue 360 produce the same
        // red.
        for (int i = 0; i <= 360; i += 10) {
            hueColors.add(hsvToColor(i, 1));
        }
        // Three paler saturations per hue give 37 × 3 = 111 colours, ordered hue by hue, for
        // example 0.25, 0.5 and 0.75 at hue 0 first.
        for (int i = 0; i <= 360; i += 10) {
            shadeColors.add(hsvToColor(i, 0.25F));
            shadeColors.add(hsvToColor(i, 0.5F));
            shadeColors.add(hsvToColor(i, 0.75F));
        }

        // LineColorPicker.setColors takes an int array, so the boxed lists are copied element by
        // element.
        int[] hueColorArray = new int[hueColors.size()];
        int[] shadeColorArray = new int[shadeColors.size()];

        for (int j = 0; j < hueColorArray.length; j++)
            hueColorArray[j] = hueColors.get(j);

        for (int k = 0; k < shadeColorArray.length; k++)
            shadeColorArray[k] = shadeColors.get(k);

        hueColorPicker.setColors(hueColorArray);
        shadeColorPicker.setColors(shadeColorArray);
        // The shadow picker reuses the pale shade palette rather than the full-saturation hues.
        shadowColorPicker.setColors(shadeColorArray);

        // The hue and shade pickers both set the text colour of the selected sticker and differ
        // only in the palette offered.
        hueColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public final void onColorChanged(int color) {
                if (selectedSticker != null) {
                    selectedSticker.setTextColor(color);
                    stickerView.invalidate();
                }
            }
        });
        shadeColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public final void onColorChanged(int color) {
                if (selectedSticker != null) {
                    selectedSticker.setTextColor(color);
                    stickerView.invalidate();
                }
            }
        });
        shadowColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public final void onColorChanged(int color) {
                if (selectedSticker != null) {
                    // The shared field is updated only while a sticker is selected, so a colour
                    // picked with no selection is not remembered.
                    shadowColor = color;
                    // Colour and radius are applied together, so this pushes the last radius set
                    // on any sticker, or the initial 2, along with the new colour.
                    selectedSticker.setShadow(shadowRadius,shadowColor);
                    stickerView.invalidate();
                }
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (selectedSticker != null) {
                    // The seek bar's raw progress becomes the shadow radius, and the current
                    // shadowColor is applied with it.
                    shadowRadius = progress;
                    selectedSticker.setShadow(shadowRadius,shadowColor);
                    stickerView.invalidate();
                }
            }
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar)
            { }
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar)
            { }
        });


        // Adds every sticker marked as selected in the picker as a DrawableSticker, then returns
        // to the main layout, which also resets the selection.
        stickerCheck.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Reads entries 0 to 99, matching the ten groups of ten that LoadStickersTask
                // adds, so the list must be filled before this is tapped.
                for (int i = 0; i < 100; i++) {
                    if (InitialCropActivity.items.get(i).selected) {
                        // The item name is looked up as a drawable resource in this package; a
                        // name with no such drawable gives id 0.
                        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), getResources().getIdentifier(InitialCropActivity.items.get(i).name, "drawable", getPackageName()));
                        DrawableSticker doodleBitmap = new DrawableSticker(drawable);
                        stickerView.addSticker(doodleBitmap);
                    }
                }
                showMainLayout();
            }
        });

        stickerCross.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view){
                showMainLayout();
            }
        });

        // Opens the sticker picker full-screen. Each tap builds a new adapter with ten pages, all
        // StickerFragment instances, which the tab provider below maps to icons 0 to 9.
        btnSticker.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                showPanel(R.id.view4);

                stickerFullLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);

                FragmentPagerItems tabs = new FragmentPagerItems(OverlayActivity.this);

                tabs.add(FragmentPagerItem.of("Fragment_Sticker1", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker2", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker3", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker4", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker5", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker6", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker7", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker8", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker9", StickerFragment.class));
                tabs.add(FragmentPagerItem.of("Fragment_Sticker10", StickerFragment.class));

                // viewPager and tabLayout are assigned later in onCreate, but this only runs on a
                // tap, after onCreate has finished.
                viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), tabs));
                tabLayout.setViewPager(viewPager);
            }
        });

        // Each of the three tab buttons shows its bottom panel and moves the top marker to match.
        btnText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                showPanel(R.id.view3);
                setTopPanelVisibility(View.GONE, View.GONE, View.VISIBLE);
            }
        });
        btnFilter.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                showPanel(R.id.view2);
                setTopPanelVisibility(View.VISIBLE, View.GONE, View.GONE);
            }
        });
        btnOverlay.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                showPanel(R.id.view1);
                setTopPanelVisibility(View.GONE, View.VISIBLE, View.GONE);
            }
        });

        // The three back buttons each close their sub-panel and bring back the row of text tools
        // in fontView.
        textColorViewBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view)
            {
                textColorView.setVisibility(View.GONE);
                fontView.setVisibility(View.VISIBLE);
            }
        });
        textShadowViewBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view)
            {
                textShadowView.setVisibility(View.GONE);
                fontView.setVisibility(View.VISIBLE);
            }
        });
        textFontViewBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view)
            {
                textFontView.setVisibility(View.GONE);
                fontView.setVisibility(View.VISIBLE);
            }
        });
        // Opens a text-input dialog; the marker is set right away, without waiting for the dialog
        // to be confirmed or cancelled.
        fontAddButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view)
            {
                new MaterialDialog.Builder(OverlayActivity.this).title("Set Text").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public final void onClick(MaterialDialog lp, DialogAction which) {
                        lp.dismiss();
                    }
                }).negativeText("Cancel").positiveText("Set").input("Type Name Here", "", new MaterialDialog.InputCallback() {
                    @Override
                    public final void onInput(MaterialDialog dialog, CharSequence charSequence) {
                        // Builds the new sticker from the transparent background drawable. Its
                        // realBounds and textRect both take that drawable's intrinsic size before
                        // the text is set and resizeText runs.
                        String textValue = charSequence.toString();
                        Drawable drawableImage = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                        textSticker = new TextSticker(getApplicationContext());
                        textSticker.drawable = drawableImage;
                        textSticker.realBounds.set(0, 0, textSticker.drawable.getIntrinsicWidth(), textSticker.drawable.getIntrinsicHeight());
                        textSticker.textRect.set(0, 0, textSticker.drawable.getIntrinsicWidth(), textSticker.drawable.getIntrinsicHeight());
                        textSticker.text = textValue;
                        textSticker.resizeText();
                        // The new sticker is added and becomes selectedSticker, so the colour,
                        // font and shadow tools act on it immediately.
                        stickerView.addSticker(textSticker);
                        selectedSticker = textSticker;
                    }
                }).show();

                setFontPanelVisibility(View.VISIBLE, View.GONE, View.GONE,View.GONE,View.GONE);

            }
        });
        // The colour, type and shadow buttons each swap fontView for their own sub-panel and mark
        // their tool.
        fontColorButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                textColorView.setVisibility(View.VISIBLE);
                fontView.setVisibility(View.GONE);
                setFontPanelVisibility(View.GONE, View.VISIBLE, View.GONE,View.GONE,View.GONE);
            }
        });
        fontTypeButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                textFontView.setVisibility(View.VISIBLE);
                fontView.setVisibility(View.GONE);
                setFontPanelVisibility(View.GONE, View.GONE, View.VISIBLE,View.GONE,View.GONE);
            }
        });
        fontEditButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                // With no text sticker selected, only a Snackbar is shown, but the edit marker
                // below is still set.
                if(selectedSticker == null){

                    Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();

                }else {
                    new MaterialDialog.Builder(activity).title("Set Text").onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public final void onClick(MaterialDialog lp, DialogAction which) {
                            lp.dismiss();
                        }
                    }).negativeText("Cancel").positiveText("Set").input("1.0.0", selectedSticker.text.toString(), new MaterialDialog.InputCallback() {
                        @Override
                        public final void onInput(MaterialDialog dialog, CharSequence charSequence) {
                            // Replaces the text and calls resizeText again so the sticker is
                            // re-fitted to the new text before redrawing.
                            selectedSticker.text = charSequence.toString();
                            selectedSticker.resizeText();
                            stickerView.invalidate();
                        }
                    }).show();
                }

                setFontPanelVisibility(View.GONE, View.GONE, View.GONE,View.VISIBLE,View.GONE);
            }
        });
        fontShadowButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                textShadowView.setVisibility(View.VISIBLE);
                fontView.setVisibility(View.GONE);
                setFontPanelVisibility(View.GONE, View.GONE, View.GONE,View.GONE,View.VISIBLE);
            }
        });

        final Application application = getApplication();
        // Posted to the main thread's queue, so the thumbnails are built after onCreate returns
        // rather than during it.
        new Handler().post(new Runnable() {
            public final void run() {
                ThumbnailItem thumb1 = new ThumbnailItem();
                ThumbnailItem thumb2 = new ThumbnailItem();
                ThumbnailItem thumb3 = new ThumbnailItem();
                ThumbnailItem thumb4 = new ThumbnailItem();
                ThumbnailItem thumb5 = new ThumbnailItem();
                ThumbnailItem thumb6 = new ThumbnailItem();
                ThumbnailItem thumb7 = new ThumbnailItem();
                ThumbnailItem thumb8 = new ThumbnailItem();
                ThumbnailItem thumb9 = new ThumbnailItem();
                ThumbnailItem thumb10 = new ThumbnailItem();
                ThumbnailItem thumb11 = new ThumbnailItem();
                ThumbnailItem thumb12 = new ThumbnailItem();
                ThumbnailItem thumb13 = new ThumbnailItem();
                ThumbnailItem thumb14 = new ThumbnailItem();
                ThumbnailItem thumb15 = new ThumbnailItem();
                ThumbnailItem thumb16 = new ThumbnailItem();
                ThumbnailItem thumb17 = new ThumbnailItem();
                ThumbnailItem thumb18 = new ThumbnailItem();

                // All eighteen thumbnails share the one source bitmap; they differ only in the
                // filter attached to them.
                thumb1.image = bitmap;
                thumb2.image = bitmap;
                thumb3.image = bitmap;
                thumb4.image = bitmap;
                thumb5.image = bitmap;
                thumb6.image = bitmap;
                thumb7.image = bitmap;
                thumb8.image = bitmap;
                thumb9.image = bitmap;
                thumb10.image = bitmap;
                thumb11.image = bitmap;
                thumb12.image = bitmap;
                thumb13.image = bitmap;
                thumb14.image = bitmap;
                thumb15.image = bitmap;
                thumb16.image = bitmap;
                thumb17.image = bitmap;
                thumb18.image = bitmap;

                // Clears the shared thumbnail list first, so building it again for a new instance
                // of this activity does not append a second set.
                ThumbnailsManager.clearThumbs();

                // The first thumbnail is added with no filter assigned.
                ThumbnailsManager.addThumb(thumb1);

                // Each Point array is a curve running from (0, 0) to (255, 255) through its middle
                // points.
                Point[] points = {new Point(0.0f, 0.0f), new Point(34.0f, 6.0f), new Point(69.0f, 23.0f), new Point(100.0f, 58.0f), new Point(150.0f, 154.0f), new Point(176.0f, 196.0f), new Point(207.0f, 233.0f), new Point(255.0f, 255.0f)};
                Filter filter1 = new Filter();
                // ToneCurveSubFilter takes four curve arrays; null is passed for the positions
                // this filter leaves unset.
                filter1.addSubFilter(new ToneCurveSubFilter(points, null, null, null));

                thumb2.filter = filter1;

                ThumbnailsManager.addThumb(thumb2);

                Point[] points1 = {new Point(0.0f, 0.0f), new Point(86.0f, 34.0f), new Point(117.0f, 41.0f), new Point(146.0f, 80.0f), new Point(170.0f, 151.0f), new Point(200.0f, 214.0f), new Point(225.0f, 242.0f), new Point(255.0f, 255.0f)};
                Filter filter2 = new Filter();
                filter2.addSubFilter(new ToneCurveSubFilter(null, points1, null, null));
                // This preset also adds saturation and contrast sub-filters with their default
                // settings after its tone curve.
                filter2.addSubFilter(new SaturationSubfilter());
                filter2.addSubFilter(new ContrastSubFilter());

                thumb3.filter = filter2;

                ThumbnailsManager.addThumb(thumb3);

                Point[] points2 = {new Point(0.0f, 0.0f), new Point(80.0f, 43.0f), new Point(149.0f, 102.0f), new Point(201.0f, 173.0f), new Point(255.0f, 255.0f)};
                Point[] points3 = {new Point(0.0f, 0.0f), new Point(125.0f, 147.0f), new Point(177.0f, 199.0f), new Point(213.0f, 228.0f), new Point(255.0f, 255.0f)};
                Point[] points4 = {new Point(0.0f, 0.0f), new Point(57.0f, 76.0f), new Point(103.0f, 130.0f), new Point(167.0f, 192.0f), new Point(211.0f, 229.0f), new Point(255.0f, 255.0f)};
                Point[] points5 = {new Point(0.0f, 0.0f), new Point(38.0f, 62.0f), new Point(75.0f, 112.0f), new Point(116.0f, 158.0f), new Point(171.0f, 204.0f), new Point(212.0f, 233.0f), new Point(255.0f, 255.0f)};
                Filter filter3 = new Filter();
                // From here on, each preset is one ToneCurveSubFilter built from its own point
                // arrays and attached to the next thumbnail in order, thumb4 through thumb18.
                filter3.addSubFilter(new ToneCurveSubFilter(points2, points3, points4, points5));

                thumb4.filter = filter3;

                ThumbnailsManager.addThumb(thumb4);

                Point[] points6 = {new Point(0.0f, 0.0f), new Point(165.0f, 114.0f), new Point(255.0f, 255.0f)};
                Filter filter4 = new Filter();
                filter4.addSubFilter(new ToneCurveSubFilter(null, null, null, points6));

                thumb5.filter = filter4;

                ThumbnailsManager.addThumb(thumb5);

                Point[] points7 = {new Point(0.0f, 0.0f), new Point(174.0f, 109.0f), new Point(255.0f, 255.0f)};
                Point[] points8 = {new Point(0.0f, 0.0f), new Point(70.0f, 114.0f), new Point(157.0f, 145.0f), new Point(255.0f, 255.0f)};
                Point[] points9 = {new Point(0.0f, 0.0f), new Point(109.0f, 138.0f), new Point(255.0f, 255.0f)};
                Point[] points10 = {new Point(0.0f, 0.0f), new Point(113.0f, 152.0f), new Point(255.0f, 255.0f)};
                Filter filter5 = new Filter();
                filter5.addSubFilter(new ToneCurveSubFilter(points7, points8, points9, points10));

                thumb6.filter = filter5;

                ThumbnailsManager.addThumb(thumb6);

                Point[] points11 = {new Point(0.0f, 0.0f), new Point(138.0f, 255.0f), new Point(255.0f, 255.0f)};
                Point[] points12 = {new Point(0.0f, 0.0f), new Point(232.0f, 255.0f), new Point(255.0f, 255.0f)};
                Point[] points13 = {new Point(0.0f, 0.0f), new Point(235.0f, 255.0f), new Point(255.0f, 255.0f)};
                Point[] points14 = {new Point(0.0f, 0.0f), new Point(195.0f, 185.0f), new Point(255.0f, 255.0f)};
                Filter filter6 = new Filter();
                filter6.addSubFilter(new ToneCurveSubFilter(points11, points12, points13, points14));

                thumb7.filter = filter6;

                ThumbnailsManager.addThumb(thumb7);

                Point[] points15 = {new Point(0.0f, 0.0f), new Point(131.0f, 92.0f), new Point(255.0f, 255.0f)};
                Point[] points16 = {new Point(0.0f, 0.0f), new Point(63.0f, 92.0f), new Point(255.0f, 255.0f)};
                Point[] points17 = {new Point(0.0f, 0.0f), new Point(163.0f, 128.0f), new Point(255.0f, 255.0f)};
                Point[] points18 = {new Point(0.0f, 0.0f), new Point(63.0f, 89.0f), new Point(255.0f, 255.0f)};
                Filter filter7 = new Filter();
                filter7.addSubFilter(new ToneCurveSubFilter(points15, points16, points17, points18));

                thumb8.filter = filter7;

                ThumbnailsManager.addThumb(thumb8);

                Point[] points19 = {new Point(0.0f, 0.0f), new Point(106.0f, 127.0f), new Point(255.0f, 255.0f)};
                Point[] points20 = {new Point(0.0f, 0.0f), new Point(88.0f, 42.0f), new Point(255.0f, 255.0f)};
                Point[] points21 = {new Point(0.0f, 0.0f), new Point(89.0f, 45.0f), new Point(255.0f, 255.0f)};
                Point[] points22 = {new Point(0.0f, 0.0f), new Point(224.0f, 178.0f), new Point(255.0f, 255.0f)};
                Filter filter8 = new Filter();
                filter8.addSubFilter(new ToneCurveSubFilter(points19, points20, points21, points22));

                thumb9.filter = filter8;

                ThumbnailsManager.addThumb(thumb9);

                Point[] points23 = {new Point(0.0f, 0.0f), new Point(21.0f, 69.0f), new Point(52.0f, 119.0f), new Point(123.0f, 151.0f), new Point(217.0f, 207.0f), new Point(255.0f, 255.0f)};
                Point[] points24 = {new Point(0.0f, 0.0f), new Point(52.0f, 39.0f), new Point(109.0f, 125.0f), new Point(229.0f, 218.0f), new Point(255.0f, 255.0f)};
                Point[] points25 = {new Point(0.0f, 0.0f), new Point(42.0f, 1.0f), new Point(195.0f, 255.0f), new Point(255.0f, 255.0f)};
                Point[] points26 = {new Point(0.0f, 0.0f), new Point(65.0f, 45.0f), new Point(215.0f, 188.0f), new Point(255.0f, 255.0f)};
                Filter filter9 = new Filter();
                filter9.addSubFilter(new ToneCurveSubFilter(points23, points24, points25, points26));

                thumb10.filter = filter9;

                ThumbnailsManager.addThumb(thumb10);

                Point[] points27 = {new Point(0.0f, 0.0f), new Point(130.0f, 101.0f), new Point(255.0f, 255.0f)};
                Point[] points28 = {new Point(0.0f, 0.0f), new Point(128.0f, 102.0f), new Point(255.0f, 255.0f)};
                Point[] points29 = {new Point(0.0f, 0.0f), new Point(129.0f, 148.0f), new Point(255.0f, 255.0f)};
                Point[] points30 = {new Point(0.0f, 0.0f), new Point(40.0f, 25.0f), new Point(150.0f, 195.0f), new Point(255.0f, 255.0f)};
                Filter filter10 = new Filter();
                filter10.addSubFilter(new ToneCurveSubFilter(points27, points28, points29, points30));

                thumb11.filter = filter10;

                ThumbnailsManager.addThumb(thumb11);

                Point[] points31 = {new Point(0.0f, 0.0f), new Point(44.0f, 27.0f), new Point(80.0f, 76.0f), new Point(145.0f, 130.0f), new Point(174.0f, 185.0f), new Point(222.0f, 220.0f), new Point(255.0f, 255.0f)};
                Point[] points32 = {new Point(0.0f, 0.0f), new Point(108.0f, 88.0f), new Point(255.0f, 255.0f)};
                Filter filter11 = new Filter();
                filter11.addSubFilter(new ToneCurveSubFilter(points31, points32, null, null));

                thumb12.filter = filter11;

                ThumbnailsManager.addThumb(thumb12);

                Point[] points33 = {new Point(0.0f, 0.0f), new Point(46.0f, 21.0f), new Point(255.0f, 255.0f)};
                Point[] points34 = {new Point(0.0f, 0.0f), new Point(82.0f, 63.0f), new Point(149.0f, 161.0f), new Point(255.0f, 255.0f)};
                Point[] points35 = {new Point(0.0f, 0.0f), new Point(58.0f, 44.0f), new Point(166.0f, 179.0f), new Point(255.0f, 255.0f)};
                Point[] points36 = {new Point(0.0f, 0.0f), new Point(8.0f, 67.0f), new Point(24.0f, 95.0f), new Point(85.0f, 72.0f), new Point(105.0f, 147.0f), new Point(140.0f, 197.0f), new Point(219.0f, 192.0f), new Point(255.0f, 255.0f)};
                Filter filter12 = new Filter();
                filter12.addSubFilter(new ToneCurveSubFilter(points33, points34, points35, points36));

                thumb13.filter = filter12;

                ThumbnailsManager.addThumb(thumb13);

                Point[] points37 = {new Point(0.0f, 0.0f), new Point(130.0f, 101.0f), new Point(255.0f, 255.0f)};
                Filter filter13 = new Filter();
                filter13.addSubFilter(new ToneCurveSubFilter(points37, null, null, null));

                thumb14.filter = filter13;

                ThumbnailsManager.addThumb(thumb14);

                Point[] points38 = {new Point(0.0f, 0.0f), new Point(77.0f, 50.0f), new Point(151.0f, 153.0f), new Point(175.0f, 188.0f), new Point(255.0f, 255.0f)};
                Point[] points39 = {new Point(0.0f, 0.0f), new Point(91.0f, 61.0f), new Point(255.0f, 255.0f)};
                Point[] points40 = {new Point(0.0f, 0.0f), new Point(208.0f, 206.0f), new Point(255.0f, 255.0f)};
                Filter filter14 = new Filter();
                filter14.addSubFilter(new ToneCurveSubFilter(points38, points39, null, points40));

                thumb15.filter = filter14;

                ThumbnailsManager.addThumb(thumb15);

                Point[] points41 = {new Point(0.0f, 0.0f), new Point(26.0f, 45.0f), new Point(69.0f, 76.0f), new Point(146.0f, 88.0f), new Point(229.0f, 219.0f), new Point(255.0f, 255.0f)};
                Point[] points42 = {new Point(0.0f, 0.0f), new Point(166.0f, 196.0f), new Point(255.0f, 255.0f)};
                Filter filter15 = new Filter();
                filter15.addSubFilter(new ToneCurveSubFilter(points41, null, null, points42));

                thumb16.filter = filter15;

                ThumbnailsManager.addThumb(thumb16);

                Point[] points43 = {new Point(0.0f, 0.0f), new Point(19.0f, 31.0f), new Point(73.0f, 59.0f), new Point(123.0f, 124.0f), new Point(222.0f, 202.0f), new Point(255.0f, 255.0f)};
                Point[] points44 = {new Point(0.0f, 0.0f), new Point(38.0f, 48.0f), new Point(110.0f, 88.0f), new Point(147.0f, 155.0f), new Point(232.0f, 209.0f), new Point(255.0f, 255.0f)};
                Point[] points45 = {new Point(0.0f, 0.0f), new Point(86.0f, 45.0f), new Point(118.0f, 117.0f), new Point(177.0f, 198.0f), new Point(255.0f, 255.0f)};
                Point[] points46 = {new Point(0.0f, 0.0f), new Point(17.0f, 61.0f), new Point(76.0f, 56.0f), new Point(150.0f, 59.0f), new Point(215.0f, 202.0f), new Point(255.0f, 255.0f)};
                Filter filter16 = new Filter();
                filter16.addSubFilter(new ToneCurveSubFilter(points43, points44, points45, points46));

                thumb17.filter = filter16;

                ThumbnailsManager.addThumb(thumb17);

                Point[] points47 = {new Point(0.0f, 0.0f), new Point(44.0f, 25.0f), new Point(77.0f, 79.0f), new Point(143.0f, 122.0f), new Point(181.0f, 186.0f), new Point(255.0f, 255.0f)};
                Point[] points48 = {new Point(0.0f, 0.0f), new Point(29.0f, 57.0f), new Point(68.0f, 52.0f), new Point(255.0f, 255.0f)};
                Point[] points49 = {new Point(0.0f, 0.0f), new Point(60.0f, 60.0f), new Point(255.0f, 255.0f)};
                Point[] points50 = {new Point(0.0f, 0.0f), new Point(18.0f, 9.0f), new Point(51.0f, 57.0f), new Point(148.0f, 108.0f), new Point(228.0f, 227.0f), new Point(255.0f, 255.0f)};
                Filter filter17 = new Filter();
                filter17.addSubFilter(new ToneCurveSubFilter(points47, points48, points49, points50));

                thumb18.filter = filter17;

                ThumbnailsManager.addThumb(thumb18);

                // The activity is passed in as the FilterCallback, whose onFilterSelected redraws
                // imageView from the unfiltered bitmap.
                ThumbnailsAdapter thumbnailsAdapter = new ThumbnailsAdapter(ThumbnailsManager.getThumbs(), (FilterCallback) activity, getApplicationContext());
                filterList.setAdapter(thumbnailsAdapter);
                thumbnailsAdapter.notifyDataSetChanged();

            }
        });

        // Inflates the tab strip layout into the tab container before the SmartTabLayout inside it
        // is looked up below.
        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, tab, false));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        final LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());

        // Gives each pager page an icon tab instead of a text title, chosen by page position.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public final View createTabView(ViewGroup container, int position, PagerAdapter pagerAdapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon, container, false);

                Drawable drawable;
                switch(position) {
                    case 0:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_a);
                        break;
                    case 1:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_b);
                        break;
                    case 2:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_c);
                        break;
                    case 3:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_d);
                        break;
                    case 4:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_e);
                        break;
                    case 5:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_f);
                        break;
                    case 6:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_g);
                        break;
                    case 7:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_h);
                        break;
                    case 8:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_i);
                        break;
                    case 9:
                        drawable = getResources().getDrawable(R.drawable.sticker_icon_j);
                        break;

                    // Only positions 0 to 9 have icons, so any adapter given to viewPager must
                    // have at most ten pages.
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }

                icon.setImageDrawable(drawable);
                return icon;
            }
        });

        // First fill of the sticker list; showMainLayout runs the same task again each time the
        // picker closes.
        new LoadStickersTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Null until the done item has been tapped at least once.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's up arrow goes through the same path as the Back key.
        if(itemId == android.R.id.home){
            onBackPressed();
            return true;
        }else if(itemId == R.id.menu_done){
            // Locked before the capture; onResume sets it back to unlocked if the user returns to
            // this screen.
            stickerView.setLocked(true);

            // Captures captureLayout into a file before any ad work starts, so both ad outcomes
            // below send the same file's path.
            final File file = ImageUtils.saveViewToFile(getApplicationContext(), captureLayout);
            // A loading dialog with an animated GIF stays on screen until the ad either loads or
            // fails.
            final Dialog dialog = new AppCompatDialog(OverlayActivity.this);
            dialog.setContentView(R.layout.dialog_process);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Loading Ad..");
            Glide.with(OverlayActivity.this).asGif().load(Integer.valueOf(R.drawable.loading)).apply(new RequestOptions().placeholder(R.drawable.loading)).into((ImageView)dialog.findViewById(R.id.tx));
            dialog.show();

            interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_interestial_id));
            // The listener is attached after loadAd is called; both paths that leave this screen
            // go through the listener.
            interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), FinalImageSaveActivity.class);
                    intent.putExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH, file.getAbsolutePath());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    finish();
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown; leaving this screen waits for onInterstitialDismissed.
                    dialog.dismiss();
                    interstitialAd.show();
                }
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Once the ad is closed, the same path is handed to FinalImageSaveActivity and
                    // this activity finishes.
                    Intent intent = new Intent(getApplicationContext(), FinalImageSaveActivity.class);
                    intent.putExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH, file.getAbsolutePath());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    finish();
                }
            });
            return true;
        }
        // Other menu items are not handled here.
        return false;
    }

    @Override
    public void onResume() {
        // Guards against stickerView not having been bound yet; after the lock set by the done
        // item, this makes stickers editable again.
        if (stickerView != null) {
            stickerView.setLocked(false);
        }
        super.onResume();
    }

    /**
     * Refills the static InitialCropActivity.items list with 100 sticker entries named a_1 to j_10
     * in that order, so "c_4" lands at index 2 × 10 + 3 = 23 when every entry succeeds.
     */
    public final class LoadStickersTask extends AsyncTask<String,Void,Void> {
        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected final void onPreExecute() {
            // Runs on the UI thread, so the list is empty before doInBackground starts adding to
            // it.
            InitialCropActivity.items.clear();
            super.onPreExecute();
        }
        @Override
        protected final Void doInBackground(String... params) {
            int tempVal;
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                // Each entry is wrapped on its own, so one failing PhotoItem is skipped and the
                // entries after it move down one index.
                try {
                    InitialCropActivity.items.add(new PhotoItem("a_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("b_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("c_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("d_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("e_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("f_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("g_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("h_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("i_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for(tempVal = 1; tempVal <= 10; tempVal++) {
                try {
                    InitialCropActivity.items.add(new PhotoItem("j_"+tempVal));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The task reports no result; onPostExecute only calls the superclass.
            return null;
        }
    }

    /**
     * Lists overlay thumbnails and marks the one at selectedOverlay; a tap loads the matching
     * overlay drawable over the photo.
     */
    public final class BackgroundAdapter extends RecyclerView.Adapter {
        Context context;
        int[] ids;

        public BackgroundAdapter(Context contxt, int[] id){
            ids = id;
            context = contxt;
        }
        public final class BackgroundHolder extends RecyclerView.ViewHolder {
            ImageView image;
            RelativeLayout borderView;
            public BackgroundHolder(View itemView){
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.imageView);
                borderView= (RelativeLayout) itemView.findViewById(R.id.border);
            }
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int view){
            // Every row uses the same adapter_background layout; the view-type argument is not
            // used.
            return new BackgroundHolder(LayoutInflater.from(context).inflate(R.layout.adapter_background, parent, false));
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
            final BackgroundHolder backgroundHolder =(BackgroundHolder)viewHolder;
            // Glide loads the drawable by resource id into the row's thumbnail.
            Glide.with(context).load(Integer.valueOf(ids[position])).into(backgroundHolder.image);
            // "1.0.0" marks that no overlay has been chosen yet, as selectedFont does for fonts.
            backgroundHolder.borderView.setVisibility(!selectedOverlay.equals("1.0.0") && position == Integer.parseInt(selectedOverlay) ? View.VISIBLE : View.GONE);
            backgroundHolder.image.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Uses overlayIds, not ids, at the tapped position. For example, a tap on
                    // position 3 draws o3 over the photo and stores "3".
                    Glide.with(getApplicationContext()).load(Integer.valueOf(overlayIds[position])).into(overlayImage);
                    selectedOverlay = String.valueOf(position);
                    // Rebinds every row so the border moves from the old item to the new one.
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public final int getItemCount(){
            // The row count comes from ids, so overlayIds must have at least as many entries.
            return ids.length;
        }
    }

    /**
     * Lists every FontProvider font, each drawn in its own typeface. A tap applies that typeface
     * to the selected sticker's paint and moves the border to it.
     */
    public final class FontAdapter  extends RecyclerView.Adapter {
        Context context;
        List<String> fontNames;
        FontProvider fontProvider;
        LayoutInflater inflater;
        public final class FontHolder extends RecyclerView.ViewHolder
        {
            TextView fontName;
            RelativeLayout borderView;
            public FontHolder(View itemView){
                super(itemView);
                fontName = (TextView) itemView.findViewById(R.id.textView);
                borderView= (RelativeLayout) itemView.findViewById(R.id.border);
            }
        }

        public FontAdapter(Context contxt, List<String> fntNme,FontProvider fntPvdr){
            inflater = LayoutInflater.from(contxt);
            fontProvider = fntPvdr;
            context = contxt;
            fontNames = fntNme;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int view){
            return new FontHolder(LayoutInflater.from(context).inflate(R.layout.adapter_font, parent, false));
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
            final FontHolder fontHolder =(FontHolder)viewHolder;
            // The border marks the last font applied to any sticker; it is not read back from the
            // sticker that is now selected.
            if(!selectedFont.equals("1.0.0")){
                if (position == Integer.parseInt(selectedFont)){
                    fontHolder.borderView.setVisibility(View.VISIBLE);
                }else {
                    fontHolder.borderView.setVisibility(View.GONE);
                }
            }else {
                fontHolder.borderView.setVisibility(View.GONE);
            }

            // Each name is drawn in its own typeface, so the list previews the fonts.
            fontHolder.fontName.setTypeface(fontProvider.getTypeface(fontNames.get(position)));
            fontHolder.fontName.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // With no text sticker selected, the tap only shows a Snackbar and the border
                    // stays where it was.
                    if(selectedSticker == null){
                        Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    }else {
                        selectedFont = String.valueOf(position);
                        // The typeface goes onto the sticker's textPaint, so the change shows on
                        // the next draw, which invalidate triggers.
                        selectedSticker.textPaint.setTypeface(fontProvider.getTypeface(fontNames.get(position)));
                        stickerView.invalidate();
                        notifyDataSetChanged();
                    }
                }
            });
        }
        @Override
        public final int getItemCount(){
            // One row per font name from the list passed to the constructor.
            return fontNames.size();
        }
    }
}
