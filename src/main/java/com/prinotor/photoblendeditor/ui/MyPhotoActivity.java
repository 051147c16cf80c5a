/*
 * Reads the save folder once, in onCreate, into one list that both the grid adapter and the click
 * listener use, so a tapped position indexes the same file its cell shows. The list is sorted by
 * last-modified time before the adapter is attached. The adapter keeps the list itself rather than
 * a copy, so the list's order is the grid's order. Thumbnails are decoded by Glide per cell, while
 * the full picture is left to FinalImageSaveActivity, which receives only the file's absolute
 * path.
 */
package com.prinotor.photoblendeditor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ImageUtils;
import com.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinotor.photoblendeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the pictures saved in the ImageUtils folder, newest first. A tap opens the picture in
 * FinalImageSaveActivity.
 */
public class MyPhotoActivity extends AppCompatActivity {

    GridView photoGrid;
    /**
     * Filled only in onCreate, so files saved later appear only when the screen is created again.
     */
    ArrayList<File> photos = new ArrayList<>();
    PhotoAdapter photoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The folder does not exist before the first save, and then listFiles returns null.
        File[] files = new File(Environment.getExternalStorageDirectory(), ImageUtils.FOLDER_NAME).listFiles();
        if (files != null) {
            // Every entry the folder lists is added, whatever its type.
            photos.addAll(Arrays.asList(files));
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a gives descending order. For example, a file modified at
                // 1_500_000_000_000 ms sorts before one at 1_000_000_000_000 ms.
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });

        photoGrid = (GridView) findViewById(R.id.gridView);
        photoAdapter = new PhotoAdapter(getApplicationContext(), photos);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FinalImageSaveActivity.class);
                intent.putExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH, photos.get(position).getAbsolutePath());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Each cell loads a center-cropped thumbnail of the saved file at that position.
     */
    public final class PhotoAdapter extends BaseAdapter {
        ArrayList<File> items;
        Context context;

        public PhotoAdapter(Context context, ArrayList<File> actualList) {
            items = actualList;
            this.context = context;
        }

        public final int getCount() {
            return items.size();
        }

        public final Object getItem(int position) {
            // getItem returns the position, not the File; getView and the click listener take
            // files from the list directly instead.
            return position;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            // Inflating with attachToRoot false lets the GridView attach the cell itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_imageselect, parent, false);
            ImageView thumbnail = (ImageView) view.findViewById(R.id.imageView);
            // Glide loads the file asynchronously, shows the placeholder until it arrives, and
            // center-crops the result to fill the cell.
            Glide.with(context).load(items.get(position))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder).centerCrop())
                    .into(thumbnail);
            return view;
        }
    }
}
