/*
 * Opens the bill list page inside the shared container activity. After base setup, onCreate sets
 * the action bar title and restarts the container with the bill list URL joined to the common
 * parameters. The other lifecycle overrides only report to the tracing callback before delegating.
 */
package ar.com.fenroto.app.activities.bandar;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;

import ar.com.fenroto.app.activities.base.BaseBandarActivity;
import ar.com.fenroto.app.utils.BandarUtils;

import ar.com.fenroto.R;
import ar.com.fenroto.app.constant.BandarConstants;

public class BillListActivity extends BaseBandarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class has completed its setup first.
        changedActionBarTitle(getString(R.string.bill_list_title));
        // The parameter string is appended directly to BILL_LIST_URL with no separator added here.
        onRestartContainer(BandarConstants.BILL_LIST_URL + BandarUtils.getBandarParameters());
    }

    /**
     * Each lifecycle override reports to the tracing callback, then delegates.
     */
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
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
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
