/*
 * Runs the blend screen as a round trip through two other screens: a content chooser, then
 * CropActivity, both started for a result and told apart in onActivityResult by their request
 * codes. The base picture and the cropped overlay both arrive through the static
 * StartActivity.bitmap. That field must hold the base picture before onCreate runs, and hold the
 * crop when CropActivity returns. The seek bar drives the overlay view's alpha directly. The Done
 * item renders the layout holding both views to a file and hands that file's path to the next
 * screen.
 */
package com.prinotor.photoblendeditor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ImageUtils;
import com.PathUtils;
import com.prinotor.photoblendeditor.R;

import java.io.File;

/**
 * Blends a photo with a photo. The first photo comes from StartActivity.bitmap. "Add Photo" picks
 * a second one, crops it with CropActivity and lays it over the first, and the seek bar sets its
 * opacity (0 to 255, starting at 127, half way). Done saves the blend and opens
 * FinalImageSaveActivity.
 */
public class BlendActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView imageView, blendImage;
    RelativeLayout captureLayout;
    SeekBar opacitySeekBar;
    Button addPhotoButton;
    /**
     * The two request codes must stay different, because onActivityResult picks the pick branch or
     * the crop branch by comparing against them.
     */
    private int pickImageRequestCode = 102;
    private int cropImageRequestCode = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageView = (ImageView) findViewById(R.id.imageView);
        blendImage = (ImageView) findViewById(R.id.imageViewBlend);
        captureLayout = (RelativeLayout) findViewById(R.id.captureLayout);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekBar);
        addPhotoButton = (Button) findViewById(R.id.addPhoto);

        // The view keeps the first photo; CropActivity later overwrites StartActivity.bitmap.
        imageView.setImageBitmap(StartActivity.bitmap);
        // Copying the bar's starting progress into the overlay alpha keeps view and bar in step
        // before the user touches it. The overlay is still empty here, so this only fixes the
        // alpha its later bitmap will get.
        blendImage.setImageAlpha(opacitySeekBar.getProgress());

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as the alpha unchanged, so 0 hides the overlay and 255 makes it
                // opaque. For example, progress 63 lets the base show through at about 192/255.
                blendImage.setImageAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent photoPickerIntent = new Intent();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chooser wraps the GET_CONTENT request, and whatever the user picks comes
                    // back to onActivityResult under pickImageRequestCode.
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), pickImageRequestCode);
                } catch (Exception e) {
                    // A failure to start the chooser is only printed, and the screen stays as it
                    // was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {

            // On RESULT_OK the returned intent's data Uri is turned into a file path, because the
            // crop screen is given a path, not the Uri.
            String selectedImagePath = PathUtils.getPath(this, data.getData());

            // An empty path and a path whose file is missing get different toasts, so only a path
            // to an existing file reaches CropActivity.
            if (!TextUtils.isEmpty(selectedImagePath)) {
                if (new File(selectedImagePath).exists()) {
                    Intent crop = new Intent(getApplicationContext(), CropActivity.class);
                    crop.putExtra(PathUtils.KEY_IMAGE_PATH, selectedImagePath);
                    startActivityForResult(crop, cropImageRequestCode);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                } else {
                    Toast.makeText(this, "File not Exist !", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Try Again !", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == cropImageRequestCode && resultCode == RESULT_OK) {
            // CropActivity hands the cropped second photo back through StartActivity.bitmap.
            blendImage.setImageBitmap(StartActivity.bitmap);
        }

        // The base handler runs after both branches, and also for any other request code or a
        // cancelled result, which this method otherwise ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // finish comes first so that the slide-right animation set next applies to this screen
        // closing; the base handler then runs as well.
        finish();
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
                // The capture layout holds both image views, so the saved file shows the base
                // picture with the overlay at its current alpha. For example, red under blue at
                // alpha 63 saves as roughly red 192, blue 63.
                File file = ImageUtils.saveViewToFile(getApplicationContext(), captureLayout);
                Intent intent = new Intent(getApplicationContext(), FinalImageSaveActivity.class);
                intent.putExtra(PathUtils.EXTRA_SAVED_IMAGE_PATH, file.getAbsolutePath());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                // Finishing removes the blend screen from the back stack, so going back from the
                // final screen skips it.
                finish();
                return true;
            case android.R.id.home:
                // Up is handled exactly like the back button.
                onBackPressed();
                return true;
        }

        // Any other item is left unhandled.
        return false;
    }
}
