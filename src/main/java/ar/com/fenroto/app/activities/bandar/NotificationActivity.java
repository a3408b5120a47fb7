/*
 * Serves as an entry screen that passes each intent it receives to
 * AppLinkHandler.handleAppLinkIntent. The launching intent is handled in onCreate after the
 * view_container layout is set, and later intents are handled in onNewIntent when the activity is
 * reused. The other overrides only call the matching Callback hook before super.
 */
package ar.com.fenroto.app.activities.bandar;

import com.dynatrace.android.callback.Callback;
import android.content.Intent;
import android.os.Bundle;

import com.personal.bandar.app.activity.BandarActivityConcrete;
import com.personal.bandar.app.applinks.AppLinkHandler;

import ar.com.fenroto.R;

public class NotificationActivity extends BandarActivityConcrete {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_container);
        Intent intent = getIntent();
        // getIntent returns the intent that created this instance. Intents delivered to an
        // instance that is already running arrive through onNewIntent instead.
        AppLinkHandler.handleAppLinkIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when Android reuses this instance for a new intent instead of creating another one,
        // so each delivered link is still handled.
        AppLinkHandler.handleAppLinkIntent(intent);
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
