package com.viewpagerindicator.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class FontUtils {
	private static String TAG = FontUtils.class.getSimpleName();

	public static final String PLATFORM_REGULAR = "Platform-Regular";
	public static final String PLATFORM_LIGHT = "Platform-Light";
	public static final String PLATFORM_HAIRLINE = "Platform-Hairline";
	public static final String ROBOTO_LIGHT = "Roboto-Light";
	public static final String ROBOTO_REGULAR = "Roboto-Regular";
	public static final String TEXGYREHEROS_REGULAR = "Texgyreheros-Regular";
	public static final String TEXGYREHEROS_BOLD = "Texgyreheros-Bold";

	private static final String FONTS_FOLDER = "fonts";

	private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

	private FontUtils() {
	}

	/**
	 * Load font from Assets folder.
	 * @param context Context.
	 * @param typefaceName Typeface.
	 * @return Typeface.
	 */
	public static Typeface getTypeFace(Context context, String typefaceName) {
		Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
		try {
			// A cached null also counts as a hit and is returned as is.
			if (typefaceCache.containsKey(typefaceName)) {
				typeface = typefaceCache.get(typefaceName);
			} else {
				// Matches a file in the fonts asset folder whose name minus extension equals
				// typefaceName, e.g. "Roboto-Light.ttf" for "Roboto-Light".
				String fontName = getFontFileName(context, typefaceName);
				typeface = Typeface.createFromAsset(context.getAssets(), fontName);
				typefaceCache.put(typefaceName, typeface);
			}
		} catch (RuntimeException e) {
		}
		return typeface;
	}

	private static String getFontFileName(Context context, String typefaceName) {

		String[] fileArray = getAssetList(context, FONTS_FOLDER);
		// If listing fails, fileArray is null and this throws; the caller catches it and falls
		// back to the default.
		for (int i = 0; i < fileArray.length; i++) {

			// Names without a dot yield null here, so equals throws and the caller falls back to
			// the default.
			if (getFileNameWithoutExt(fileArray[i]).equals(typefaceName)) {
				return FONTS_FOLDER + File.separatorChar + fileArray[i];
			}

		}
		return null;

	}

	/**
	 * Get asset list from the given folder.
	 *
	 * @param context context
	 * @param path asset folder path
	 * @return String[]
	 */
	private static String[] getAssetList(Context context, String path) {
		String[] files = null;
		try {
			files = context.getAssets().list(path);
		} catch (IOException e) {
			Log.e(TAG, "getAssetList", e);
		}
		return files;
	}

	/**
	 * Return the file name without extension.
	 *
	 * @param filename file name
	 * @return file name without extension, or null if it has none
	 */
	private static String getFileNameWithoutExt(String filename) {
		String fileNameWithoutExt = null;
		try {

			// The extension starts at the last dot, so "a.b.ttf" gives "a.b".
			fileNameWithoutExt = filename.substring(0, filename.lastIndexOf("."));

		} catch (IndexOutOfBoundsException ex) {
		} catch (NullPointerException ex) {
		}
		return fileNameWithoutExt;
	}
}
