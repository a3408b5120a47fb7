/*
 * Builds the home billing card from two fields of the summary: status chooses the texts and
 * whether the card is payable, and hasAutomaticDebit can block payment. BillingHelper turns the
 * status into the title and message resources. It also builds the HomeAction that the detail link
 * sends to onSecondaryClick. A side effect reports the automatic-debit flag to the caller
 * separately from drawing the card.
 */
package view.main.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.BillingHelper
import app.billing.components.SuperScriptComponent
import app.home.start.HomeAction
import app.model.PostLogin
import app.res.R
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.BillingSummaryStatus
import commons.view.components.CardGeneric
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Home billing card: the summary title and status message, the due amount, a pay button while an
 * invoice is pending and not paid by automatic debit, and a link to the invoice(s).
 * onStatusMessage is called once per status with whether automatic debit is on.
 */
@Composable
fun BillingCardComponent(
    modifier: Modifier = Modifier,
    billingSummary: BillingSummaryResponse,
    postLogin: PostLogin,
    onPayClick: (BillingSummaryResponse) -> Unit,
    onSecondaryClick: (HomeAction) -> Unit,
    onStatusMessage: (Boolean) -> Unit
) {
    // The effect is keyed on status. It runs on the first composition and again only when status
    // changes, so a change of hasAutomaticDebit while the status stays the same is not reported.
    LaunchedEffect(billingSummary.status) {
        // Comparing with true turns a null flag into false.
        onStatusMessage(billingSummary.hasAutomaticDebit == true)
    }
    val status = billingSummary.status
    // A null or false automatic-debit flag both count as no automatic debit. For example,
    // LATE_PAYMENTS with a null flag gives payable = true, but with a true flag it gives false.
    // Any status outside the four listed is never payable.
    val payable = billingSummary.hasAutomaticDebit != true && status in listOf(
        BillingSummaryStatus.ONE_PENDING_PAYMENT,
        BillingSummaryStatus.ONE_LATE_PAYMENT,
        BillingSummaryStatus.PENDING_PAYMENTS,
        BillingSummaryStatus.LATE_PAYMENTS
    )
    // The caller's modifier comes first, and the 16dp horizontal padding is added after it, around
    // the card.
    CardGeneric(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = stringResource(BillingHelper.summaryTitleRes(status)),
                style = AppTypography.styles().title()
            )
            Text(
                text = stringResource(BillingHelper.summaryMessageRes(status)),
                modifier = Modifier.padding(top = 8.dp),
                style = AppTypography.styles().caption()
            )
            // When dueAmount is null the amount is skipped, and the next element's top padding
            // follows the status message directly.
            billingSummary.dueAmount?.let {
                SuperScriptComponent(
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTypography.styles().amount().copy(color = AppColors.AmountText),
                    integerFontSize = 32.sp,
                    decimalFontSize = 18.sp,
                    dueAmount = it
                )
            }
            // The pay button hands onPayClick the whole summary, not only the amount.
            if (payable) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    text = stringResource(StringResourceIds.payBill)
                ) { onPayClick(billingSummary) }
            }
            // The detail link is shown for every status, whether or not the card is payable.
            Text(
                text = stringResource(R.string.see_detail),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable {
                        // The action is built on each click from the status and last invoice of
                        // the latest composition.
                        onSecondaryClick(BillingHelper.buildSummaryState(status, billingSummary.lastInvoice))
                    },
                style = AppTypography.styles().caption().copy(color = AppColors.Link)
            )
        }
    }
}
