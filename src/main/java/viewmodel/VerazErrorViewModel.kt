package viewmodel

import androidx.lifecycle.ViewModel
import app.alsalor.AlsalorOverlayTracker
import domain.ResultError

/**
 * Analytics of the plan change's credit-check error screen (AlsalorVerazErrorActivity). The screen
 * sets market, then calls start; the events are tagged with the result error's title and the
 * flow that the market names (prepago: capro, any other: caplan).
 */
class VerazErrorViewModel(
    private val resultError: ResultError,
    private val tracker: AlsalorOverlayTracker = AlsalorOverlayTracker(),
) : ViewModel() {

    var market: String? = null

    private var started = false

    /** Tags the events and reports the screen view; the other calls send nothing before it. */
    fun start() {
        tracker.initInteractorData(resultError.title, market.orEmpty())
        started = true
        tracker.trackOverlayView()
    }

    /** The error shown: its code, the description on screen and the server's message. */
    fun trackError(code: String, description: String, message: String?) {
        if (started) tracker.trackError(code, description, message)
    }

    /** A click on the screen's button, with the button's text and the code field's text. */
    fun trackClick(element: String, code: String) {
        if (started) tracker.trackElementClick(element, code)
    }

    /** The toolbar's close (the tracker's close-click event). */
    fun trackClose() {
        if (started) tracker.trackScreenView()
    }
}
