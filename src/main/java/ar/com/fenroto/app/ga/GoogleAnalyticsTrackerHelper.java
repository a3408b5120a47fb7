/*
 * Turns app-level tracking calls into GoogleAnalyticsTrackerInterface calls, filling in fixed
 * strings from GoogleAnalyticsConstants. Methods taking a market number convert it through
 * GoogleAnalyticsUtils.getNameFromMarketNumber and send the result as the second argument, which
 * the tracker records as the event action. The constant goes first, into the category, and the
 * screen or null goes last, into the label.
 */
package ar.com.fenroto.app.ga;

import ar.com.fenroto.app.utils.GoogleAnalyticsUtils;

import javax.inject.Inject;

public class GoogleAnalyticsTrackerHelper {

	private GoogleAnalyticsTrackerInterface tracker;
	private GoogleAnalyticsUtils analyticsUtils;
	
	/**
	 * Dagger builds this through GoogleAnalyticsTrackerHelper_Factory; neither argument is
	 * checked, so a null tracker fails only when the first track method runs.
	 */
	@Inject
	public GoogleAnalyticsTrackerHelper(
			GoogleAnalyticsTrackerInterface tracker, 
			GoogleAnalyticsUtils analyticsUtils) {
		this.tracker = tracker;
		this.analyticsUtils = analyticsUtils;
	}

	public void trackEditEmail(int marketNumber) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_EDIT_EMAIL,
				analyticsUtils.getNameFromMarketNumber(marketNumber), null);
	}
	
	/**
	 * Only the label varies between calls; for example, label address produces the event Errores /
	 * Servicios / address.
	 */
	public void trackErrorConnectionServicies(String label) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_TIMEOUT,
				GoogleAnalyticsConstants.ACTION_ERROR_SERVICIES, label);
	}
	
	public void trackErrorTimeoutServices(String label) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_TIMEOUT,
				GoogleAnalyticsConstants.ACTION_ERROR_TIMEOUT, label);
	}

	public void trackFriendNumbersActivation(int marketNumber, String screen) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_FRIEND_NUMBERS_ACTIVATION,
				analyticsUtils.getNameFromMarketNumber(marketNumber), screen);
	}

	public void trackFriendNumbersUpdate(int marketNumber, String screen) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_FRIEND_NUMBERS_UPDATE,
				analyticsUtils.getNameFromMarketNumber(marketNumber), screen);
	}

	public void trackOnLineBillAdhere(int marketNumber) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_ON_LINE_BILL_ADHERE,
				analyticsUtils.getNameFromMarketNumber(marketNumber), null);
	}

	public void trackOnLineBillConfirmData(int marketNumber) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_ON_LINE_BILL_CONFIRM_DATA_ADHERE,
				analyticsUtils.getNameFromMarketNumber(marketNumber), null);
	}

	public void trackOnLineBillTermsAndCond(int marketNumber) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_ON_LINE_BILL_TERMS_AND_COND_ADHERE,
				analyticsUtils.getNameFromMarketNumber(marketNumber), null);
	}

	public void trackOnLineBillUnsuscribe(int marketNumber) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_ON_LINE_BILL_UNSUSCRIBE,
				analyticsUtils.getNameFromMarketNumber(marketNumber), null);
	}

	/**
	 * Behaves exactly like trackScreen: each sends one screen-view hit named screen.
	 */
	public void trackPage(String screen) {
		tracker.trackPage(screen);
	}

	public void trackScreen(String screen) {
		tracker.trackPage(screen);
	}

	public void trackSetAlarmAvailability(int marketNumber, String screen) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_SET_ALARM_AVAILABILITY,
				analyticsUtils.getNameFromMarketNumber(marketNumber), screen);
	}

	public void trackSetAlarmExpiration(int marketNumber, String screen) {
		tracker.trackEvent(GoogleAnalyticsConstants.ACTION_SET_ALARM_EXPIRATION,
				analyticsUtils.getNameFromMarketNumber(marketNumber), screen);
	}
}
