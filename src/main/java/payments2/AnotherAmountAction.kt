/*
 * Events the another-amount screen sends up: continue, banner shown, and showing or hiding the
 * minimum-amount error.
 */
package payments2

sealed class AnotherAmountAction {
    data class OnAnotherAmountContinue(val element: Int) : AnotherAmountAction()
    data class OnAnotherAmountBannerImpression(val message: String) : AnotherAmountAction()
    data object OnShowMinAnotherAmountError : AnotherAmountAction()
    data object OnHideAnotherAmountError : AnotherAmountAction()
}
