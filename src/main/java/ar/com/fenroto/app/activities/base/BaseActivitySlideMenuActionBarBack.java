package ar.com.fenroto.app.activities.base;

import android.os.Bundle;

/**
 * Base activity whose home button is ignored while progressActive is set.
 */
public class BaseActivitySlideMenuActionBarBack extends BaseActivitySlideMenu {

    /**
     * Nothing here ever sets this field, so it stays false and home always finishes.
     */
    private boolean progressActive;

    public BaseActivitySlideMenuActionBarBack(int titleRes, int resLayout) {
        super(titleRes, resLayout);
    }

    @Override
    public void actionHomeButton() {
        // Finishes directly and does not fall back to the parent's onBackPressed().
        if (!progressActive) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.e.a.c.a.j(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes the screen name through so that trackScreen has a value to report.
     */
    public BaseActivitySlideMenuActionBarBack(int titleRes, int layoutId, String pScreenView) {
        super(titleRes, layoutId, pScreenView);
    }

    @Override
    public void onDestroy() {
        g.e.a.c.a.l(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        g.e.a.c.a.w(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        g.e.a.c.a.x(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        g.e.a.c.a.y(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        g.e.a.c.a.B(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        g.e.a.c.a.C(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        g.e.a.c.a.D(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        g.e.a.c.a.E(this);
        super.onStop();
    }
}
