/*
 * Sends hits to Google Analytics through one Tracker that the constructor creates from the app's
 * GoogleAnalytics singleton. trackPage sets the screen name and sends a screen view; trackEvent
 * builds one event hit from category, action and label.
 */
package ar.com.fenroto.app.ga;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import javax.inject.Inject;

public class GoogleAnalyticsTrackerImpl implements GoogleAnalyticsTrackerInterface {

	private static final int LOCAL_DISPATCH_PERIOD = 15;

	private Tracker tracker;

	@Inject
	public GoogleAnalyticsTrackerImpl(Context context) {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(context).newTracker("UA-00000000-0");
			tracker.enableAdvertisingIdCollection(false);
			// Dry run off, so hits are dispatched instead of being discarded.
			GoogleAnalytics.getInstance(context).setDryRun(false);
			// Queued hits are dispatched every 15 seconds.
			GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(LOCAL_DISPATCH_PERIOD);
		}
	}
	
	@Override
	public void trackPage(String pageView) {
	    // The screen name stays set on the tracker, so later event hits carry it too until the
	    // next trackPage.
	    tracker.setScreenName(pageView);
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void trackEvent(String category, String action, String label) {
	    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
	    eventBuilder.setCategory(category);
	    eventBuilder.setAction(action);
	    eventBuilder.setLabel(label);
	    tracker.send(eventBuilder.build());
	}
}
