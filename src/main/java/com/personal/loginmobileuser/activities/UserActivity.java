/*
 * Shows a user menu screen with two entries: one opens UserInfoActivity, the other opens
 * UserSwitchLineActivity for a result under request code 1. When that screen returns RESULT_OK,
 * the "newToken" extra is kept in the token field. Leaving through the action bar home button or
 * back hands a non-empty token to the static switchLineListener before the activity closes, so
 * setListener has to be called before either exit. The switch-line entry is hidden when the
 * session says the line is not switchable. Each lifecycle override reports to Callback before
 * delegating to super.
 */
package com.personal.loginmobileuser.activities;

import com.dynatrace.android.callback.Callback;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.listeners.OnSwitchLineListener;
import com.personal.loginmobileuser.utils.Utils;

public class UserActivity extends AppCompatActivity {

    // Context
    public UserActivity activity;

    // Other variables
    public static OnSwitchLineListener switchLineListener;
    /**
     * The empty string means no line switch happened. For example, a RESULT_OK carrying "newToken"
     * = "abc" makes a later back or home press call onSwitchLine("abc").
     */
    public String token = "";

    // UI Reference
    public RelativeLayout userInfoButton;
    public RelativeLayout switchLineButton;

    public static UserActivity getActivity(UserActivity instance){
        return instance.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitoring hook is called before super, the same order every lifecycle override in
        // this class keeps.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_background)));
        actionBar.setHomeAsUpIndicator(R.drawable.action_bar_indicator);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Screen tracking is sent only when a connection is available.
        if(Utils.isConnectedToInternet(this)){
            GoogleAnalyticsTrackerHelperLM.trackUserActivityScreen();
        }
        // Assigned before the listeners are attached, so the click handlers resolve a non-null
        // activity through getActivity.
        activity = this;
        initViews();
        initListeners();

        // Otherwise the button keeps the visibility the layout gives it.
        if (!Session.getSession().getIsSwitchable()){
            switchLineButton.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initListeners, which attaches handlers to these fields.
     */
    public final void initViews() {
        userInfoButton = findViewById(R.id.user_info_button);
        switchLineButton = findViewById(R.id.switch_line_button);
    }

    public final void initListeners() {
        userInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ENTER and EXIT bracket the handler; EXIT runs on both the normal path and the
                // thrown path, and the throwable is rethrown unchanged.
                Callback.onClick_ENTER(v);
                try {
                    Intent userInfoIntent = new Intent( getActivity(UserActivity.this), UserInfoActivity.class);
                    getActivity(UserActivity.this).startActivity(userInfoIntent);
                    Callback.onClick_EXIT();
                } catch (Throwable e) {
                    Callback.onClick_EXIT();
                    throw e;
                }
            }
        });

        switchLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    Intent userSwitchLineIntent = new Intent( getActivity(UserActivity.this), UserSwitchLineActivity.class);
                    // Request code 1 must match the check in onActivityResult, or the returned
                    // token is ignored.
                    getActivity(UserActivity.this).startActivityForResult(userSwitchLineIntent, 1);
                    Callback.onClick_EXIT();
                } catch (Throwable e) {
                    Callback.onClick_EXIT();
                    throw e;
                }
            }
        });
    }

    public static void setListener(OnSwitchLineListener instance){
        switchLineListener = instance;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            // Home forwards any pending token and finishes; every other menu item goes to the
            // default handling.
            if (item.getItemId() == android.R.id.home){
                // Same check as in onBackPressed, so both exit paths notify the listener.
                if(!token.equals("")){
                    switchLineListener.onSwitchLine(token);
                }
                finish();
                Callback.onOptionsItemSelected_EXIT();
                return true;
            } else {
                boolean ret = super.onOptionsItemSelected(item);
                Callback.onOptionsItemSelected_EXIT();
                return ret;
            }
        } catch (Throwable e) {
            Callback.onOptionsItemSelected_EXIT();
            throw e;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK replaces the token. A cancelled result keeps the
        // previous value.
        if(requestCode == 1){
            if (resultCode == Activity.RESULT_OK) {
                token = data.getExtras().getString("newToken");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is notified before super closes the activity.
        if(!token.equals("")){
            switchLineListener.onSwitchLine(token);
        }
        super.onBackPressed();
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
