package com.personal.bandar.app.utils;

import android.os.Environment;

import java.io.File;

/**
 * File names and the folder where downloaded files are saved.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getDownloadFileDirectory() {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /** The last segment of a path or URL. */
    public static String getFileName(String path) {
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
        return path.substring(slash + 1);
    }

    public static String getFileNameWithoutExt(String fileName) {
        String name = getFileName(fileName);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
