/*
 * Base for the screens of the adhere flow. Each subclass names its previous and next screen, and
 * the navigation methods either hand that fragment to the host activity or close the activity when
 * there is none.
 */
package ar.com.fenroto.app.fragment.adhereonlinebill;

import androidx.fragment.app.Fragment;

import ar.com.fenroto.app.viewlistener.FlowableActivityListener;

import roboguice.fragment.RoboFragment;

/**
 * Fragment base para todos los fragments de la secuencia de Adhere on Line Bill.
 */
public abstract class AdhereOnLineBillFragment extends RoboFragment {

    public abstract Fragment getPrevious();

    public abstract String getFragmentTitle();

    public abstract Fragment getNext();

    /**
     * The host activity must implement FlowableActivityListener or the cast fails. getNext is
     * called twice: once for the null test and once for the fragment passed on.
     */
    public void nextFragment() {
        FlowableActivityListener flowable = (FlowableActivityListener) this.getActivity();
        if (getNext() != null && flowable != null) {
            flowable.navigateToFragment(getNext());
        } else if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }

    /**
     * When getPrevious returns null, the activity is finished instead of navigating back.
     */
    public void previousFragment() {
        FlowableActivityListener flowable = (FlowableActivityListener) this.getActivity();
        if (getPrevious() != null) {
            flowable.navigateToFragment(getPrevious());
        } else if (this.getActivity() != null) {
            this.getActivity().finish();
        }

    }
}
