/*
 * Base class for the steps of the unsubscribe flow. Each step names its next and previous
 * fragment, and these helpers either navigate through the host activity or finish it when there is
 * no such step.
 */
package ar.com.fenroto.app.fragment.unsuscribeonlinebill;

import androidx.fragment.app.Fragment;

import ar.com.fenroto.app.viewlistener.FlowableActivityListener;

import roboguice.fragment.RoboFragment;

public abstract class UnsuscribeOnLineBillFragment extends RoboFragment {

	public void nextFragment() {
		// The host activity must implement FlowableActivityListener, or this cast throws
		// ClassCastException.
		FlowableActivityListener activityListener = (FlowableActivityListener) getActivity();
		// getNext runs once for the check and again for the navigation, so any side effect in it
		// happens twice.
		if (getNext() != null) {
			activityListener.navigateToFragment(getNext());
		} else {
			getActivity().finish();
		}
	};

	public void previousFragment() {
		FlowableActivityListener activityListener = (FlowableActivityListener) getActivity();
		// The same applies here: ConfirmDataUnsuscribeFragment's getPrevious sets the model's
		// cancelled flag on both calls.
		if (getPrevious() != null) {
			activityListener.navigateToFragment(getPrevious());
		} else {
			getActivity().finish();
		}
	};

	public abstract String getFragmentTitle();

	public abstract Fragment getNext();
	public abstract Fragment getPrevious();

}
