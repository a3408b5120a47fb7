/*
 * Sealed set of home actions: some are plain signals, while others carry a screen name or wrap an
 * action type from another screen.
 */
package app.bottomsheet

sealed class HomeAction {
    data object ShowSuspendedErrorScreen : HomeAction()
    data object OnSuspendedErrorScreenTextLink : HomeAction()
    data object OnSnackbarAction : HomeAction()
    data object OnShowInitialSurvey : HomeAction()
    data object OnRedirectAction : HomeAction()
    /**
     * The wrapped type is also named HomeAction, so it is fully qualified here.
     */
    data class OnHomeClick(val actionStart: app.home.start.HomeAction) : HomeAction()
    data class OnSetInteractorScreenValue(val screenName: String) : HomeAction()
    data class OnTransactionClick(val actionTransaction: app.transaction.OfferAction) : HomeAction()
    data class OnMyServicesClick(val actionMyServices: app.copper.home.ScreenEvent) : HomeAction()
}
