package ar.com.fenroto.app.activities;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;

import androidx.fragment.app.FragmentTransaction;

import ar.com.fenroto.R;
import mobile.app.core.ui.feature.bill.BackHandlingFragment;
import mobile.app.core.ui.feature.bill.UnsubscribeOnLineBillFragment;
import mobile.app.core.ui.model.UnsubscribeOnLineBillModel;
import mobile.app.core.ui.navigation.FragmentNavigator;
import mobile.app.core.ui.navigation.TitledFragment;

import javax.inject.Inject;

/**
 * Hosts one fragment at a time in the fragment container and passes back presses to it.
 */
public class UnsuscribeOnLineBillActivity extends BaseActivitySlideMenuActionBarBack implements FragmentNavigator {

    /**
     * Stays null until a fragment is shown; after a restore with saved state it stays null until
     * navigateToFragment runs, so back then falls through to the default handling.
     */
    private BackHandlingFragment currentFragment;

    @Inject
    public UnsubscribeOnLineBillModel model;

    public UnsuscribeOnLineBillActivity() {
        super(R.string.unsubscribe_onlinebill_title, R.layout.unsubscribe_online_bill);
    }

    /**
     * The fragment must be both a TitledFragment and a BackHandlingFragment; otherwise a
     * ClassCastException is thrown, and for the second cast only after the transaction has already
     * been committed.
     */
    @Override
    public void navigateToFragment(Fragment uncastedFragment) {

        TitledFragment fragment = (TitledFragment) uncastedFragment;
        model.setCurrentFragment(fragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.r(R.id.fragment_container, uncastedFragment);
        transaction.j();

        // Throws if the layout has no support action bar.
        getSupportActionBar().G(fragment.getTitle());
        currentFragment = (BackHandlingFragment) uncastedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        super.trackScreen();

        // Only added on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a duplicate.
        if (savedInstanceState == null) {

            UnsubscribeOnLineBillFragment unsubscribeOnLineBillFragment = new UnsubscribeOnLineBillFragment();
            currentFragment = unsubscribeOnLineBillFragment;
            // Intent extras are handed on unchanged as the fragment's arguments.
            unsubscribeOnLineBillFragment.setArguments(getIntent().getExtras());
            model.setCurrentFragment(unsubscribeOnLineBillFragment);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.b(R.id.fragment_container, unsubscribeOnLineBillFragment);
            fragmentTransaction.j();
        }
    }

    @Override
    public void onBackPressed() {

        // When a fragment is tracked it owns back handling entirely, and the activity never calls
        // the default behaviour in that case.
        if (currentFragment != null) {
            currentFragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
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
