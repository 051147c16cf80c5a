package com.prinotor.photoblendeditor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ImageUtils;
import com.PathUtils;
import com.prinotor.photoblendeditor.R;

import java.io.File;

/**
 * Shows the picture saved at EXTRA_SAVED_IMAGE_PATH and shares it through the app's file
 * provider.
 */
public class FinalImageSaveActivity extends AppCompatActivity {

    ImageView imageView;
    Button shareButton;
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image_save);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagePath = getIntent().getExtras().getString(PathUtils.EXTRA_SAVED_IMAGE_PATH);

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageBitmap(ImageUtils.loadBitmap(imagePath));

        shareButton = (Button) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.prinotor.photoblendeditor.fileprovider", new File(imagePath));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share Image using"));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                }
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
}
