// Stand-in for the device's media store provider (authority "media"), which Robolectric lacks.
package com;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks. It
 * answers MediaStore.Images queries from the image files under external storage, running the
 * caller's selection unchanged through SQLite; an insert makes an empty .jpg under Pictures for the
 * caller to write through openFile. The host (launcher, tests) registers it.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike the platform provider's lasting index, each query empties the table and rescans
        // storage, so an id holds only while the image files stay the same.
        db.delete("images", null, null);
        scan(Environment.getExternalStorageDirectory());
        String id = uri.getLastPathSegment();
        if (TextUtils.isDigitsOnly(id)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{id});
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("images");
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("bucket_id", dir.getAbsolutePath().toLowerCase().hashCode());
                values.put("bucket_display_name", dir.getName());
                values.put("datetaken", file.lastModified());
                values.put("date_added", file.lastModified() / 1000);
                db.insert("images", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the platform provider, which reports the image type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        String path;
        try {
            dir.mkdirs();
            path = File.createTempFile(values.getAsString("_display_name") + "-", ".jpg", dir).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
        try (Cursor cursor = query(uri, new String[]{"_id"}, "_data = ?", new String[]{path}, null)) {
            return cursor.moveToFirst() ? ContentUris.withAppendedId(uri, cursor.getLong(0)) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and reports 0 rows, unlike the platform provider.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, unlike the platform provider.
        return 0;
    }
}
