package ar.com.fenroto.app.activities.bandar;

import android.content.Intent;
import android.os.Bundle;

import com.personal.bandar.app.activity.BandarActivityConcrete;
import com.personal.bandar.app.applinks.AppLinkHandler;

import personal.app.shared.LayoutRes;

/**
 * Entry point for notification app links; hands each incoming intent to AppLinkHandler.
 */
public class NotificationActivity extends BandarActivityConcrete {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.e.a.c.a.j(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.view_container);
        Intent intent = getIntent();
        // Handles the intent that launched the activity; later intents arrive through onNewIntent
        // instead.
        AppLinkHandler.handleAppLinkIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With a reused instance, getIntent() still returns the first intent, so the new one is
        // passed on directly.
        AppLinkHandler.handleAppLinkIntent(intent);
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
