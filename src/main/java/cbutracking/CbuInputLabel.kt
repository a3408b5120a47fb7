package cbutracking

import analytics2.AnalyticsTracker

/**
 * Analytics of the CBU entry screen of the auto debit adhesion.
 */
class CbuInputLabel(screenName: String) : AnalyticsTracker(screenName, "adhesion debito automatico") {

    /** The continue button became usable (a valid CBU was typed) or not. */
    fun trackButtonEnabled(isEnabled: Boolean) {
        setMessage(if (isEnabled) "cbu valido" else null)
    }

    /** The CBU was rejected; the message is the error shown under the field. */
    fun trackError(errorMessage: String) {
        trackBannerImpression(errorMessage, type = "error")
    }
}
