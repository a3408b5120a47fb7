/*
 * Base ViewModel that exposes three read-only Compose flags: loading, which starts true; bottom
 * sheet visibility, which starts true; and info visibility, which starts false. Screen navigation
 * events go to the analytics tracker through onAnalyticsEvent, and an error is reported
 * differently when the tracker is a GenericTracker.
 */
package quickaccess.viewmodel

import analytics.AnalyticsTracker
import analytics.GenericTracker
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.copper.home.ScreenNavigationEvent

open class ServicesScreenViewModel(
    private val interactor: AnalyticsTracker
) : ViewModel() {

    private val loadingState = mutableStateOf(true)
    private val bottomSheetVisibleState = mutableStateOf(true)
    private val infoVisibleState = mutableStateOf(false)

    /**
     * Exposed as read-only State, so only this class can change the values.
     */
    val loading: State<Boolean>
        get() = loadingState

    val bottomSheetVisible: State<Boolean>
        get() = bottomSheetVisibleState

    val infoVisible: State<Boolean>
        get() = infoVisibleState

    fun onAnalyticsEvent(event: ScreenNavigationEvent) {
        when (event) {
            is ScreenNavigationEvent.OnTrackErrorScreen -> {
                // An error event is only tracked; loading and visibility stay as they are.
                reportError(event.message, event.screenName)
            }

            is ScreenNavigationEvent.NoOpNavigation -> {
                // A no-op navigation counts as a screen view and also ends loading.
                performAnalyticsForCurrentScreen()
            }
        }
    }

    /**
     * Besides tracking the screen view, this ends the loading state; showLoading turns it back
     * on.
     */
    fun performAnalyticsForCurrentScreen() {
        interactor.trackScreen()
        loadingState.value = false
    }

    fun hideInfo() {
        infoVisibleState.value = false
    }

    fun hideBottomSheet() {
        bottomSheetVisibleState.value = false
    }

    fun showInfo() {
        infoVisibleState.value = true
    }

    fun showBottomSheet() {
        bottomSheetVisibleState.value = true
    }

    private fun reportError(message: String, screenName: String) {
        // A GenericTracker receives only the message, so screenName is dropped for it.
        if (interactor is GenericTracker) {
            interactor.trackPlanScreen(message)
        } else {
            interactor.trackErrorScreen(message, screenName)
        }
    }

    fun showLoading() {
        loadingState.value = true
    }

}
