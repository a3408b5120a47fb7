/*
 * Draws the digital bill home screen from a fetched billing response. A loading state shows the
 * host loader, an error hides it and raises the generic error, and a success hides it and draws
 * content from the response body. The content picks one of three layouts from the subscription
 * flag and the stored email. Each button sends its own visible label inside the event it raises
 * through onAction, so tracking carries the text the user saw.
 */
package billing.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.ScreenAction
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppTypography

/**
 * Digital bill home: shows whether the account is subscribed and offers change, cancel, subscribe
 * or register-email actions according to the fetched status.
 */
@Composable
fun DigitalBillScreen(
    uiState: DigitalBillUiState,
    onEvent: (ScreenAction) -> Unit,
    onAction: (AccountUiEvent) -> Unit
) {
    val screenName = stringResource(R.string.digitalBillTitle)
    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onAction(AccountUiEvent.OnSetScreenName(screenName)) }
    // Each effect below is keyed on the response object, so it runs again only when a new response
    // arrives. A null state or any other state type draws nothing and leaves the loader as it is.
    when (val response = uiState.digitalBillingResponse) {
        is BasicLoading -> LaunchedEffect(response) { onEvent(ScreenAction.OnShowLoader) }
        is BasicErrorResponse -> LaunchedEffect(response) {
            onEvent(ScreenAction.OnHideLoader)
            onEvent(ScreenAction.OnGenericError())
        }
        is BasicSuccessResponse -> {
            LaunchedEffect(response) { onEvent(ScreenAction.OnHideLoader) }
            // A success with a null body still hides the loader but draws an empty screen.
            response.body?.let { DigitalBillContent(it, onAction) }
        }
        else -> Unit
    }
}

@Composable
private fun DigitalBillContent(billing: DigitalBillingResponse, onAction: (AccountUiEvent) -> Unit) {
    Column(modifier = Modifier.padding(24.dp).fillMaxSize()) {
        val email = billing.email
        when {
            // Branch order matters. A subscribed account whose email is null or blank fails this
            // test and falls to the register branch. For example, subscribed=true with email ""
            // shows the register-email layout.
            billing.subscribed && !email.isNullOrBlank() -> {
                Title(stringResource(R.string.digitalBillSubscriptionDetail))
                Body(stringResource(R.string.digitalBillSubscriptionEmailDetail, email))
                val change = stringResource(R.string.digitalBillEmailChangeTitle)
                PrimaryButton(Modifier.fillMaxWidth().padding(top = 24.dp), change) {
                    onAction(AccountUiEvent.OnChangeEmail(change, billing.accountIntegrationId, billing.status, email))
                }
                val cancel = stringResource(R.string.digitalBillCancelServiceTitle)
                SecondaryButton(Modifier.fillMaxWidth().padding(top = 16.dp), cancel) {
                    onAction(AccountUiEvent.OnCancelSubscription(cancel, billing.accountIntegrationId, billing.billingAddress, email))
                }
            }
            // This branch is reached whether or not the account is subscribed.
            email.isNullOrBlank() -> {
                val message = stringResource(R.string.billing_digital_bill_email_not_registered_title)
                // Keyed on the message, so the impression is sent once per entry into composition
                // and again only if the text changes.
                LaunchedEffect(message) { onAction(AccountUiEvent.OnBannerImpression(message)) }
                Title(message)
                Body(stringResource(R.string.billing_digital_bill_email_not_registered_description))
                val register = stringResource(R.string.billing_digital_bill_subscribe_email_button)
                PrimaryButton(Modifier.fillMaxWidth().padding(top = 24.dp), register) {
                    onAction(AccountUiEvent.OnRegisterEmail(register, billing.accountIntegrationId, billing.status))
                }
            }
            else -> {
                // Reached only with a non-blank email on an unsubscribed account, so the email
                // shown here is never empty.
                Title(stringResource(R.string.digitalBillDescription))
                Body(stringResource(R.string.digitalBillRegisterEmailDetail, email))
                val subscribe = stringResource(R.string.digitalBillRegisterTitle)
                PrimaryButton(Modifier.fillMaxWidth().padding(top = 24.dp), subscribe) {
                    onAction(AccountUiEvent.OnSubscribe(subscribe, billing.accountIntegrationId, billing.status))
                }
            }
        }
    }
}

@Composable
private fun Title(text: String) = Text(
    text = text,
    style = AppTypography.typography.headlineStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
)

@Composable
private fun Body(text: String) = Text(
    text = text,
    modifier = Modifier.padding(top = 16.dp),
    style = AppTypography.typography.bodyStyle.copy(fontSize = 14.sp)
)
