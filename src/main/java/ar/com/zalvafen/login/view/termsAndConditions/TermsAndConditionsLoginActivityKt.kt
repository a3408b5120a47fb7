/*
 * Fills the terms scaffold with one of two states. Once accepted is true, it shows a loader.
 * Otherwise it shows the country-specific subtitle and terms, read through TermsUtils, with an
 * accept button. Button and back callbacks are passed straight through to the caller.
 */
package ar.com.zalvafen.login.view.termsAndConditions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.utils.terms.TermsUtils
import commons.view.components.LoaderComponent
import ar.com.zalvafen.login.view.components.MainScaffoldShortViewWithNoState
import ar.com.zalvafen.login.view.termsAndConditions.screens.TycScreen

@Composable
fun TermsAndConditionsScreen(
    accepted: Boolean,
    onBackClick: () -> Unit = {},
    onAcceptedClick: (String) -> Unit,
    onGoToBottomClick: () -> Unit,
) {
    // The back arrow is always shown, but the default onBackClick does nothing, so it does nothing
    // in the preview.
    MainScaffoldShortViewWithNoState(
        title = stringResource(R.string.global_terms_conditions),
        showBack = true,
        onBackClick = { onBackClick() },
    ) {
        if (accepted) {
            LoaderComponent()
        } else {
            // The subtitle and terms are looked up from the current context on every recomposition
            // of this branch.
            TycScreen(
                subtitleText = TermsUtils.getTermsSubtitleByCountry(LocalContext.current),
                termsAndConditions = TermsUtils.getLoginTermsByCountry(LocalContext.current),
                buttonText =
                    stringResource(
                        R.string.terms_conditions_text_accept_button,
                    ),
                false,
                onAccepted = { buttonName -> onAcceptedClick(buttonName) },
                onGoToBottom = { onGoToBottomClick() },
            ) {}
        }
    }
}
