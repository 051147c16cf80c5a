/*
 * Lists the device's image albums from the MediaStore as a grid of cover tiles, then shows the
 * images of a tapped album in a second grid. onCreate runs a grouped query that yields one row per
 * bucket, counts each album's images with a further query, and fills albums. Tapping an album
 * hides that grid and reloads images for the album's display name. Tapping an image first loads a
 * full-screen ad, and when the ad is dismissed or fails it opens InitialCropActivity with the
 * image path and the action string received at launch. The menu's system picker leads to the same
 * crop screen through onActivityResult.
 */
package com.prinotor.photoblendeditor.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AlbumItem;
import android.support.v7.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AlertDialog;
import com.PathUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.prinotor.photoblendeditor.R;
import com.prinotor.photoblendeditor.model.ImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;

public class GalleryActivity extends AppCompatActivity {

    /**
     * albumList is hidden when an album is opened and shown again by back, while imageGrid keeps
     * its last adapter in the meantime.
     */
    GridView albumList, imageGrid;
    /**
     * The adapters read these lists directly, so they are cleared and refilled in place rather
     * than replaced.
     */
    ArrayList<AlbumItem> albums = new ArrayList<>();
    ArrayList<ImageData> images = new ArrayList<>();
    AlbumAdapter albumAdapter;
    ImageAdapter imageAdapter;
    String source, initialAlbum;
    /**
     * These columns are used only to count an album's images. Only the row count of that query is
     * read.
     */
    private final String[] albumProjection = {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA};
    /**
     * "datetaken" is named as a literal so the grouped query can order albums by their newest
     * image.
     */
    String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media
            .BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, "datetaken"};

    /**
     * Tags the system picker request so onActivityResult can tell its reply apart from others.
     */
    private int pickImageRequestCode = 102;
    InterstitialAd interstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick or another request code goes straight to the super call.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {

            // PathUtils turns the returned content Uri into a file path. An empty result and a
            // path whose file is gone each get their own message.
            String selectedImagePath = PathUtils.getPath(this,data.getData());

            if (!TextUtils.isEmpty(selectedImagePath)) {
                if (new File(selectedImagePath).exists()) {
                    Intent initialCrop = new Intent(getApplicationContext(), InitialCropActivity.class);
                    initialCrop.putExtra(PathUtils.KEY_IMAGE_PATH, selectedImagePath);
                    // source is forwarded unchanged so the crop screen knows which editor to open
                    // next.
                    initialCrop.putExtra(PathUtils.KEY_ACTION,source);
                    startActivity(initialCrop);
                } else {
                    Toast.makeText(this, "File not Exist !", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Try Again !", Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The title is the screen's state. While it equals the album string, the album grid is
        // showing and back closes the activity; once an album tap has replaced it with the album's
        // name, back restores the album grid instead.
        if (getSupportActionBar().getTitle().equals(getResources().getString(R.string.album))) {
            finish();
            super.onBackPressed();
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.album));
            albumList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.album));

        initialAlbum = getIntent().getExtras().getString(PathUtils.KEY_ALBUM);
        // source is passed along to every crop screen opened from here, whether from the grid or
        // from the picker.
        source = getIntent().getExtras().getString(PathUtils.KEY_ACTION);

        imageGrid = (GridView) findViewById(R.id.gridView);
        albumList = (GridView) findViewById(R.id.listView);
        // The calling thread's priority is saved and dropped to background for the MediaStore
        // queries below. It is restored to the saved value once the album list is built.
        int uiPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // The selection closes the WHERE clause early so the rows are grouped by bucket, one row per album
        Cursor cursor = getContentResolver().query(uri, projection, "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
        // This first grouped query only sizes the album list, and its cursor is closed without
        // reading any rows.
        Log.i("ListingImages", " query count=" + (cursor == null ? 0 : cursor.getCount()));
        ArrayList<AlbumItem> al = new ArrayList<>(cursor == null ? 0 : cursor.getCount());
        if (cursor != null)
            cursor.close();

        // Holds the bucket ids already added, so each bucket yields at most one album even if a
        // bucket comes back in more than one row.
        HashSet<Long> albumSet = new HashSet<>();

        // The same grouped query is run again and read row by row. Its ordering puts the album
        // with the most recent image first.
        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "1) GROUP BY 1,(2", null,
                "MAX(datetaken) DESC");

        if (cur != null) {
            if (cur.moveToFirst()) {
                String bucketName;
                String data;
                long bucketId;
                do {
                    bucketId = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    bucketName = cur.getString(cur.getColumnIndex(MediaStore.Images.Media
                            .BUCKET_DISPLAY_NAME));
                    // data is the path of one image from the bucket, and it becomes the album's
                    // cover.
                    data = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (!albumSet.contains(bucketId)) {

                        // An album is listed only if its cover file still exists. When it does
                        // not, the bucket id is not recorded, so a later row for that bucket could
                        // still add it.
                        if (new File(data).exists()) {
                            // The count matches images by display name, not bucket id, so two
                            // buckets with the same name each show the combined count. For
                            // example, folders with 10 and 5 images, both named Camera, would both
                            // show (15).
                            Cursor cursor1 = getContentResolver().query(MediaStore.Images.Media
                                    .EXTERNAL_CONTENT_URI, albumProjection, MediaStore.Images.Media
                                    .BUCKET_DISPLAY_NAME + " =?", new String[]{bucketName}, MediaStore.Images
                                    .Media.DATE_ADDED);
                            // The count is stored as a string: 12 rows give "12", which the
                            // adapter shows as "(12)".
                            al.add(new AlbumItem(bucketName, data, "" + cursor1.getCount()));
                            albumSet.add(bucketId);
                            cursor1.close();
                        }
                    }
                } while (cur.moveToNext());
            }
            cur.close();

            if (albums == null)
                albums = new ArrayList<>();
            albums.clear();
            albums.addAll(al);

            // The adapter keeps this same albums instance, so later changes to the list show in
            // the grid.
            albumAdapter = new AlbumAdapter(getApplicationContext(), albums);
            albumList.setAdapter(albumAdapter);
        } else {

            // A null cursor means the MediaStore could not be queried. The dialog shows the
            // storage error, and Ok closes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.sdcard_error));
            builder.setPositiveButton(
                    "Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            builder.create();
            builder.show();
        }
        android.os.Process.setThreadPriority(uiPriority);

        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position indexes albums directly, because the adapter reads that same list.
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                albumList.setVisibility(View.GONE);

                // Setting the title to the album name makes the next back press return to the
                // album grid instead of closing the screen.
                getSupportActionBar().setTitle(albums.get(position).name);

                String album1 = albums.get(position).name;

                // Collects the bucket ids of images marked selected in the previous listing. An
                // image in the new album is marked selected when its bucket is in this set, so
                // selection carries over per bucket rather than per image.
                HashSet<Long> selectedImageIds = new HashSet<>();
                if (images != null) {
                    for (int i = 0, l = images.size(); i < l; i++) {
                        ImageData imageData = images.get(i);

                        if (new File(imageData.path).exists() && imageData.selected) {
                            selectedImageIds.add(imageData.bucketId);
                        }
                    }
                }

                ArrayList<ImageData> returnValue = new ArrayList<>();

                String album = getIntent().getExtras().getString(album1);

                if (album != null) {
                    if (album.equals("All")) {
                    }
                }

                // Loads the album's images by display name, oldest added first, using the
                // four-column projection.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media
                                .EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Images.Media
                                .BUCKET_DISPLAY_NAME
                                + " =?",
                        new String[]{album1},
                        MediaStore.Images.Media
                                .DATE_ADDED);

                ArrayList<ImageData> al = new ArrayList<>(cursor == null ? 0 : cursor.getCount());

                if (cursor != null && cursor.moveToFirst()) {
                    long bucketId;
                    String bucketName;
                    String path;
                    boolean selectedImage;
                    do {

                        bucketId = cursor
                                .getLong(cursor
                                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                        bucketName = cursor
                                .getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        path = cursor
                                .getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA));

                        selectedImage = selectedImageIds.contains(bucketId);

                        // Rows whose file is missing are dropped, so the grid can show fewer
                        // images than the album's count.
                        if (new File(path).exists()) {
                            ImageData imageData = new ImageData(bucketId, bucketName, path, selectedImage);
                            al.add(imageData);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();

                if (images == null)
                    images = new ArrayList<>();
                images.clear();
                images.addAll(al);

                // A new adapter is built on each album tap, always over the same images list.
                imageAdapter = new ImageAdapter(getApplicationContext(), images);
                imageGrid.setAdapter(imageAdapter);
            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is read later inside the ad callbacks, after the ad has closed or failed,
            // and it still indexes the current images list at that point.
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // A dialog with an animated loading GIF covers the wait while the ad loads.
                final Dialog dialog = new AppCompatDialog(GalleryActivity.this);
                dialog.setContentView(R.layout.dialog_process);
                TextView title = (TextView) dialog.findViewById(R.id.title);
                title.setText("Loading Ad..");
                Glide.with(GalleryActivity.this).asGif().load(Integer.valueOf(R.drawable.loading)).apply(new RequestOptions().placeholder(R.drawable.loading))
                        .into((ImageView) dialog.findViewById(R.id.tx));
                dialog.show();

                // A fresh interstitial is created on each tap and replaces the field's previous
                // instance.
                interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_interestial_id));
                interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The crop screen opens only after the ad is dismissed, so the user sees
                        // the ad before cropping.
                        Intent initialCrop = new Intent(getApplicationContext(), InitialCropActivity.class);
                        initialCrop.putExtra(PathUtils.KEY_IMAGE_PATH, images.get(position).path);
                        initialCrop.putExtra(PathUtils.KEY_ACTION, source);
                        startActivity(initialCrop);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // When the ad fails, the dialog is dismissed and the crop screen opens at
                        // once with the same extras, so a failed ad does not block the pick.
                        dialog.dismiss();
                        Intent initialCrop = new Intent(getApplicationContext(), InitialCropActivity.class);
                        initialCrop.putExtra(PathUtils.KEY_IMAGE_PATH, images.get(position).path);
                        initialCrop.putExtra(PathUtils.KEY_ACTION, source);
                        startActivity(initialCrop);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The loading dialog is closed first, then the loaded interstitial is
                        // shown.
                        dialog.dismiss();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_select:
                // Any failure to start the picker is only printed, and the item still counts as
                // handled.
                try {
                    Intent photoPickerIntent = new Intent ();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(photoPickerIntent,"Select Photo") , pickImageRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Binds album tiles to the shared albums list. getItem and getItemId both return the position
     * itself rather than the album.
     */
    public final class AlbumAdapter extends BaseAdapter {
        ArrayList<AlbumItem> albums;
        Context context;

        public AlbumAdapter(Context context, ArrayList<AlbumItem> actualList) {
            albums = actualList;
            this.context = context;
        }

        public final int getCount() {
            return albums.size();
        }

        public final Object getItem(int position) {
            return position;
        }

        public final long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a fresh tile and ignores convertView, so no views are reused while
         * scrolling.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inf = LayoutInflater.from(context);
            View v = inf.inflate(R.layout.item_albumselect, parent, false);
            AlbumHolder holder = new AlbumHolder();
            holder.cover = (ImageView) v.findViewById(R.id.album_img);
            holder.nameView = (TextView) v.findViewById(R.id.album_name);
            holder.countView = (TextView) v.findViewById(R.id.album_total);

            // Each tile is made a square half the screen wide; on a screen 1080 pixels wide, a
            // tile is 540 by 540.
            int mobileWidth = GalleryActivity.this.getApplicationContext().getResources().getDisplayMetrics().widthPixels / 2;
            holder.container = (LinearLayout) v.findViewById(R.id.ll_main);
            holder.container.setLayoutParams(new LinearLayout.LayoutParams(mobileWidth, mobileWidth));
            holder.nameView.setText(albums.get(position).name);
            // Glide loads the cover path asynchronously, showing the placeholder until the image
            // is ready, and center-crops it into the square.
            Glide.with(context).load(albums.get(position).coverPath).apply(new RequestOptions().placeholder(R.drawable.placeholder).centerCrop()).into(holder.cover);
            holder.countView.setText("(" + albums.get(position).count + ")");
            return v;
        }

        public final class AlbumHolder {
            ImageView cover;
            TextView nameView, countView;
            LinearLayout container;
        }

    }

    /**
     * Binds image thumbnails to the shared images list. Like AlbumAdapter, it inflates a fresh
     * view on each call and returns positions as items.
     */
    public final class ImageAdapter extends BaseAdapter {
        ArrayList<ImageData> items;
        Context context;

        public ImageAdapter(Context context, ArrayList<ImageData> actualList) {
            items = actualList;
            this.context = context;
        }

        public final int getCount() {
            return items.size();
        }

        public final Object getItem(int position) {
            return position;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inf = LayoutInflater.from(context);
            View view = inf.inflate(R.layout.item_imageselect, parent, false);
            ImageHolder viewHolder = new ImageHolder();
            viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageView);

            Glide.with(context).load(items.get(position).path)
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder).centerCrop())
                    .into(viewHolder.thumbnail);
            return view;
        }

        public final class ImageHolder {
            ImageView thumbnail;
        }

    }

}
