/*
 * Shows the terms-and-conditions screen in Compose and returns a result to whoever started it. A
 * view model built through a factory logs the screen view and each button tap. The screen is drawn
 * by TermsAndConditionsScreen with callbacks. Accepting sets a saved flag, stores the per-country
 * terms preference, sets result code 100 and closes the activity. The back action closes it
 * without setting a result.
 */
package ar.com.zalvafen.login.view.termsAndConditions

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.termsAndConditions.TermsAndConditionsLoginAnalyticsInteractor
import ar.com.zalvafen.login.utils.terms.TermsUtils
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.terms.TermsAndConditionsLoginViewModel

class TermsAndConditionsLoginActivity : BaseLoginActivity() {
    /**
     * The lazy delegate builds the view model on first use in onCreate, after the activity can
     * resolve getString. ViewModelProvider returns any instance it already holds, so the factory
     * lambda runs only when none exists yet.
     */
    override val viewModel: TermsAndConditionsLoginViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                TermsAndConditionsLoginViewModel(
                    analyticsInteractor =
                        TermsAndConditionsLoginAnalyticsInteractor(
                            getString(
                                R.string.global_terms_conditions,
                            ),
                        ),
                )
            },
        ).get(
            TermsAndConditionsLoginViewModel::class.java,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaving this way sets no result, so the caller never sees code 100.
        backPressAction = {
            finish()
        }

        // This runs on every onCreate, so recreating the activity (for example on rotation) logs
        // the screen again.
        viewModel.trackScreen()

        setContent {
            // rememberSaveable keeps the flag through recreation, so once the terms are accepted
            // the loader stays in place of the terms.
            val accepted = rememberSaveable { mutableStateOf(false) }
            // On accept, the flag is set before the preference is saved and the activity finishes,
            // so the loader shows while the activity closes.
            TermsAndConditionsScreen(
                accepted = accepted.value,
                onBackClick = {
                    onBackPressedDispatcher.onBackPressed()
                },
                onAcceptedClick = { buttonName ->
                    viewModel.trackUIInteraction(buttonName)
                    accepted.value = true
                    TermsUtils.setTermsPreferenceByCountry(this)
                    // Result code reporting that the terms were accepted
                    setResult(100)
                    finish()
                },
                onGoToBottomClick = {
                    viewModel.trackUIInteraction(
                        getString(
                            R.string.terms_and_conditions_go_to_bottom_button_text,
                        ),
                    )
                },
            )
        }
    }
}

/**
 * With accepted set to true, this preview only renders the loader branch.
 */
@Composable
@Preview(showBackground = true)
fun TermsAndConditionsLoginScreenPreview() {
    TermsAndConditionsScreen(
        accepted = true,
        onAcceptedClick = {},
        onGoToBottomClick = {},
    )
}
