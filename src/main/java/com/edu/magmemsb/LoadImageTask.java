/*
 * Downloads an image from a URL on a background thread, re-encodes it as PNG and returns it as a
 * Base64 string. The string comes with the id and position values taken from the model. The
 * listener receives the result, or an error when the download or decoding fails, on the main
 * thread.
 */
package com.edu.magmemsb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.edu.magmemsb.model.ImageDownloadModel;
import com.edu.magmemsb.model.ImageDownloadResponse;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LoadImageTask extends AsyncTask<ImageDownloadModel, Void, ImageDownloadResponse> {

    private Listener listener;

    public LoadImageTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected ImageDownloadResponse doInBackground(ImageDownloadModel... arg) {
        // Only the first model is read; any further ones are ignored.
        String id = arg[0].getId();
        int positionIndicator = arg[0].getPositionIndicator();

        boolean lastPosIndicator = arg[0].getLastPosIndicator();

        String urlToLoad = arg[0].getUrl();
        Log.e("url", "---" + urlToLoad);

        Bitmap bitmap = null;
        try {
            // A malformed URL is also an IOException and ends in onError.
            InputStream in = (InputStream) FirebasePerfUrlConnection.getContent(new URL(urlToLoad));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Content that cannot be decoded as an image is reported as an error
            if (bitmap == null) {
                return null;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect, and the output can be
            // larger than the download.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            // Base64.DEFAULT wraps lines, so the string contains line breaks.
            return new ImageDownloadResponse(id, positionIndicator, lastPosIndicator, Base64.encodeToString(byteArray, Base64.DEFAULT));

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("erorrrr", "--" + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(ImageDownloadResponse imageDownloadResponse) {
        // Null stands for any failure above; the listener must not be null.
        if (imageDownloadResponse != null) {
            listener.onSuccess(imageDownloadResponse);
        } else {
            listener.onError();
        }
    }

    public interface Listener {
        void onSuccess(ImageDownloadResponse imageDownloadResponse);

        void onError();
    }
}
