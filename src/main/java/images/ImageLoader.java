/*
 * Fetches one image off the main thread and hands the decoded bitmap, or null, to a callback on
 * the main thread.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image of a push notification and hands it to the callback; null when it cannot
 * be loaded.
 */
public class ImageLoader extends AsyncTask<String, Void, Bitmap> {

    public interface ImageLoaderCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    private ImageLoaderCallback callback;

    public void setCallback(ImageLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used. If there is none, or the first one is null, the result is
        // null and no network call is made.
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A result that arrives with no callback set is dropped.
        if (callback != null) {
            callback.onBitmapReady(bitmap);
        }
    }
}
