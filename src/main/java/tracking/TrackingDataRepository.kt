package tracking

import trackingdata.TrackingDataSource

/** The tracking data of a screen, as its source names it. */
class TrackingDataRepository(private val source: TrackingDataSource) {

    /** A screen's tracking data. */
    class ScreenData(private val screenName: String, val flow: String, val operationName: String) {
        fun screenName(): String = screenName
    }

    fun screenData() = ScreenData(source.screenName, source.flow, source.operationName)
}
