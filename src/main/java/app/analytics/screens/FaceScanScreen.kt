/*
 * Tracker for the face scan step, where only the section string differs from the base.
 */
package app.analytics.screens

class FaceScanScreen(screenName: String) : BaseScreenTracker(screenName) {
    override val section2: String
        get() = "escaneo de rostro"
}
