/*
 * Shows one image file in a rectangular crop view, lets the user turn it in 90-degree steps from
 * two toolbar icons, and hands the cropped bitmap back to the screen that started it. onCreate
 * reads the file path from the launching Intent and starts an asynchronous load, and
 * onSetImageUriComplete answers a failed load with a dialog that closes the screen. The done item
 * starts an asynchronous crop, and onCropImageComplete stores the bitmap in a static field of
 * StartActivity and finishes with RESULT_OK. Back and the home arrow both close the screen with a
 * slide-right transition.
 */
package com.prinotor.photoblendeditor.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import com.PathUtils;
import com.prinotor.photoblendeditor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * The activity is its own listener for both image-load and crop completion, so the two callbacks
 * below run in answer to setImageUriAsync and getCroppedImageAsync.
 */
public class CropActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {

    CropImageView cropImageView;
    String imagePath;
    Toolbar toolbar;
    ImageView leftRotateView, rightRotateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_initial_crop);
        toolbar = (Toolbar) findViewById(R.id.toolbarRotate);
        // The toolbar has to be installed as the action bar before the getSupportActionBar calls
        // below can configure it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);

        // The rotate icons live inside the toolbar layout, so they are looked up through the
        // toolbar rather than the content view.
        leftRotateView = (ImageView) toolbar.findViewById(R.id.leftRotate);
        rightRotateView = (ImageView) toolbar.findViewById(R.id.rightRotate);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        // Both listeners are attached before setImageUriAsync is called, so its completion reaches
        // this activity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);

        cropImageView.resetCropRect();
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);

        // The launching Intent must carry a file path under PathUtils.KEY_IMAGE_PATH. The path is
        // wrapped in a file Uri, and the crop view loads it off the UI thread.
        imagePath = getIntent().getExtras().getString(PathUtils.KEY_IMAGE_PATH);
        cropImageView.setImageUriAsync(Uri.fromFile(new File(imagePath)));

        leftRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative degrees turn the image counter-clockwise. Each tap adds 90 degrees, so
                // four taps in one direction bring the image back to its start.
                cropImageView.rotateImage(-90);
            }
        });
        rightRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide-right transition runs opposite to the slide-left used when a crop succeeds.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_done:
                // The result arrives later in onCropImageComplete; nothing is returned here.
                cropImageView.getCroppedImageAsync();
                // Returning true marks the item as handled, and any other item falls through to
                // false.
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return false;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

        // Only a null error is treated as success. The image goes out through StartActivity.bitmap,
        // not the result Intent, so the caller must read it from there.
        if (result.getError() == null) {
            StartActivity.bitmap = result.getBitmap();

            // RESULT_OK carries no data, so the caller learns only that the crop succeeded.
            setResult(RESULT_OK);
            finish();
            CropActivity.this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            Toast.makeText(this, "Image crop failed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

        // A null error means the image loaded, and nothing more is done. Any failure shows the
        // storage error text, and pressing Ok ends the activity.
        if (error != null) {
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
    }
}
