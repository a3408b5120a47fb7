/*
 * Shows one screen that loads the view_container layout and has the base class refresh its
 * container with the fol_email_edit_fragment_id content. A failed request runs the base failure
 * handling and then closes the activity. Each lifecycle override calls the matching Callback hook
 * before delegating to super.
 */
package ar.com.fenroto.app.activities.bandar;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;

import ar.com.fenroto.app.activities.base.BaseBandarActivity;

import ar.com.fenroto.R;
import ar.com.fenroto.app.constant.ContainerIds;

public class FOLEditMailActivity extends BaseBandarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Callback calls in each lifecycle method run before the matching super call, keeping
        // the same order in every override.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_container);
        // The container id picks what the inherited onRefreshContainer loads, and it runs on every
        // onCreate, including after the activity is recreated.
        onRefreshContainer(ContainerIds.fol_email_edit_fragment_id);
    }

    @Override
    public void onRequestFinishFail(String id, int errorCode) {
        // The base handling runs first with the same id and code. finish then closes the screen,
        // whichever request failed and whatever the error code.
        super.onRequestFinishFail(id, errorCode);
        finish();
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
