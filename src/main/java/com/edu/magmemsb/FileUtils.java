/*
 * Static helpers for images and files. They decode a content Uri to a bitmap downsampled from a
 * 1024×1024 target, build a shareable Uri for a File, make a compact timestamp and extract a
 * lower-case file extension.
 */
package com.edu.magmemsb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FileUtils {

    /**
     * Starts from the rounded ratio of image size to requested size on the axis with the smaller
     * ratio. It then raises the value until the decoded pixel count is at most twice the requested
     * area. Example: 4000×3000 at 1024×1024 gives min(3, 4) = 3, and 12,000,000 / 9 ≈ 1,333,333 is
     * under 2,097,152, so the result is 3.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * The first pass reads bounds only. The stream is opened again for the real decode because the
     * first one has been consumed. Returns null when the content is not a decodable image.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        }

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        return bitmap;
    }

    public static Uri getUriForFile(Context context, File file) {
        Uri uri = null;
        // Above API 21 the authority is the package name plus ".provider", which must match a
        // FileProvider declared for the app.
        if (Build.VERSION.SDK_INT > 21) {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext()
                    .getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    public static String getTimestamp() {
        // Gives 14 digits: year, month, day, hour, minute and second.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * Returns the extension with its dot, in lower case; e.g. "docs/Photo.JPG" gives ".jpg", while
     * "my.dir/file", "file" and null give "".
     */
    public static String getFileExtension(String path) {
        if (path != null) {
            int dot = path.lastIndexOf(".");
            if (dot > path.lastIndexOf("/")) {
                return path.substring(dot).toLowerCase();
            }
        }
        return "";
    }

}
