/*
 * Records an analytics page view for a fragment of the adhere flow, using the injected tracker
 * helper.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.AdhereOnLineBillActivityListener;

import com.google.inject.Inject;

public class AdhereOnLineBillActivityModel 
{
	
	
	private AdhereOnLineBillActivityListener view;
	
	@Inject
	private GoogleAnalyticsTrackerHelper googleAnalyticsTrackerHelper;
	
	public AdhereOnLineBillActivityModel(AdhereOnLineBillActivityListener view)
	{
		this.view = view;
	}
	
	public void trackGAFragmentPage(AdhereFragmentListener listener)
	{
		// A fragment that reports no analytics name produces no page hit. The name is read twice,
		// once for the check and once for the tracking call.
		if(listener.getFragmentGAName() != null)
			googleAnalyticsTrackerHelper.trackPage(listener.getFragmentGAName());
	}

}
