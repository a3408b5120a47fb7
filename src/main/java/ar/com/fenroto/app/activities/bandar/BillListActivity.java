package ar.com.fenroto.app.activities.bandar;

import android.os.Bundle;

import ar.com.fenroto.app.activities.base.BaseBandarActivity;
import ar.com.fenroto.app.utils.BandarUtils;

import mobile.app.core.StringRes;
import mobile.app.core.ui.config.BandarConstants;

/**
 * Loads the bill list container, with the shared Bandar parameters appended to its URL, under the
 * bill list title.
 */
public class BillListActivity extends BaseBandarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.e.a.c.a.j(this);
        super.onCreate(savedInstanceState);
        changedActionBarTitle(getString(StringRes.bill_list_title));
        // The parameters string is appended directly to the base URL.
        onRestartContainer(BandarConstants.BILL_LIST_URL + BandarUtils.getBandarParameters());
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
    public void onPostCreate(Bundle bundle) {
        g.e.a.c.a.x(this);
        super.onPostCreate(bundle);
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
