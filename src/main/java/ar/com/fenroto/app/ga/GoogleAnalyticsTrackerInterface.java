/*
 * Contract for reporting event hits and named screen views to analytics.
 */
package ar.com.fenroto.app.ga;

public interface GoogleAnalyticsTrackerInterface {
	
	public void trackEvent(String category, String action, String label);

	public void trackPage(String pageView);
}
