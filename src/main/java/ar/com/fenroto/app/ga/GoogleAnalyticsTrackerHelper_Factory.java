/*
 * Lets Dagger create GoogleAnalyticsTrackerHelper: it holds one Provider per constructor argument,
 * and on each get it asks both providers for a value and passes them to newInstance. Nothing is
 * cached here, so every get returns a new helper.
 */
package ar.com.fenroto.app.ga;

import ar.com.fenroto.app.utils.GoogleAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory implementation for {@link GoogleAnalyticsTrackerHelper}.
 */
public final class GoogleAnalyticsTrackerHelper_Factory implements Factory<GoogleAnalyticsTrackerHelper> {
	private final Provider<GoogleAnalyticsTrackerInterface> trackerProvider;
	private final Provider<GoogleAnalyticsUtils> analyticsUtilsProvider;

	public GoogleAnalyticsTrackerHelper_Factory(Provider<GoogleAnalyticsTrackerInterface> trackerProvider,
			Provider<GoogleAnalyticsUtils> analyticsUtilsProvider) {
		this.trackerProvider = trackerProvider;
		this.analyticsUtilsProvider = analyticsUtilsProvider;
	}

	@Override
	public GoogleAnalyticsTrackerHelper get() {
		// Provider order matches the constructor: tracker first, analytics utils second.
		return newInstance(trackerProvider.get(),
				analyticsUtilsProvider.get());
	}

	public static GoogleAnalyticsTrackerHelper_Factory create(
			Provider<GoogleAnalyticsTrackerInterface> trackerProvider,
			Provider<GoogleAnalyticsUtils> analyticsUtilsProvider) {
		return new GoogleAnalyticsTrackerHelper_Factory(trackerProvider, 
				analyticsUtilsProvider);
	}

	public static GoogleAnalyticsTrackerHelper newInstance(GoogleAnalyticsTrackerInterface tracker,
			GoogleAnalyticsUtils analyticsUtils) {
		return new GoogleAnalyticsTrackerHelper(tracker, analyticsUtils);
	}
}
