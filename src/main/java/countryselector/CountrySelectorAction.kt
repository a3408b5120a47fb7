/*
 * User actions from the country selector: a continue click carrying an element, or a country
 * chosen by its list position.
 */
package countryselector

sealed class CountrySelectorAction{

    data class OnContinueButtonClick(val element : String): CountrySelectorAction()

    data class OnChooseCountry(val position : Int): CountrySelectorAction()

}
