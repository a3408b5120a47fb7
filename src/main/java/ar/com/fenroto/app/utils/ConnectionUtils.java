/*
 * Reports whether a network is active and URL-encodes tokens, using the ConnectivityManager
 * fetched once from the constructor's context.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class ConnectionUtils {

    private ConnectivityManager connectivityManager;

    @Inject
    public ConnectionUtils(Context context) {
        this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public String getEncodedToken(String token) {
        String encodedToken = null;
        try {
            // Form encoding in UTF-8: spaces become '+', and '/' becomes %2F; the result stays
            // null only if this exception is thrown.
            encodedToken = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            String message = e.getMessage();
            if (message != null) {
            }
        }
        return encodedToken;
    }

    public boolean isOnline() {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; a network that is still
        // connecting also counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
