/*
 * Shared base for the login view models: it wraps a BaseAnalyticsInteractor for screen, flow and
 * event tracking, and it holds UI state for back presses, screen tracking and a loader. Analytics
 * calls pass straight through to the interactor, so setScreenName and setFlow must run before any
 * tracking call that should carry those values. validateCrossExceptions turns an exception's
 * message into an ErrorWrapper code for subclasses to act on.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor
import ar.com.zalvafen.login.models.ErrorWrapper
import app.model.InputError
import app.model.InputModel
import app.json.extractCode
import app.json.extractMessage

abstract class BaseViewModel(private val baseAnalyticsInteractor: BaseAnalyticsInteractor) : ViewModel() {
    /**
     * changeBackPressedState flips this instead of setting it, so each call inverts it and two
     * calls restore the earlier value.
     */
    private var _isBackPressed: Boolean = false
    val isBackPressed: Boolean
        get() = _isBackPressed

    /**
     * Guards trackScreen so the screen is reported at most once per view model instance, and
     * nothing in this class sets it back to false.
     */
    private var _screenTracked: Boolean = false
    val screenTracked: Boolean
        get() = _screenTracked

    /**
     * This is Compose mutable state, so composables that read loaderState recompose when
     * showLoader or hideLoader changes it.
     */
    private val loaderStateHolder = mutableStateOf(false)

    val loaderState: Boolean
        get() = loaderStateHolder.value

    private fun setLoaderState(state: Boolean) {
        loaderStateHolder.value = state
    }

    fun changeBackPressedState() {
        _isBackPressed = !_isBackPressed
    }

    val flow: String?
        get() = baseAnalyticsInteractor.flow

    open fun resetState() {
        // Default implementation (no override required)
    }

    /**
     * This is intended to resolve field errors.
     * A non-null [error] is shown through [errorResolver]; a null one clears the field's error.
     */
    fun <T : IFieldError> resolveFieldError(
        field: InputModel,
        error: T?,
        errorResolver: (T) -> String
    ): InputModel {
        // Every other InputModel property is kept and only inputError is replaced, and
        // errorResolver runs only when error is non-null.
        return field.copy(
            inputError = error?.let {
                InputError(
                    isError = true,
                    errorMessage = errorResolver(it)
                )
            } ?: InputError()
        )
    }

    fun setScreenName(screenName: String) {
        baseAnalyticsInteractor.screenName = screenName
    }

    fun setFlow(flow: String?) {
        baseAnalyticsInteractor.flow = flow
    }

    fun setupLoginMethod(isUserEmail: Boolean) {
        baseAnalyticsInteractor.setUpLoginMethod(isUserEmail)
    }

    fun showLoader() = setLoaderState(true)

    fun hideLoader() = setLoaderState(false)

    /**
     * A null screenName keeps whatever name the interactor already holds, for example one given
     * earlier through setScreenName.
     */
    open fun trackScreen(screenName: String? = null) {
        if (!_screenTracked) {
            screenName?.let { baseAnalyticsInteractor.screenName = it }
            baseAnalyticsInteractor.trackScreen()
            _screenTracked = true
        }
    }

    open fun trackUiInteraction(element: String) {
        baseAnalyticsInteractor.trackUIInteraction(element)
    }

    open fun trackBackUiInteraction() {
        baseAnalyticsInteractor.trackBackInteraction()
    }

    open fun trackCloseAction() {
        baseAnalyticsInteractor.trackCloseAction()
    }

    open fun trackLoginEvent() {
        baseAnalyticsInteractor.trackLoginEvent()
    }

    open fun trackBannerImpression(message: String, type: String = "generic") {
        baseAnalyticsInteractor.trackBannerImpression(
            message = message,
            type = type
        )
    }

    open fun trackOperationSuccess(
        value: Double? = null,
        transactionId: String? = null,
        operationVariant: String? = null
    ) {
        baseAnalyticsInteractor.trackOperationSuccess(
            value,
            transactionId,
            operationVariant
        )
    }

    open fun validateCrossExceptions(exception: Exception): ErrorWrapper {
        val message = exception.message.orEmpty()
        // This is computed up front but used only when no substring branch matches.
        val statusCode = message.extractCode()

        // Maps the error codes found in the message to error wrapper codes
        return when {
            message.contains("002") -> {
                ErrorWrapper(6, extractMessage(message))
            }

            message.contains("001") -> {
                ErrorWrapper(7, extractMessage(message))
            }

            message.contains("010") -> {
                ErrorWrapper(8, extractMessage(message))
            }

            message.contains("008") -> {
                ErrorWrapper(5, extractMessage(message))
            }

            message.contains("110") -> {
                ErrorWrapper(4, extractMessage(message))
            }

            message.contains("110") -> {
                ErrorWrapper(4, extractMessage(message))
            }

            // This is reached only after every substring check fails. If extractCode yields 503
            // the result is ErrorWrapper(500, ...), and any code outside 500..599 falls through to
            // 999.
            statusCode in 500..599 -> {
                ErrorWrapper(500, extractMessage(message))
            }
            else -> ErrorWrapper(999, extractMessage(message))
        }
    }
}
