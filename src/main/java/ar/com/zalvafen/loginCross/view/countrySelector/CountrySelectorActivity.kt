/*
 * Shows a Compose country picker, lets the user mark one country and, on continue, stores the
 * choice, records it in analytics and finishes once remote configuration for that country has been
 * fetched. The view model holds the list state and loading flag that buildContent renders. Screen
 * actions flow back through handleCountryChoice into onCountryChooseActions. onCreate sets the
 * countriesChooser from the stored country before setContent, so the first render already has it.
 * A back press finishes with result 101, while both country paths finish with 100.
 */
package ar.com.zalvafen.loginCross.view.countrySelector

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import ar.com.zalvafen.login.analytics.interactors.countrySelector.CountrySelectorAnalytics
import ar.com.zalvafen.login.extensions.activityExitTransition
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.utils.featureFlagsUtils.fetchAndActivateRemoteConfig
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import countryselectorviewmodel.CountrySelectorViewModel
import countrieschooser.CountriesChooser
import kotlinx.coroutines.launch
import countryselector.CountrySelectorAction
import countryselector.CountrySelectorScreen
import countryselector.CountrySelectorAction.OnChooseCountry
import countryselector.CountrySelectorAction.OnContinueButtonClick

class CountrySelectorActivity : BaseLoginActivity() {

    /**
     * Created on first access through createViewModel, so the ViewModelProvider keyed on this
     * activity hands back the same instance across configuration changes.
     */
    override val viewModel: CountrySelectorViewModel by lazy {
        createViewModel(this)
    }

    // region new navigation

    private fun finishWithCancel() {
        // Result code 101 tells the caller the user left without choosing; the country paths use
        // 100 instead.
        setResult(101)
        finish()
    }

    // endregion

    // region compose content

    @Composable
    private fun buildContent() {
        // Bottom padding equals the navigation bar inset, so the screen's content is not drawn
        // under the system navigation bar.
        val modifier = Modifier.padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
        CountrySelectorScreen(
            modifier = modifier,
            countriesUIState = viewModel.countrySelectorUIState,
            isLoading = viewModel.isLoading.value,
            onAction = ::handleCountryChoice,
        )
    }

    private fun handleCountryChoice(action: CountrySelectorAction) {
        onCountryChooseActions(action = action)
    }

    // endregion

    // region navigation strategy

    private fun finishUruguayFlow() {
        setResult(100)
        finish()
    }

    private fun finishArgentinaFlow() {
        setResult(100)
        finish()
    }

    // endregion

    // region business logic

    fun onCountryChooseActions(action: CountrySelectorAction) {
        // OnChooseCountry only moves the selection inside the view model; nothing is saved or
        // tracked until OnContinueButtonClick.
        when (action) {
            is OnChooseCountry -> viewModel.selectItem(action.position)
            is OnContinueButtonClick -> {
                viewModel.setLoading(true)
                lifecycleScope.launch {
                    // Takes the data of the first selected item. A selected URUGUAY item goes to
                    // the first branch, while no selection gives null and, like any other value,
                    // falls to the Argentina branch.
                    val result = viewModel.countrySelectorUIState.find { it.isSelected }?.data
                    if (result == TelecomCountries.URUGUAY) {
                        LoginSharedPreferences(this@CountrySelectorActivity).setUyCountrySelected()
                        viewModel.selectedCountry = TelecomCountries.URUGUAY
                        viewModel.trackCountrySelectorUIInteraction(TelecomCountries.URUGUAY)
                        // The activity finishes only when this callback runs, so the loading flag
                        // set above stays on until then.
                        fetchAndActivateRemoteConfig(selectedCountry.code) {
                            finishUruguayFlow()
                        }
                    } else {
                        LoginSharedPreferences(this@CountrySelectorActivity).setArCountrySelected()
                        viewModel.selectedCountry = TelecomCountries.ARGENTINA
                        viewModel.trackCountrySelectorUIInteraction(TelecomCountries.ARGENTINA)
                        fetchAndActivateRemoteConfig(selectedCountry.code) {
                            finishArgentinaFlow()
                        }
                    }
                }
            }
        }
    }

    // endregion

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routes back presses through finishWithCancel, so the caller receives 101 rather than a
        // country result.
        backPressAction = { finishWithCancel() }
        // The chooser is seeded with the country last saved in LoginSharedPreferences.
        viewModel.countriesChooser = CountriesChooser.create(
            this,
            LoginSharedPreferences(this).lastSelectedCountry
        )
        setContent { buildContent() }
        viewModel.trackScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit transition is applied after the base class teardown has run.
        activityExitTransition()
    }

    // endregion

    // region view model

    private fun createViewModel(activity: CountrySelectorActivity): CountrySelectorViewModel {
        // The factory lambda runs only when the provider holds no CountrySelectorViewModel for
        // this activity, so a new analytics interactor is built once per view model.
        val viewModelFactory = BaseViewModelFactory {
            createAnalyticsViewModel()
        }
        return ViewModelProvider(
            activity,
            viewModelFactory
        ).get(CountrySelectorViewModel::class.java)
    }

    private fun createAnalyticsViewModel(): CountrySelectorViewModel {
        val interactor = CountrySelectorAnalytics()
        return CountrySelectorViewModel(interactor)
    }

    // endregion

    companion object
}
