/*
 * Base activity for camera screens. It caps the font scale on small screens, tracks window focus
 * and back presses in static flags, and reports when the screen is stopped while unfocused.
 * onCreate wires a CallbackHolder to the subclass's onReady and applies a 1.15 font-scale cap.
 * onStop restores the saved scale and calls scheduleRestart. onStart clears restartPending. The
 * flags are static, so every instance of every subclass in the process shares them.
 */
package com.drareza.onboarding;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drareza.vuonboardingsdk.R;

public abstract class BaseCameraActivity extends AppCompatActivity {

    public static boolean backPressed = false;
    /**
     * Font scale seen before the first cap; 0 means no cap has been applied yet, and once set it
     * is kept for the rest of the process.
     */
    private static float originalFontScale;
    public static boolean restartPending;
    protected CallbackHolder callbackHolder;
    public static boolean hasWindowFocus;

    /**
     * Created as a field initializer, so registration happens during construction, before the
     * activity starts.
     */
    protected final ActivityResultHelper resultLauncher = ActivityResultHelper.create(this);

    /**
     * Only lowers fontScale, and only on SCREENLAYOUT_SIZE_SMALL: a system scale of 1.3 becomes
     * 1.15, while 1.0 is left unchanged.
     */
    private void adjustFontScale(float value) {
        int size = getScreenLayoutSize();
        Configuration configuration = getResources().getConfiguration();
        if (size == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            if (configuration.fontScale > value) {
                if (originalFontScale == 0)
                    originalFontScale = configuration.fontScale;

                configuration.fontScale = value;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

            }
        }
    }

    private void clearRestartPending() {
        if (restartPending)
            restartPending = false;
    }

    private int getScreenLayoutSize() {
        return getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    private void restoreFontScale() {
        int size = getScreenLayoutSize();
        if (size == Configuration.SCREENLAYOUT_SIZE_SMALL && originalFontScale != 0) {
            // If no cap was ever applied, originalFontScale is still 0 and nothing is restored.
            getResources().getConfiguration().fontScale = originalFontScale;
            getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
        }
    }

    public void lockOrientation(boolean portrait) {
        int originalOrientation = getResources().getConfiguration().orientation;
        // The current Configuration orientation value is compared with an ActivityInfo request
        // constant; setRequestedOrientation is skipped only when the two ints are equal.
        int newOrientation = portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        if (newOrientation != originalOrientation) {
            setRequestedOrientation(newOrientation);
        }
    }

    /**
     * Fires onReady only when the window had no focus when the activity stopped; after a back
     * press onWindowFocusChanged keeps hasWindowFocus true, so nothing fires.
     */
    public void scheduleRestart () {
        if (!hasWindowFocus) {
            restartPending = true;
            // callbackHolder is created in onCreate, so this must not run before onCreate.
            callbackHolder.notifyListener();
        }
    }

    public void showStoragePermissionMessage() {
        String message = "Para grabar la pantalla se necesita el permiso de almacenamiento";

        // An Intent extra, keyed by the value of the STORAGE_NEEDED_MESSAGE string resource,
        // overrides the default text.
        String extraMessage = getIntent().getStringExtra(getString(R.string.STORAGE_NEEDED_MESSAGE));

        if (extraMessage != null)
            message = extraMessage;

        Toast.makeText(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.DialogCustom), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackHolder = new CallbackHolder();
        callbackHolder.setListener(this::onReady);
        adjustFontScale(1.15f);
    }

    @Override
    public void onStart() {
        // Coming back to the screen cancels a restart flag set by an earlier onStop.
        clearRestartPending();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreFontScale();
        scheduleRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        hasWindowFocus = hasFocus;
        // Focus lost because of a back press is not counted as lost: the flag is reset and
        // hasWindowFocus stays true, so the following onStop schedules nothing.
        if (backPressed && !hasFocus) {
            backPressed = false;
            hasWindowFocus = true;
        }

        super.onWindowFocusChanged(hasFocus);
    }

    public abstract void onReady();
}
