package analytics

import analytics2.AnalyticsTracker

/**
 * Tracker of the digital-bill email input screen: the section shown and the back and next
 * buttons.
 */
class DigitalBillInputAnalyticsInteractor(screenName: String) :
    AnalyticsTracker(screenName = screenName) {

    fun trackSectionView(section: String) {
        setSection(section)
        trackScreen()
    }

    fun trackNextInteraction() = trackUIInteraction("siguiente")
}
