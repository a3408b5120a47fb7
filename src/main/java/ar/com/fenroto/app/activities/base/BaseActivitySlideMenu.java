/*
 * Base for screens whose constructor fixes a title string resource and a layout resource. onCreate
 * registers on the EventBus and applies a theme that the injected PlanCategoryUtils maps from the
 * one declared in the manifest. It then hides the support action bar, sets the mapped layout, and
 * shows a custom action bar with a back icon and the title; tapping that bar finishes the screen.
 * The injected fields must be set before onCreate, which reads planCategoryUtils twice. A
 * CloseAppEvent on the default bus finishes every live instance until onDestroy unregisters it.
 */
package ar.com.fenroto.app.activities.base;

import com.dynatrace.android.callback.Callback;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.utils.PlanCategoryUtils;

import com.personal.bandar.R;

import app.res.DrawableIds;
import ar.com.fenroto.app.event.CloseAppEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Base class for activities that show a custom action bar with a title and a back button.
 */
public class BaseActivitySlideMenu extends AppCompatActivity {

    /**
     * String resource id for the custom action bar title, read with getString in onCreate.
     */
    private int mTitleRes;
    /**
     * Layout resource id that goes through planCategoryUtils.getLayoutId before setContentView, so
     * the layout shown can differ from this id.
     */
    private int mLayout;
    /**
     * Screen name passed to trackScreen; it stays null when the two-argument constructor is used.
     */
    private String screenView;

    @Inject
    public GoogleAnalyticsTrackerHelper analyticsTrackerHelper;
    @Inject
    public PlanCategoryUtils planCategoryUtils;

    /**
     * Leaves screenView null, so trackScreen then passes null to the tracker.
     */
    public BaseActivitySlideMenu(int titleRes, int resLayout) {
        super();
        mTitleRes = titleRes;
        mLayout = resLayout;
    }

    public BaseActivitySlideMenu(int titleRes, int resLayout, String screenView) {
        super();
        mTitleRes = titleRes;
        mLayout = resLayout;
        this.screenView = screenView;
    }

    /**
     * Handles the home menu item. The default delegates to onBackPressed, and subclasses may
     * override it.
     */
    public void actionHomeButton() {
        onBackPressed();
    }

    public GoogleAnalyticsTrackerHelper getAnalyticsTrackerHelper() {
        return analyticsTrackerHelper;
    }

    public PlanCategoryUtils getPlanCategoryUtils() {
        return planCategoryUtils;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        // Registers on the event bus so onEvent(CloseAppEvent) can close this screen; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Applied before setContentView so the chosen theme is already in place when the layout's
        // views are inflated.
        setTheme();

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
        }

        setContentView(planCategoryUtils.getLayoutId(mLayout));

        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.view_custom_actionbar_title, null);

        TextView titleTextView = (TextView) customActionBarView.findViewById(R.id.custom_ab_title);
        ImageView iconImageView = (ImageView) customActionBarView.findViewById(R.id.custom_ab_icon);
        LinearLayout itemLayout = (LinearLayout) customActionBarView.findViewById(R.id.custom_ab_button);

        iconImageView.setImageResource(DrawableIds.return_back);
        titleTextView.setText(getString(mTitleRes));
        // The whole custom button calls finish directly rather than going through
        // actionHomeButton, so overrides of that method do not change what this tap does.
        itemLayout.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                finish();
            } finally {
                Callback.onClick_EXIT();
            }
        });

        if (supportActionBar != null) {
            supportActionBar.setCustomView(customActionBarView);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
        // Balances the register in onCreate. Without it, the default bus would keep a reference to
        // this finished activity and keep calling onEvent on it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event-bus callback, found by its name rather than called directly; any CloseAppEvent
     * closes every registered instance.
     */
    @SuppressWarnings("unused")
    public void onEvent(CloseAppEvent event) {
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            // Handle action bar item clicks here.
            int id = item.getItemId();

            // Handle item selection
            switch (id) {
                case android.R.id.home:
                    actionHomeButton();
                    return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    /**
     * Reads the theme the manifest declares for this activity and applies the one
     * planCategoryUtils maps it to. If the package manager cannot find this component, the
     * exception is caught and the current theme is kept.
     */
    public void setTheme() {
        try {
            ActivityInfo props = getPackageManager()
                    .getActivityInfo(getComponentName(), 0);

            // ActivityInfo.theme is 0 when the activity entry declares no theme of its own, and
            // that 0 is still passed to getActualTheme.
            int themeId = props.theme;

            setTheme(planCategoryUtils.getActualTheme(themeId));
        } catch (PackageManager.NameNotFoundException e) {
            String errorLog = "Set theme error : " + e.getMessage();
        }
    }

    public void trackScreen() {
        getAnalyticsTrackerHelper().trackScreen(screenView);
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
