/*
 * Pushes screen context into the tracker and stores an error state for later reporting. The screen
 * name is always set, while section, flow and operation id are set only when non-null. showError
 * reports the stored state, so it must follow setScreenContext, or it reports null.
 */
package app.viewmodel

import analytics2.AnalyticsTracker

class ScreenTrackingViewModel(private val interactorActions: AnalyticsTracker) : app.viewmodel.AnalyticsTracker(interactorActions) {
    private var currentError: UiState<*>? = null
    fun setScreenContext(screenName: String,section: String?,flow:String?,error: UiState<*>?,operationId:String?){
        interactorActions.setScreenName(screenName)
        section?.let { interactorActions.setSection(it) }
        flow?.let { interactorActions.setFlow(it)}
        operationId?.let { interactorActions.setOperationId(it)}
        currentError=error
    }
    fun showError(errorFlow: String? =null){
        errorFlow?.let { interactorActions.setMessage(it) }
        interactorActions.trackResponseError(currentError)
    }

}
