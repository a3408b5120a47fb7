/*
 * Builds the screen where the user types a custom payment amount and sees billing context, a
 * due-date warning and a continue button. Each text change goes through onAmountEntered. It stores
 * the amount in the view model, reports showing or hiding the minimum error through the callback,
 * and updates a remembered flag that drives the button's enabled state. The flag starts false, so
 * continue stays disabled until an amount above the minimum is entered.
 */
package payments2

import app.model.AlertBannerModel
import app.model.AlertStyle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.BillingSummaryStatus
import ar.com.zalvafen.galnorix.payments.domain.R
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import app.payments.components.MoneyInput
import app.viewmodel.payments.AmountInputViewModel as AnotherAmountViewModel
import java.math.BigDecimal
import java.util.Date

@Composable
fun AnotherAmountScreen(
    modifier: Modifier = Modifier,
    viewModel: AnotherAmountViewModel,
    billingSummaryResponse: BillingSummaryResponse,
    anotherAmountActions: (AnotherAmountAction) -> Unit
) {
    // Only onAmountEntered writes this flag, so the button follows the last text change.
    val confirmEnabled = remember { mutableStateOf(false) }
    val inputModel = viewModel.inputModel

    Column(modifier = modifier.padding(16.dp)) {
        AmountToPayDescriptionComponent(
            title = stringResource(R.string.another_amount_title),
            billingSummaryResponse = billingSummaryResponse
        )

        MoneyInput(
            modifier = Modifier.padding(top = 16.dp),
            model = inputModel,
            onTextChanged = { onAmountEntered(viewModel, anotherAmountActions, confirmEnabled, it) }
        )
        val lastInvoice = billingSummaryResponse.lastInvoice
        // Banner text is chosen by priority. A late-payments status wins over the date, and
        // otherwise being before or after expiry picks the wording. An exact time match, or no
        // expiration date, yields an empty string and no banner.
        val message = lastInvoice?.expirationDate?.let { expirationDate ->
            when {
                billingSummaryResponse.status == BillingSummaryStatus.LATE_PAYMENTS ->
                    stringResource(R.string.last_invoice_due_date_3)
                Date().before(expirationDate) -> stringResource(R.string.last_invoice_due_date_1)
                Date().after(expirationDate) -> stringResource(R.string.last_invoice_due_date_2)
                else -> ""
            }
        } ?: ""
        if (message.isNotEmpty()) {
            // This call runs in the composition body, so the impression is sent again on each
            // recomposition while the message is non-empty.
            anotherAmountActions(AnotherAmountAction.OnAnotherAmountBannerImpression(message))
            AlertBanner(
                modifier = Modifier.padding(top = 16.dp),
                alertModel = AlertBannerModel(
                    description = message,
                    styleType = AlertStyle.WARNING
                )
            )
        }

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            text = stringResource(R.string.continue_button),
            enabled = confirmEnabled.value,
            onClick = { onConfirmClick(anotherAmountActions) }
        )
    }

}


/**
 * The amount must be strictly greater than minValue. With minValue 100, an input of 100 shows the
 * error and disables continue, while 100.01 hides it and enables continue. A null amount disables
 * continue and hides the error.
 */
private fun onAmountEntered(viewModel: AnotherAmountViewModel, actions: (AnotherAmountAction) -> Unit, enabled: MutableState<Boolean>, amount: BigDecimal?) {
    // The amount is stored before validation, so the view model holds whatever was typed, valid or
    // not.
    viewModel.updateAmount(amount)

    when {
        amount != null -> {
            val amountOk = amount > viewModel.inputModel.minValue
            when (amountOk) {
                true -> actions(AnotherAmountAction.OnHideAnotherAmountError)
                false -> actions(AnotherAmountAction.OnShowMinAnotherAmountError)
            }
            enabled.value = amountOk
        }
        else -> {
            enabled.value = false
            actions(AnotherAmountAction.OnHideAnotherAmountError)
        }
    }
}

private fun onConfirmClick(actions: (AnotherAmountAction) -> Unit) {
    // The payload is the button label's resource id, and the entered amount stays in the view
    // model.
    actions(AnotherAmountAction.OnAnotherAmountContinue(R.string.continue_button))
}
