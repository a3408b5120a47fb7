package app.shared.base.core.analytics.interactor.quota

/** Events of the reset-quota screen: its view and close, taps, the chosen pack and errors. */
interface ResetQuotaAnalyticsInteractor {
    fun trackScreenView()
    fun trackButtonClick(buttonContent: String)
    fun trackPackSelected(packName: String)
    fun trackError(errorCode: Int, httpErrorMessage: String, message: String)
    fun trackScreenClosed()
}
