/*
 * Static helpers for checking network state through ConnectivityManager, converting sizes with the
 * screen density, validating emails and digits, and hashing to MD5 hex. keyMaker uses the MD5
 * helper on a string joined with a secret from Configuration.
 */
package com.personal.loginmobileuser.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.personal.loginmobileuser.configuration.Configuration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class Utils {

    public static boolean isConnectedToInternet(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when no network is active, because getActiveNetworkInfo returns null then.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isConnectedToWifi(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Checks only the Wi-Fi network, so this can be false while isConnectedToInternet is true
        // over mobile data.
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifi != null && wifi.isConnected()) {
            return true;
        }

        return false;
    }

    public static int getDp(Context context, int pixel) {
        Resources r = context.getResources();
        // Multiplies the value by the density and adds 0.5 before truncating, which rounds to
        // nearest. For example, 3 at density 1.5 gives 4.5 + 0.5 = 5.
        int px = (int) (pixel * r.getDisplayMetrics().density + 0.5f);
        return px;
    }
    
	public static final boolean isValidEmail(CharSequence target) {
	    if (TextUtils.isEmpty(target)) {
	        return false;
	    } else {
	        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}
	
	public static final boolean isNumeric(String toValidate) {
		// Needs one or more ASCII digits, so the empty string fails and a null argument throws.
		return Pattern.matches("\\d+", toValidate);
	}

    public static final String getMD5FromString(String a_string) {

        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(a_string.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();

            for (byte aMessageDigest : messageDigest) {

                // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes "ff" rather
                // than "ffffffff". The loop below then pads "a" to "0a", which gives two
                // characters per byte and a 32-character result.
                String mddd = Integer.toHexString(0xFF & aMessageDigest);

                while (mddd.length() < 2) {
                    mddd = "0" + mddd;
                }

                hexString.append(mddd);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only if MD5 is unavailable, in which case callers get an empty string.
        return "";
    }

    public static final String keyMaker(String s) {

        // The result is the MD5 hex of s followed by "&secretKey=" and the configured secret.
        String st = s + "&secretKey=" + Configuration.get().getSecretInfotainment();

        return getMD5FromString(st);

    }
}
