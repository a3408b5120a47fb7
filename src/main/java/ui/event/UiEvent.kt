/*
 * Sealed set of UI click events, so a when can cover every case; most carry an element string, the
 * disclaimer click its url and text.
 */
package ui.event

sealed class UiEvent {
    data object OnChangeCountryClick : UiEvent()
    data class OnBenefitClick(val element: String) : UiEvent()
    data class OnCreateAccountClick(val element: String) : UiEvent()
    data class OnLoginClick(val element: String) : UiEvent()
    data class OnNeedHelpClick(val element: String) : UiEvent()
    data class OnDisclaimerUrlClicked(val url: String, val textOnClick: String) : UiEvent()
}
