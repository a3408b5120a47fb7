/*
 * Holds the state of a country picker screen and forwards its events to the analytics interactor.
 * The state is a Compose-observable list of radio button models plus a loading flag. Callers fill
 * the list with setCountriesChooser, then selectItem rebuilds it so that only one position is
 * marked selected.
 */
package ar.com.zalvafen.login.viewModel.countrySelector

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import ar.com.zalvafen.login.analytics.interactors.countrySelector.CountrySelectorAnalytics
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.viewModel.BaseViewModel
import ui.radiobutton.RadioButtonUIModel

class CountrySelectorViewModel(private val analyticsInteractor: CountrySelectorAnalytics) :
    BaseViewModel(analyticsInteractor) {

    private val countrySelectorUIStateHolder: MutableState<List<RadioButtonUIModel<TelecomCountries>>> =
        mutableStateOf(emptyList())

    private val mutableIsLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = mutableIsLoading

    var countrySelectorUIState: List<RadioButtonUIModel<TelecomCountries>>
        get() = countrySelectorUIStateHolder.value
        private set(value) {
            countrySelectorUIStateHolder.value = value
        }

    fun setCountriesChooser(countryList: List<RadioButtonUIModel<TelecomCountries>>) {
        countrySelectorUIState = countryList
    }

    /**
     * Each call assigns a new list, so observers see a change. For three items and position 1, the
     * result is false, true, false. A position outside the list, such as -1 or 3, clears every
     * selection.
     */
    fun selectItem(position: Int) {
        countrySelectorUIState =
            countrySelectorUIState.mapIndexed { index, radioButtonUIModel ->
                radioButtonUIModel.copy(selected = index == position)

            }
    }

    fun setLoading(loading: Boolean) {
        mutableIsLoading.value = loading
    }

    /**
     * Only hands the country to the analytics interactor; the radio list and its selection are
     * left unchanged.
     */
    fun setSelectedCountry(country: TelecomCountries) {
        analyticsInteractor.setAnalyticsUserCountry(country)
    }

    fun trackScreen() {
        analyticsInteractor.trackScreen()
    }

    fun trackCountrySelectorUIInteraction(country: TelecomCountries) {
        analyticsInteractor.trackSelectCountryUIInteraction(country)
    }
}
