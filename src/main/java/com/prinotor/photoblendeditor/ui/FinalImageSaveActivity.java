/*
 * Decodes the image file named by the EXTRA_SAVED_IMAGE_PATH extra with ImageUtils.loadBitmap and
 * shows it in the single image view. Back and the Up arrow both close the screen with the
 * slide-right animation.
 */
package com.prinotor.photoblendeditor.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.ImageUtils;
import com.PathUtils;
import com.prinotor.photoblendeditor.R;

/**
 * Shows the picture saved at EXTRA_SAVED_IMAGE_PATH.
 */
public class FinalImageSaveActivity extends AppCompatActivity {

    ImageView imageView;
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image_save);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() is read without a check, so the starting intent must carry extras;
        // BlendActivity and MyPhotoActivity both set this one.
        imagePath = getIntent().getExtras().getString(PathUtils.EXTRA_SAVED_IMAGE_PATH);

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageBitmap(ImageUtils.loadBitmap(imagePath));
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
}
