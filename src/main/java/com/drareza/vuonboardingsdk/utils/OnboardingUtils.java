package com.drareza.vuonboardingsdk.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Helpers of the capture screens: parameters read from the starting intent (under any of their
 * names), bitmap decoding at a bounded size, audio stop and emulator detection.
 */
public final class OnboardingUtils {

    /** Largest side, in pixels, a decoded photo keeps. */
    private static final int MAX_PHOTO_SIDE = 1024;

    private OnboardingUtils() {
    }

    private static Object getExtra(Intent intent, String... keys) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            if (key != null && !key.isEmpty() && extras.get(key) != null) {
                return extras.get(key);
            }
        }
        return null;
    }

    /** The first of the keys the intent carries, as text; the default when it carries none. */
    public static String getIntentString(Intent intent, String defaultValue, String... keys) {
        Object value = getExtra(intent, keys);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public static boolean getIntentBoolean(Intent intent, boolean defaultValue, String... keys) {
        Object value = getExtra(intent, keys);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null ? Boolean.parseBoolean(String.valueOf(value).trim()) : defaultValue;
    }

    public static int getIntentInt(Intent intent, int defaultValue, String... keys) {
        Object value = getExtra(intent, keys);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(String.valueOf(value).trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Stops the player if it is playing and rewinds it, so it can start again. */
    public static void stopAudio(MediaPlayer player) {
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }

    /**
     * The power-of-two sample size that brings a photo of the given size within the largest side
     * kept.
     */
    public static int calculateSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (Math.max(width, height) / sampleSize > MAX_PHOTO_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Decodes an image stream, sampled down to about the given size. */
    public static Bitmap decodeBitmapStream(InputStream stream, int width, int height) {
        BufferedInputStream in = new BufferedInputStream(stream);
        in.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        try {
            in.reset();
        } catch (java.io.IOException e) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /** True on the emulators and generic builds that the SDK can be told to reject. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
