/*
 * Wraps Crashlytics. initialize starts Fabric only for a sampled share of installs. Each logging
 * call tries Crashlytics first and falls back to Android's Log when that throws. The sample uses a
 * per-install number from 1 to 100, kept in private shared preferences, so an install stays in or
 * out across launches.
 */
package com.personal.bandar.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Random;

public class CrashReporter {

	private static final String TAG = "CrashReporter";
	private static final String PREFERENCES_NAME = TAG;
	private static final String PREFERENCE_RANDOM_ID = "randomId";

	public static void initialize(Context context, int sampleRate){
        if(!isEnabled(context, sampleRate)){
            return;
        }
	 
		Fabric.with(context, new Crashlytics());
	}

    public static void addCustomKey(final String key, final String value){

        try {
            Crashlytics.setString(key, value);
        } catch (Exception e){
            Log.w(TAG, "Error adding custom key to Crashlytics", e);
        }
    }

	public static void logInfo(String tag, String message)
	{
		try{
			// On failure, the fallback both warns about the error and still writes the original
			// message at INFO level.
			Crashlytics.log(Log.INFO, tag, message);
		}
		catch(Exception e){
			Log.w(tag, "Error logging message with Crashlytics, logging using default mechanism.", e);
			Log.i(tag, message);
		}
	}

	public static void logError(String tag, String message, Throwable exception)
	{
		try{
			Crashlytics.log(Log.ERROR, tag, message);
			if(exception!=null){
				Crashlytics.logException(exception);
				String stack = Log.getStackTraceString(exception);
				// The stack trace is also printed to logcat, so it is visible locally as well.
				Log.println(Log.ERROR, tag, stack);
			}
		}
		catch(Exception e){
			Log.w(tag, "Error logging message with Crashlytics, logging using default mechanism.", e);
			Log.e(tag, message, exception);
		}
	}

    /**
     * Enabled when the stored id is at most sampleRate. For example, sampleRate 25 enables ids 1
     * to 25, about a quarter of installs. sampleRate 0 disables every install and 100 enables
     * every install. Any error reading preferences returns false.
     */
    private static boolean isEnabled(Context context, int sampleRate) {

        int randomId = 0;

        try {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            randomId = preferences.getInt(PREFERENCE_RANDOM_ID, 0);
            if (randomId == 0) {
                SharedPreferences.Editor editor = preferences.edit();
                Random random = new Random();
                // nextInt(100)+1 gives 1 to 100 and never 0, which lets 0 mean "not drawn yet"
                // above.
                randomId = random.nextInt(100) + 1;
                editor.putInt(PREFERENCE_RANDOM_ID, randomId);
                editor.apply();
            }
        } catch (Exception e) {
            Log.w(TAG, "Error checking if CrashReporter is enabled, returning false.", e);
            return false;
        }

        return randomId <= sampleRate;
    }
}
