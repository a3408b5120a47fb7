package com.personal.loginmobileuser.activities;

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
import com.personal.loginmobileuser.analytics.Analytics;
import com.personal.loginmobileuser.data.LineRepository;
import com.personal.loginmobileuser.interfaces.SwitchLineListener;
import com.personal.loginmobileuser.utils.NetworkUtils;

/**
 * Menu screen for the signed-in user. It opens the user info and line switch screens, and on
 * leaving hands any new line token to the shared listener.
 */
public class UserActivity extends AppCompatActivity {

    // Context
    public UserActivity activity;

    // Other variables
    public static SwitchLineListener switchLineListener;
    /**
     * Empty means no line switch came back. Any other value goes to switchLineListener when the
     * user leaves by the home button or back.
     */
    public String token = "";

    // UI Reference
    public RelativeLayout userInfoButton;
    public RelativeLayout switchLineButton;

    /**
     * Returns the activity field of the given instance, which stays null until onCreate has run.
     */
    public static UserActivity getActivity(UserActivity instance){
        return instance.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.e.a.c.a.j(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ActionBar actionBar = getSupportActionBar();
        actionBar.x(true);
        actionBar.u(new ColorDrawable(getResources().getColor(R.color.action_bar_background)));
        actionBar.C(R.drawable.action_bar_indicator);
        actionBar.E(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The screen view is tracked only while a network connection is present.
        if(NetworkUtils.isConnected(this)){
            Analytics.trackUserScreen();
        }
        // Set before the listeners are bound, so their getActivity calls find this instance.
        activity = this;
        initViews();
        initListeners();

        // Must follow initViews, since switchLineButton is null until then.
        if (!LineRepository.getInstance().hasSwitchableLines()){
            switchLineButton.setVisibility(View.GONE);
        }
    }

    public final void initViews() {
        userInfoButton = findViewById(R.id.user_info_button);
        switchLineButton = findViewById(R.id.switch_line_button);
    }

    public final void initListeners() {
        userInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g.e.a.c.a.h(v);
                try {
                    Intent userInfoIntent = new Intent( getActivity(UserActivity.this), UserInfoActivity.class);
                    getActivity(UserActivity.this).startActivity(userInfoIntent);
                    g.e.a.c.a.i();
                } catch (Throwable e) {
                    g.e.a.c.a.i();
                    throw e;
                }
            }
        });

        switchLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g.e.a.c.a.h(v);
                try {
                    Intent userSwitchLineIntent = new Intent( getActivity(UserActivity.this), UserSwitchLineActivity.class);
                    // onActivityResult matches request code 1 to read the returned token.
                    getActivity(UserActivity.this).startActivityForResult(userSwitchLineIntent, 1);
                    g.e.a.c.a.i();
                } catch (Throwable e) {
                    g.e.a.c.a.i();
                    throw e;
                }
            }
        });
    }

    /**
     * Static, so one listener is shared by every UserActivity instance and the last call wins.
     */
    public static void setSwitchLineListener(SwitchLineListener instance){
        switchLineListener = instance;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        g.e.a.c.a.s(item);
        try {
            // Home and back both forward a pending token before closing, so the line change is
            // reported whichever way the user leaves.
            if (item.getItemId() == android.R.id.home){
                if(!token.equals("")){
                    switchLineListener.onSwitchLine(token);
                }
                finish();
                g.e.a.c.a.t();
                return true;
            } else {
                boolean ret = super.onOptionsItemSelected(item);
                g.e.a.c.a.t();
                return ret;
            }
        } catch (Throwable e) {
            g.e.a.c.a.t();
            throw e;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1){
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK from request 1 replaces the token, so a cancelled switch keeps
                // the previous value.
                token = data.getExtras().getString("newToken");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(!token.equals("")){
            switchLineListener.onSwitchLine(token);
        }
        super.onBackPressed();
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
