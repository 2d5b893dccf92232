/*
 * Stands in for the phone's media store, which the chat tests register under the "media"
 * authority, so saved images become real files in the app's cache directory. An insert hands out
 * the next numeric id and wires that item's output stream to a file, query reports that file's
 * path as _data, and delete removes it. Insert must come before the other calls for an id, since
 * only insert creates the file's stream.
 */
package com.edu.magmemsb.chat;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The phone's media store for a test: images inserted as files, queried for their _data path. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Last id handed out, per provider instance; the first insert gets id 1.
     */
    private int next;

    /**
     * Each id maps to one fixed file, so insert, query and delete for the same uri all touch the
     * same "media_<id>.jpg".
     */
    private File file(Uri uri) {
        return new File(getContext().getCacheDir(), "media_" + ContentUris.parseId(uri) + ".jpg");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(uri, ++next);
        try {
            // Robolectric's resolver returns this stream when the app opens an output stream on
            // the new item, so bytes written there land in the file.
            Shadows.shadowOf(getContext().getContentResolver()).registerOutputStream(item, new FileOutputStream(file(item)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
        // Projection, selection and sort are ignored: every query yields exactly one row for the
        // uri's id, whether or not its file exists.
        cursor.addRow(new Object[]{ContentUris.parseId(uri), file(uri).getAbsolutePath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Returns 1 only when the file existed and was removed, and 0 otherwise.
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
