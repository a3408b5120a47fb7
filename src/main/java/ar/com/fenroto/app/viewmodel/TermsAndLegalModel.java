package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.data.AppData;

import com.google.inject.Inject;

/**
 * The Class TermsAndLegalModel. Updates on data when click on knew the app - Terms and legal activity.
 * 
 */
public class TermsAndLegalModel {

	/** The app data. */
	@Inject
	private AppData appData;

	/**
	 * Instantiates a new terms and legal model.
	 */
	public TermsAndLegalModel() {
		// Injection is done by hand because this model is created with new, not by the injector.
		RoboguiceUtils.inject(this);
	}

	/**
	 * Sets the accept terms and legal. Updates on app data when click on knew the app - Terms and legal activity.
	 */
	public void setAcceptTermsAndLegal() {
		// Accepting the terms clears the first-time flag, so this screen is treated as already
		// seen.
		appData.setFirstTime(false);
	}

}
