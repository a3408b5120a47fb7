/*
 * Variant of the slide-menu base whose home action finishes the screen directly instead of calling
 * onBackPressed, and does nothing while progressActive is true. The constructors pass their
 * arguments straight to the base, and the lifecycle overrides add a Callback hook before super.
 */
package ar.com.fenroto.app.activities.base;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;

public class BaseActivitySlideMenuActionBarBack extends BaseActivitySlideMenu {

    /**
     * While this is true, the home action does nothing. It starts false and, being private, only
     * this class can change it.
     */
    private boolean progressActive;

    public BaseActivitySlideMenuActionBarBack(int titleRes, int resLayout) {
        super(titleRes, resLayout);
    }

    /**
     * The custom action bar button set up in the base still finishes the screen regardless of this
     * flag.
     */
    @Override
    public void actionHomeButton() {
        if (!progressActive) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
    }

    public BaseActivitySlideMenuActionBarBack(int titleRes, int layoutId, String pScreenView) {
        super(titleRes, layoutId, pScreenView);
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
