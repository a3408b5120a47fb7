package ar.com.fenroto.app.activities.bandar;

import android.os.Bundle;

import ar.com.fenroto.app.activities.base.BaseBandarActivity;

import personal.app.shared.LayoutRes;
import personal.app.shared.flow.container.ContainerIds;

/**
 * Activity that shows the FOL e-mail edit screen inside the shared container layout, and closes
 * itself when any request fails.
 */
public class FOLEditMailActivity extends BaseBandarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The g.e.a.c.a calls in each lifecycle method run before the matching super call, keeping
        // the same order in every override.
        g.e.a.c.a.j(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.view_container);
        // The container must be set as content view first, so the fragment has a view to be placed
        // into.
        onRefreshContainer(ContainerIds.fol_email_edit_fragment_id);
    }

    @Override
    public void onRequestFinishFail(String id, int errorCode) {
        super.onRequestFinishFail(id, errorCode);
        // Any failed request ends the screen after the base class has handled the failure, so the
        // user never stays on a half-loaded edit form.
        finish();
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
