package ar.com.fenroto.app.ga;

import android.content.Context;

import g.h.a.c.b.b;
import g.h.a.c.b.c;
import g.h.a.c.b.d_2;
import g.h.a.c.b.h_2;

import javax.inject.Inject;

public class GoogleAnalyticsTrackerImpl implements GoogleAnalyticsTrackerInterface {

	/**
	 * Passed to the analytics instance as the local dispatch period, so queued hits are sent on
	 * that interval.
	 */
	private static final int LOCAL_DISPATCH_PERIOD = 15;

	private h_2 tracker;

	@Inject
	public GoogleAnalyticsTrackerImpl(Context context) {
		// Always true in a constructor since the field starts null; setup runs once per instance.
		if (tracker == null) {
			tracker = b.k(context).n("UA-00000000-0");
			tracker.z1(false);
			b.k(context).o(false);
			b.k(context).p(LOCAL_DISPATCH_PERIOD);
		}
	}
	
	@Override
	public void trackPage(String pageView) {
	    tracker.E1(pageView);
	    tracker.B1(new c().d());
	}

	/**
	 * The arguments fill the builder's category, action and label in that order before one send.
	 */
	@Override
	public void trackEvent(String category, String action, String label) {
	    d_2 eventBuilder = new d_2();
	    eventBuilder.j(category);
	    eventBuilder.i(action);
	    eventBuilder.k(label);
	    tracker.B1(eventBuilder.d());
	}
}
