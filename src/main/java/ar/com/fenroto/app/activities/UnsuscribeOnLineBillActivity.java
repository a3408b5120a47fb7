/*
 * Runs an unsubscribe flow made of fragments that swap inside one container. onCreate adds the
 * first fragment only on a fresh start. navigateToFragment replaces the shown fragment, records a
 * page view through the model, sets the action bar title from the fragment and remembers it. Back
 * presses go to that fragment's previousFragment, so each fragment decides where back leads.
 */
package ar.com.fenroto.app.activities;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;

import androidx.fragment.app.FragmentTransaction;

import ar.com.fenroto.R;
import ar.com.fenroto.app.fragment.unsuscribeonlinebill.InitializeUnsuscribeFragment;
import ar.com.fenroto.app.fragment.unsuscribeonlinebill.UnsuscribeOnLineBillFragment;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.AdhereOnLineBillActivityListener;
import ar.com.fenroto.app.viewlistener.FlowableActivityListener;
import ar.com.fenroto.app.viewmodel.UnsuscribeOnLineBillActivityModel;

import javax.inject.Inject;

public class UnsuscribeOnLineBillActivity extends BaseActivitySlideMenuActionBarBack implements FlowableActivityListener, AdhereOnLineBillActivityListener {

    /**
     * Tracks the fragment whose previousFragment handles back; null means back uses the default
     * behavior.
     */
    private UnsuscribeOnLineBillFragment currentFragment;

    /**
     * Set through UnsuscribeOnLineBillActivity_MembersInjector.
     */
    @Inject
    public UnsuscribeOnLineBillActivityModel model;

    public UnsuscribeOnLineBillActivity() {
        super(R.string.unsubscribe_onlinebill_title, R.layout.unsubscribe_online_bill);
    }

    /**
     * The fragment must be an UnsuscribeOnLineBillFragment that is also an AdhereFragmentListener;
     * otherwise a ClassCastException is thrown.
     */
    @Override
    public void navigateToFragment(Fragment uncastedFragment) {

        UnsuscribeOnLineBillFragment fragment = (UnsuscribeOnLineBillFragment) uncastedFragment;
        // Tracking happens before the transaction, so the page is recorded even though the replace
        // is applied later.
        model.trackGAFragmentPage((AdhereFragmentListener) fragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, uncastedFragment);
        // commit schedules the replace instead of running it now; the title and currentFragment
        // change immediately, ahead of the fragment appearing.
        transaction.commit();

        getSupportActionBar().setTitle(fragment.getFragmentTitle());
        currentFragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        super.trackScreen();

        // On recreation the fragment manager restores the fragment already in the container;
        // currentFragment then stays null until the next navigateToFragment, so back uses the
        // default path.
        if (savedInstanceState == null) {

            InitializeUnsuscribeFragment unsubscribeOnLineBillFragment = new InitializeUnsuscribeFragment();
            currentFragment = unsubscribeOnLineBillFragment;
            // The launching intent's extras, possibly null, become the first fragment's arguments.
            unsubscribeOnLineBillFragment.setArguments(getIntent().getExtras());
            // Passing this fragment here requires it to be an AdhereFragmentListener as well as an
            // UnsuscribeOnLineBillFragment.
            model.trackGAFragmentPage(unsubscribeOnLineBillFragment);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, unsubscribeOnLineBillFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {

        // The current fragment decides the previous step; super.onBackPressed runs only when no
        // fragment is tracked.
        if (currentFragment != null) {
            currentFragment.previousFragment();
        } else {
            super.onBackPressed();
        }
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
