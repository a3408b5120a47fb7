/*
 * Sends analytics page views for the fragments shown in the online bill activity, using the
 * injected tracker helper and the name each fragment supplies.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.AdhereOnLineBillActivityListener;

import com.google.inject.Inject;

public class UnsuscribeOnLineBillActivityModel {

	@Inject
	private GoogleAnalyticsTrackerHelper googleAnalyticsTrackerHelper;
	private AdhereOnLineBillActivityListener view;
	
	public UnsuscribeOnLineBillActivityModel(AdhereOnLineBillActivityListener view) {
		this.view = view;
	}
	
	public void trackGAFragmentPage(AdhereFragmentListener listener){
		// Fragments that return a null name send no page hit.
		if (listener.getFragmentGAName() != null)
			googleAnalyticsTrackerHelper.trackPage(listener.getFragmentGAName());
	}
}
