/*
 * Captures the application Context when Android creates this content provider and exposes it
 * statically through getAppContext; all five data operations are inert stubs.
 */
package com.drareza.vuonboardingsdk.emulatorDetector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * OmContextProvider Class
 * <p>
 * To make use of context we can give application context using this provider.
 */
public class OmContextProvider extends ContentProvider {

    /**
     * Null until onCreate runs; shared by every caller through the static accessor.
     */
    private static Context context;

    /**
     * Throws NullPointerException if called before the provider's onCreate has run.
     */
    public static Context getAppContext() {
        return OmContextProvider.context.getApplicationContext();
    }

    @Override
    public boolean onCreate() {
        // Providers are created at process start, before Application.onCreate; returning true
        // reports a successful load.
        context = getContext();
        return true;
    }

    /**
     * The stubs affect no rows and return no data.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
