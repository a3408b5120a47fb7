/*
 * Lets Dagger create GoogleAnalyticsTrackerImpl from a Context Provider: get pulls a Context and
 * calls newInstance, which builds a new tracker each time, so every get sets up a separate
 * analytics Tracker.
 */
package ar.com.fenroto.app.ga;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory implementation for {@link GoogleAnalyticsTrackerImpl}.
 */
public final class GoogleAnalyticsTrackerImpl_Factory implements Factory<GoogleAnalyticsTrackerImpl> {
	private final Provider<Context> contextProvider;

	public GoogleAnalyticsTrackerImpl_Factory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public GoogleAnalyticsTrackerImpl get() {
		return newInstance(contextProvider.get());
	}

	public static GoogleAnalyticsTrackerImpl_Factory create(
			Provider<Context> contextProvider) {
		return new GoogleAnalyticsTrackerImpl_Factory(contextProvider);
	}

	public static GoogleAnalyticsTrackerImpl newInstance(Context context) {
		return new GoogleAnalyticsTrackerImpl(context);
	}
}
