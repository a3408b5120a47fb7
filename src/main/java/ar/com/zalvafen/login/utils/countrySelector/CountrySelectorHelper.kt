/*
 * Builds the country selector's radio-button models, Argentina first and Uruguay second, each with
 * a localized label and its TelecomCountries value.
 */
package ar.com.zalvafen.login.utils.countrySelector

import android.content.Context
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.models.TelecomCountries
import ui.radiobutton.RadioButtonUIModel

class CountrySelectorHelper {
    companion object {

        /**
         * The selected flag compares exact codes: "AR" (the default) checks Argentina and "UY"
         * checks Uruguay, while null, lowercase "ar" or any other code leaves both unchecked.
         */
        fun getCountryRadioButtonList(context: Context, selectedCountry: String? = "AR"): List<RadioButtonUIModel<TelecomCountries>> {
            return listOf(
                RadioButtonUIModel(
                    label = context.getString(R.string.country_selector_radio_button_argentina),
                    selected = selectedCountry == "AR", // Check if it's the selected country
                    data = TelecomCountries.ARGENTINA,
                ),
                RadioButtonUIModel(
                    label = context.getString(R.string.country_selector_radio_button_uruguay),
                    selected = selectedCountry == "UY", // Check if it's the selected country
                    data = TelecomCountries.URUGUAY,
                )
            )
        }
    }
}
