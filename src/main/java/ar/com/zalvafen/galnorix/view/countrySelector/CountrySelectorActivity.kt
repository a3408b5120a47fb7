/*
 * Shows a country picker and, once the user confirms a country, routes to either the terms screen
 * or login routing. onCreate gives the view model a country resolved from the last stored choice,
 * draws the Compose list, then loads the countries. Selection events only update the view model.
 * The confirm event stores the chosen country in preferences and the view model, then shows a
 * confirmation dialog whose accept callback checks whether terms were accepted. Both exits copy
 * the deep link extra from the launching intent.
 */
package ar.com.zalvafen.galnorix.view.countrySelector

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.LoginRoutingActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsActivity
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import confirmation.confirmCountryChange
import countrynames.countryName
import countryresolution.CountryResolver
import countryselection.CountrySelectionContent
import countryselection.CountrySelectionEvent
import dependencies.ViewModelDependencies
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import kotlinx.coroutines.launch
import terms.isTermsAccepted
import viewmodel.CountrySelectorViewModel

class CountrySelectorActivity : ComponentActivity() {

    /**
     * Built on first access, which happens in onCreate after super.onCreate; ViewModelProvider
     * returns the same instance across configuration changes.
     */
    val viewModel by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored last country goes through CountryResolver and reaches the view model before
        // any content is drawn or countries are loaded.
        viewModel.setInitialCountry(
            CountryResolver.resolveCountry(this, LoginSharedPreferences(this).getLastSelectedCountry())
        )
        setContent { renderContent() }
        viewModel.loadCountries()
    }

    /**
     * The factory lambda runs only when the provider has no existing instance, and then gets a new
     * ViewModelDependencies.
     */
    private fun ComponentActivity.createViewModel(): CountrySelectorViewModel =
        ViewModelProvider(
            this,
            ViewModelFactory { CountrySelectorViewModel(ViewModelDependencies()) }
        )[CountrySelectorViewModel::class.java]

    @Composable
    private fun renderContent() {
        CountrySelectionContent(
            modifier = Modifier.padding(
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            ),
            items = viewModel.countries(),
            isLoading = viewModel.loading().value,
            onAction = ::handleCountryAction
        )
    }

    fun handleCountryAction(action: CountrySelectionEvent) {
        when (action) {
            is CountrySelectionEvent.Selected -> viewModel.selectCountry(action.country)
            is CountrySelectionEvent.Other -> {
                // Loading is raised before the coroutine starts, while the selection is read and
                // the dialog is prepared.
                viewModel.setLoading(true)
                lifecycleScope.launch {
                    // Anything other than Uruguay is handled as Argentina
                    val selectedCountry = viewModel.countries().firstOrNull { it.isSelected() }?.value
                    if (selectedCountry == TelecomCountries.URUGUAY) {
                        LoginSharedPreferences(this@CountrySelectorActivity).setUyCountrySelected()
                        viewModel.setCountry(TelecomCountries.URUGUAY)
                        viewModel.setCountryCode(TelecomCountries.URUGUAY)
                        // On accept, Uruguay uses the synchronous Uruguay-specific terms flag.
                        confirmCountryChange(
                            context = this@CountrySelectorActivity,
                            country = countryName(TelecomCountries.URUGUAY),
                            onAccept = ::navigateAfterTermsCheck
                        )
                    } else {
                        LoginSharedPreferences(this@CountrySelectorActivity).setArCountrySelected()
                        viewModel.setCountry(TelecomCountries.ARGENTINA)
                        viewModel.setCountryCode(TelecomCountries.ARGENTINA)
                        // On accept, Argentina goes through the suspending terms check instead.
                        confirmCountryChange(
                            context = this@CountrySelectorActivity,
                            country = countryName(TelecomCountries.ARGENTINA),
                            onAccept = ::launchTermsCheck
                        )
                    }
                }
            }
        }
    }

    private fun navigateAfterTermsCheck() {
        // If not accepted, the terms screen opens and finishes this activity; otherwise this
        // activity finishes itself after starting login routing.
        if (!LoginSharedPreferences(this).getTermsConditionsUyAccepted()) {
            startTermsAndConditions()
        } else {
            startLoginRouting()
            finish()
        }
    }

    // The acceptance state is looked up asynchronously before routing
    private fun launchTermsCheck() {
        // The job is tied to the activity lifecycle, so it is cancelled if the activity is
        // destroyed before the check returns.
        lifecycleScope.launch {
            if (!isTermsAccepted(this@CountrySelectorActivity)) {
                startTermsAndConditions()
            } else {
                startLoginRouting()
                finish()
            }
        }
    }

    private fun startLoginRouting() {
        val intent = Intent(this, LoginRoutingActivity::class.java).apply {
            // If the launching intent had no deep link, null is put under the same key.
            putExtra(
                "ar.com.zalvafen.galnorix.SplashActivity.deepLink",
                getIntent().getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink")
            )
            // If the target is already in the task, the activities above it are cleared.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }

    fun startTermsAndConditions() {
        val intent = Intent(this, TermsAndConditionsActivity::class.java).apply {
            putExtra(
                "ar.com.zalvafen.galnorix.SplashActivity.deepLink",
                getIntent().getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink")
            )
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
        // Unlike startLoginRouting, this finishes the activity itself.
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, CountrySelectorActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
    }
}
