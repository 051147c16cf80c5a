/*
 * Crops an image picked from the gallery, then opens the editor chosen by the action string it was
 * launched with. Loading, rotation, the done item and back follow the same steps as in
 * CropActivity: the path extra is loaded asynchronously, the rotate icons turn the image by 90
 * degrees, and the done item requests an asynchronous crop. On success, onCropImageComplete puts
 * the bitmap in StartActivity.bitmap, starts BlendActivity for action "1" or OverlayActivity for
 * "2", and finishes. A failed image load shows a storage error dialog that closes the screen.
 */
package com.prinotor.photoblendeditor.ui;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.PhotoItem;
import com.PathUtils;
import com.prinotor.photoblendeditor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class InitialCropActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {

    CropImageView cropImageView;
    /**
     * action decides which editor follows the crop; "1" and "2" are the values handled.
     */
    String imagePath, action;
    Toolbar toolbar;
    ImageView leftRotateView, rightRotateView;
    public static ArrayList<PhotoItem> items = new ArrayList<>();
    public static int requestCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_initial_crop);
        toolbar = (Toolbar) findViewById(R.id.toolbarRotate);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);

        // The rotate icons are part of the toolbar layout, so they are looked up through the
        // toolbar.
        leftRotateView = (ImageView) toolbar.findViewById(R.id.leftRotate);
        rightRotateView = (ImageView) toolbar.findViewById(R.id.rightRotate);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        // Both listeners are attached before the load starts, so the load's completion reaches
        // this activity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);

        cropImageView.resetCropRect();
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);

        // The launching Intent must carry the image path; it is wrapped in a file Uri and loaded
        // off the UI thread.
        imagePath = getIntent().getExtras().getString(PathUtils.KEY_IMAGE_PATH);
        // The action must be non-null, because onCropImageComplete calls equals on it.
        action = getIntent().getExtras().getString(PathUtils.KEY_ACTION);
        cropImageView.setImageUriAsync(Uri.fromFile(new File(imagePath)));

        leftRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the image 90 degrees counter-clockwise, and the right icon below
                // turns it back the same amount.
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
        // The slide-right transition runs opposite to the slide-left used after a successful crop.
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
                // The call returns at once, and the crop result arrives later in
                // onCropImageComplete.
                cropImageView.getCroppedImageAsync();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return false;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

        // Only a null error continues. The cropped bitmap travels in the static
        // StartActivity.bitmap, which the next screen must read.
        if (result.getError() == null) {
            StartActivity.bitmap = result.getBitmap();

            Intent navActivity = null;

            // "1" maps to BlendActivity and "2" to OverlayActivity, and the chosen editor receives
            // the same action value under PathUtils.KEY_ACTION.
            if (action.equals("1"))
            {
                navActivity = new Intent(getApplicationContext(), BlendActivity.class);
                navActivity.putExtra(PathUtils.KEY_ACTION,"1");
            }
            else if (action.equals("2"))
            {
                navActivity = new Intent(getApplicationContext(), OverlayActivity.class);
                navActivity.putExtra(PathUtils.KEY_ACTION,"2");
            }

            // The editor is started before this screen finishes, so back from the editor does not
            // return to the crop screen.
            startActivity(navActivity);
            finish();
            // The slide-left transition marks moving forward into the editor.
            InitialCropActivity.this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            Toast.makeText(this, "Image crop failed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

        // A null error means the image loaded. Any failure shows the storage error text, and Ok
        // ends the activity.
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
