/*
 * Shows a Compose country picker, saves the chosen country and returns a result code to the
 * caller. onCreate seeds the view model with a radio-button list built from the last saved
 * country, then renders CountrySelectorScreen, whose actions come back through
 * onCountryChooseActions. Choosing an item only updates the selection in the view model. Continue
 * saves the choice, updates and tracks it in the view model, and then calls
 * fetchAndActivateRemoteConfig, whose callback sets result 100 and finishes. Back sets result 101
 * and finishes.
 */
package ar.com.zalvafen.login.view.countrySelector

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.login.analytics.interactors.countrySelector.CountrySelectorAnalytics
import ar.com.zalvafen.login.extensions.activityExitTransition
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.utils.countrySelector.CountrySelectorHelper
import ar.com.zalvafen.login.utils.featureFlagsUtils.fetchAndActivateRemoteConfig
import ar.com.zalvafen.login.utils.regionalization.selectedCountry
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.countrySelector.CountrySelectorViewModel
import countryselector.CountrySelectorAction
import countryselector.CountrySelectorScreen
import kotlinx.coroutines.launch

class CountrySelectorActivity : BaseLoginActivity() {

    /**
     * Built lazily through ViewModelProvider, so the same view model is reused across
     * configuration changes and its analytics object is made only when the factory first runs.
     */
    override val viewModel: CountrySelectorViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { CountrySelectorViewModel(CountrySelectorAnalytics()) },
        )[CountrySelectorViewModel::class.java]
    }

    private fun onCountryChooseActions(action: CountrySelectorAction) {
        when(action){
            is CountrySelectorAction.OnChooseCountry -> {
                viewModel.selectItem(action.position)
            }

            is CountrySelectorAction.OnContinueButtonClick -> {
                viewModel.setLoading(true)
                lifecycleScope.launch {
                    // If no item is marked selected, this is null and the else branch is taken, so
                    // the fallback is Argentina.
                    val selectedCountry = viewModel.countrySelectorUIState.firstOrNull { it.selected }?.data
                    if(selectedCountry == TelecomCountries.URUGUAY) {
                        LoginSharedPreferences(this@CountrySelectorActivity).setUyCountrySelected()
                        viewModel.setSelectedCountry(TelecomCountries.URUGUAY)
                        viewModel.trackCountrySelectorUIInteraction(TelecomCountries.URUGUAY)
                        // The result code and finish wait for this callback, so the screen stays
                        // open in its loading state until the call completes.
                        fetchAndActivateRemoteConfig(this@CountrySelectorActivity, this@CountrySelectorActivity.selectedCountry.code){
                            setSelectedCountryResult()
                            finish()
                        }

                    }
                    else{
                        // Reached for Argentina and for any country other than Uruguay.
                        LoginSharedPreferences(this@CountrySelectorActivity).setArCountrySelected()
                        viewModel.setSelectedCountry(TelecomCountries.ARGENTINA)
                        viewModel.trackCountrySelectorUIInteraction(TelecomCountries.ARGENTINA)
                        fetchAndActivateRemoteConfig(this@CountrySelectorActivity, this@CountrySelectorActivity.selectedCountry.code){
                            setSelectedCountryResult()
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun setSelectedCountryResult() {
        setResult(100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaving through back gives result 101, while a confirmed choice gives 100, so callers
        // can tell the two cases apart.
        backPressAction = {
            setResult(101)
            finish()
        }

        // Runs before setContent, so the first composition already has the options, with the last
        // saved country preselected.
        viewModel.setCountriesChooser(
            CountrySelectorHelper.getCountryRadioButtonList(this, LoginSharedPreferences(this).getLastSelectedCountry())
        )

        setContent {

            // Bottom padding equals the navigation-bar inset, so the content stays clear of the
            // system bar.
            val modifier = Modifier.padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            val state = viewModel.countrySelectorUIState
            val loadingState = viewModel.isLoading.value

            CountrySelectorScreen(
                modifier = modifier,
                optionsList = state,
                loadingState
            ){ action -> onCountryChooseActions(action) }
        }

        viewModel.trackScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit transition is applied after the base class has handled destruction.
        activityExitTransition(this)
    }

    companion object{
        const val SELECTED_COUNTRY_KEY = "selectedCountry"

        fun getIntent(context: Context): Intent{
            val intent = Intent(context, CountrySelectorActivity::class.java)
            // With CLEAR_TOP, if this activity is already in the task, the activities above it are
            // cleared instead of stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

}
