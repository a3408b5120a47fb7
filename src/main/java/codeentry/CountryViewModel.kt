/*
 * Keeps the chosen country as an observable Compose string, which starts empty and is written
 * through the private setter and read by getCountry. Separately, initializeCountry tells the
 * repository which regional setup to load and never touches that state.
 */
package codeentry

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.viewModel.BaseViewModel
import app.login.analytics.CountryInteractor

class CountryViewModel(
    private val forgerockRepository: ForgerockRepository,
    interactor: CountryInteractor
) :
    BaseViewModel(interactor) {
    private val countryState: MutableState<String> = mutableStateOf("")

    private fun setCountry(country: String) {
        countryState.value = country
    }

    fun getCountry(): String = countryState.value

    fun updateCountry(country: String) {
        setCountry(country)
    }

    fun initializeCountry(country: Country) {
        // Only AR selects the Argentina setup, so every other Country value falls through to
        // Uruguay.
        if (country == Country.AR) {
            forgerockRepository.initializeArgentina()
        } else {
            forgerockRepository.initializeUruguay()
        }
    }
}
