package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Loads pictures from files and saves a view as a picture in the app's folder on external storage.
 */
public class ImageUtils {

    /**
     * The folder under external storage that holds the saved pictures. MyPhotoActivity lists it.
     */
    public static final String FOLDER_NAME = "PhotoBlendEditor";

    /**
     * Decodes the file at path, or returns null if it cannot be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Draws the view at its current size into a PNG with a timestamped name, for example
     * PhotoBlendEditor/Photo_1565000000000.png. The file is returned even if writing failed.
     */
    public static File saveViewToFile(Context context, View view) {
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
        folder.mkdirs();
        File file = new File(folder, "Photo_" + System.currentTimeMillis() + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
