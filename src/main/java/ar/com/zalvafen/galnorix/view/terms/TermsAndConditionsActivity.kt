/*
 * Shows the terms screen in Compose and, once the user accepts, records the interaction, calls
 * CountryTexts.acceptTerms, opens InitApplicationActivity with any deep link from the launching
 * intent, and finishes. The analytics view model is created lazily. It is first touched by
 * trackScreen in onCreate, so it exists before any button callback uses it.
 */
package ar.com.zalvafen.galnorix.view.terms

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.InitApplicationActivity
import app.analytics3.DetailedPageTracker
import app.country.CountryTexts
import app.res.StringResourceIds
import setup.ScreenSetup
import app.terms.AnalyticsViewModel
import viewmodel.BaseViewModelFactory
import kotlinx.coroutines.launch
import terms.TermsAndConditionsScreen

class TermsAndConditionsActivity : AppCompatActivity() {
    /**
     * Lazy because the factory reads a string resource, which needs the activity attached.
     * ViewModelProvider returns its stored instance after a configuration change, so the factory
     * runs only when none is stored yet.
     */
    private val viewModel: AnalyticsViewModel by lazy {
        createViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenSetup.configure(this)
        getViewModel().trackScreen()
        setContent {
            // rememberSaveable keeps the accepted flag when the activity is recreated.
            var accepted by rememberSaveable { mutableStateOf(false) }
            TermsAndConditionsScreen(
                isAccepted = accepted,
                onBackHandler = {
                    onBackPressedDispatcher.onBackPressed()
                },
                onButtonEvent = {
                    lifecycleScope.launch {
                        viewModel.trackUIInteraction(it)
                        accepted = true
                        CountryTexts.acceptTerms(this@TermsAndConditionsActivity)
                        // The next activity is started before finish is called. The deep link
                        // extra is forwarded as is, including a null value when the launching
                        // intent had none.
                        navigateToInit()
                        finish()
                    }
                },
                onDismissEvent = {
                    val buttonText = getString(StringResourceIds.termsDismissButton)
                    viewModel.trackUIInteraction(buttonText)
                }
            )
        }
    }

    fun getViewModel(): AnalyticsViewModel {
        return viewModel
    }

    private fun navigateToInit() {
        val intent = Intent(this, InitApplicationActivity::class.java)
        intent.putExtra(
            "ar.com.zalvafen.galnorix.SplashActivity.deepLink",
            getIntent().getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink")
        )
        // With CLEAR_TOP, if an InitApplicationActivity already exists in the task, the activities
        // above it are removed instead of a new one being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun createViewModel(): AnalyticsViewModel {
        return ViewModelProvider(
            this,
            BaseViewModelFactory {
                AnalyticsViewModel(
                    DetailedPageTracker(getString(StringResourceIds.termsTitle))
                )
            }
        )[AnalyticsViewModel::class.java]
    }

}
