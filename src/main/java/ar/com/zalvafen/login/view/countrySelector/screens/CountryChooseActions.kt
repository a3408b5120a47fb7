/*
 * Actions a country picker can emit: pick a position, or continue with an element.
 */
package ar.com.zalvafen.login.view.countrySelector.screens

sealed class CountryChooseActions {
    data class OnChooseCountry(val position: Int) : CountryChooseActions()
    data class OnContinueButtonClick(val element: String) : CountryChooseActions()
}
