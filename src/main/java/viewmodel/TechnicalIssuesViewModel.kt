/*
 * Serves the technical issues screen of a home service. The issues come synchronously from the use
 * case by service key, and the contact channels load through the use case's repository. The screen
 * title becomes the tracker's screen name, and back navigation goes through the dispatcher. The
 * phone number starts empty, so savedPhoneNumber returns an empty string until savePhoneNumber is
 * called.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.view.model.TechnicalIssue
import com.zendalix.mobile.commons.view.model.LordeTo
import navigation.NavigationDispatcher
import navigation.NavigationEvent
import tracking.TechnicalIssuesTracker
import usecase.FindWebResourcesUseCase
import w9.ApiErrorState
import w9.EmptyState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The technical issues of a home service and the operator's contact channels; keeps the number
 * being dialled while the call permission is asked for.
 */
class TechnicalIssuesViewModel(
    private val navigationDispatcher: NavigationDispatcher,
    private val findWebResourcesUseCase: FindWebResourcesUseCase,
    tracker: TechnicalIssuesTracker,
) : AnalyticsTracker(tracker) {

    private var phoneNumber: String = ""

    fun findTechnicalIssues(serviceKey: String): List<TechnicalIssue> = findWebResourcesUseCase(serviceKey)

    fun updateTitle(title: String) = setScreenName(title)

    /**
     * Each call builds a new LiveData that runs the request once it has an active observer,
     * emitting loading and then one mapped state. An ApiError and a network error both end as
     * ApiErrorState, so the screen cannot tell them apart.
     */
    fun loadLordeTo(serviceType: String): LiveData<State<LordeTo>> = liveData {
        emit(LoadingState(true))
        emit(
            when (val response = findWebResourcesUseCase.repository.contactChannels(serviceType)) {
                is SuccessResponse -> SuccessState(response.body)
                is ApiError -> ApiErrorState(response.error.code, response.error.message)
                is NetworkErrorResponse -> ApiErrorState(response.errorCode, response.errorMessage)
                is ApiEmpty -> EmptyState()
            }
        )
    }

    fun savePhoneNumber(number: String) {
        phoneNumber = number
    }

    fun savedPhoneNumber(): String = phoneNumber

    fun navigateBack() = navigationDispatcher.dispatch(NavigationEvent.Back)
}
