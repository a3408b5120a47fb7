/*
 * Renders a consent screen for the privacy and offers policies from a UI state and reports loader
 * changes and outcomes through callbacks. A checkbox counts as shown only when its state flag is
 * set and that policy's status is enabled. A LaunchedEffect keyed on loading and those two derived
 * flags shows or hides the loader and decides whether to report acceptance or an error. While
 * loading, or when neither checkbox is shown, the function returns before drawing. Otherwise it
 * draws the policy texts, a checkbox row for each shown policy and the continue button, and
 * htmlText flattens each policy's HTML first.
 */
package offers.privacy.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.compose.ScrollableTermsAndConditions
import app.offline.ScreenAction
import app.res.R
import commons.view.components.PrimaryButton

/**
 * Consent screen for the privacy policy and the offers policy: shows the texts of the policies
 * still to accept, one checkbox for each, and the continue button.
 */
@Composable
fun OffersAndPrivacyPolicyScreen(
    state: OfferAndPrivacyPolicyUiState,
    onEvent: (OfferAndPrivacyPolicyEvent) -> Unit,
    onBaseAction: (ScreenAction) -> Unit,
) {
    // Both conditions must hold, so isPolicyCheckBoxShown = true with privacyPolicyStatus.enabled
    // = false leaves the privacy checkbox hidden.
    val privacyShown = state.isPolicyCheckBoxShown && state.content.privacyPolicyStatus.enabled
    val offersShown = state.isOffersPolicyCheckBoxShown && state.content.offersPolicyState.enabled
    // The keys limit the callbacks to one run per change of these three values rather than one per
    // recomposition.
    LaunchedEffect(state.loading, privacyShown, offersShown) {
        when {
            state.loading -> onBaseAction(ScreenAction.OnShowLoader)
            // Nothing is left to accept: either all was accepted already or every text failed.
            !state.isPolicyCheckBoxShown && !state.isOffersPolicyCheckBoxShown -> {
                onBaseAction(ScreenAction.OnHideLoader)
                onEvent(OfferAndPrivacyPolicyEvent.PoliciesAccepted)
            }
            // The branch above already catches both flags being false, so this one is reached only
            // when a checkbox was asked for but its policy is disabled. For example,
            // isPolicyCheckBoxShown = true, enabled = false and no offers flag ends in
            // OnPolicyError.
            !privacyShown && !offersShown -> {
                onBaseAction(ScreenAction.OnHideLoader)
                onEvent(OfferAndPrivacyPolicyEvent.OnPolicyError)
            }
            else -> onBaseAction(ScreenAction.OnHideLoader)
        }
    }
    // Uses the same conditions as the effect, so nothing is drawn while the loader shows or while
    // the effect reports an outcome.
    if (state.loading || (!privacyShown && !offersShown)) return

    // The labels are read once here and passed inside the click events, so each event carries the
    // exact text shown next to its checkbox.
    val privacyLabel = stringResource(R.string.privacyPolicyConsentText)
    val offersLabel = stringResource(R.string.offersConsentText)
    val buttonText = stringResource(R.string.continueButton)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        OffersAndPrivacyPolicyScreenComposables.content()
        // Privacy terms are the main text whenever they are shown; offers conditions are the main
        // text otherwise, with an empty string if they are null. They go to extraTerms only when
        // both policies are shown, so the offers text never appears twice.
        ScrollableTermsAndConditions(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            scrollState = rememberScrollState(),
            termsAndConditions = if (privacyShown) htmlText(state.termsAndConditions) else htmlText(state.offersConditions ?: ""),
            extraTerms = if (privacyShown && offersShown) state.offersConditions?.let { htmlText(it) } else null,
        )
        if (privacyShown) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = state.privacyPolicyChecked,
                    onCheckedChange = { onEvent(OfferAndPrivacyPolicyEvent.OnPrivacyCheckBoxClicked(it, privacyLabel)) }
                )
                Text(text = privacyLabel)
            }
        }
        if (offersShown) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = state.offersChecked,
                    onCheckedChange = { onEvent(OfferAndPrivacyPolicyEvent.OnOfferCheckBoxClicked(it, offersLabel)) }
                )
                Text(text = offersLabel)
            }
        }
        // With only offers shown, privacyShown is false and the button stays enabled whether or
        // not offersChecked is set.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = buttonText,
            // The privacy policy must be accepted when it is asked for; offers stay optional.
            enabled = !privacyShown || state.privacyPolicyChecked,
            onClick = { onEvent(OfferAndPrivacyPolicyEvent.OnContinueButtonClicked(buttonText)) }
        )
    }
}

/**
 * FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH separates paragraphs with line breaks, and toString
 * drops the span styling, leaving plain text.
 */
private fun htmlText(html: String): String =
    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
