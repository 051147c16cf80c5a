package com;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intent extra keys shared by the screens, and the path of a picked picture.
 */
public final class PathUtils {
    public static final String KEY_IMAGE_PATH = "image_path";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ALBUM = "album";
    public static final String EXTRA_SOURCE_TYPE = KEY_ACTION;
    public static final String EXTRA_IMAGE_PATH = KEY_IMAGE_PATH;
    public static final String EXTRA_SAVED_IMAGE_PATH = "saved_image_path";

    /**
     * Turns a file URI, or a media content URI through its _data column, into a file path; null
     * when the URI gives none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
