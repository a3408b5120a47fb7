package ar.com.fenroto.app.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;

import e.n.d.p_2;

import mobile.app.core.LayoutRes;
import mobile.app.core.StringRes;
import mobile.app.core.ViewIdRes;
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
        super(StringRes.unsubscribe_onlinebill_title, LayoutRes.unsubscribe_online_bill);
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

        p_2 transaction = getSupportFragmentManager().i();
        transaction.r(ViewIdRes.fragment_container, uncastedFragment);
        transaction.j();

        // Throws if the layout has no support action bar.
        getSupportActionBar().G(fragment.getTitle());
        currentFragment = (BackHandlingFragment) uncastedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.e.a.c.a.j(this);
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

            p_2 fragmentTransaction = getSupportFragmentManager().i();
            fragmentTransaction.b(ViewIdRes.fragment_container, unsubscribeOnLineBillFragment);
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
