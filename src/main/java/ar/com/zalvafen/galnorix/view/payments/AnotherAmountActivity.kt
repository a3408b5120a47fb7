/*
 * Lets the user type a custom payment amount against a billing summary passed in the intent, then
 * forwards both amounts to payment method selection. `onSessionSuccess` shows an error screen when
 * the summary is missing, and otherwise renders the content. The content tracks the screen once
 * and seeds the input with a minimum of 20. Screen actions flow through `handleState`, and
 * continuing launches the selection screen. A result code of 1 from there is copied to this
 * activity's result before it finishes, so the calling screen can close as well.
 */
package ar.com.zalvafen.galnorix.view.payments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.model.InputError
import app.model.MessageStyle
import app.format.money.MoneyFormatter
import app.model.money.MoneyInputModel
import app.billpayment.screens.PayAmountScreen
import payments2.AnotherAmountAction
import payments2.AnotherAmountScreen
import app.viewmodel.payments.AmountInputViewModel
import app.res.StringResourceIds
import session.UserSession
import java.math.BigDecimal
import java.util.Date

class AnotherAmountActivity : LightBaseActivity() {
    override val viewModel: AmountInputViewModel by lazy { createViewModel(this) }
    /**
     * Registered as a field initializer, so it is in place before the activity starts, as AndroidX
     * requires. Any result code other than 1 leaves the user on this screen.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 1) {
            setResult(1, Intent())
            finish()
        }
    }


    /**
     * Re-reads the intent on every access. It yields null when the extra is missing or is not a
     * `BillingSummaryResponse`.
     */
    private val billingSummary: BillingSummaryResponse?
        get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(BILLING_SUMMARY, BillingSummaryResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            (intent.getParcelableExtra<Parcelable>(BILLING_SUMMARY) as? BillingSummaryResponse)
        }

    private fun openPaymentMethodSelection() {
        // A missing due amount or an empty input each becomes 0, and a missing invoice date
        // becomes the current time. For example, a due amount of 150 with 35 entered sends 150 as
        // the amount to pay and 35 as the final amount.
        val amountToPay = billingSummary?.dueAmount?.value ?: BigDecimal(0)
        val finalAmount = viewModel.inputModel
            .moneyValue ?: BigDecimal(0)
        resultLauncher.launch(
            PaymentMethodSelectionActivity.createIntent(
                this,
                amountToPay,
                finalAmount,
                expirationDate = billingSummary?.lastInvoice?.expirationDate ?: Date()
            )
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The local copy lets the null check smart-cast the value for the lambda below, which a
        // property with a custom getter cannot do.
        val billingSummary = billingSummary
        if (billingSummary == null) {
            showErrorScreen()
        } else {
            title = getString(StringResourceIds.paymentsTitle)
            showBaseScreen(
                session = currentSession
            ) {
                RenderContent(
                    activity = this,
                    billingSummary = billingSummary
                )
            }
        }
    }

    /**
     * Continue tracks the action's string resource and then opens selection. The min and hide
     * actions toggle the input error, and a banner impression shows its message.
     */
    private fun handleState(state: AnotherAmountAction) {
        when (state) {
            is AnotherAmountAction.OnAnotherAmountContinue -> {
                val screenName = getString(state.element)
                viewModel.trackUiInteraction(screenName)
                openPaymentMethodSelection()
            }

            is AnotherAmountAction.OnShowMinAnotherAmountError -> viewModel.showInputError(
                InputError(isError = true, errorMessage = getString(StringResourceIds.minAmountError))
            )

            AnotherAmountAction.OnHideAnotherAmountError -> viewModel.showInputError(InputError(isError = false))
            is AnotherAmountAction.OnAnotherAmountBannerImpression -> viewModel.showMessage(message = state.message)
        }
    }

    companion object {
        private const val BILLING_SUMMARY = "ar.com.zalvafen.galnorix.view.payments.billingSummary"

        fun createIntent(context: Context, billingSummaryResponse: BillingSummaryResponse): Intent =
            Intent(context, AnotherAmountActivity::class.java).apply {
                putExtra(BILLING_SUMMARY, billingSummaryResponse)
            }

        private fun createViewModel(activity: AnotherAmountActivity): AmountInputViewModel {
            val eventScreen =
                PayAmountScreen(activity.getString(StringResourceIds.paymentsTitle))
            return AmountInputViewModel(eventScreen)
        }

        @Composable
        private fun RenderContent(
            activity: AnotherAmountActivity,
            billingSummary: BillingSummaryResponse
        ) {
            // These calls run once for this content, so a recomposition neither tracks the
            // screen again nor resets the input model to its defaults.
            val amountLabel = stringResource(StringResourceIds.anotherAmountLabel)
            remember(activity) {
            activity.viewModel
                .trackScreen()
            activity.viewModel
                .updateInputModel(
                    MoneyInputModel(
                        moneyValue = 20.toBigDecimal(),
                        label = amountLabel,
                        placeHolder = MoneyFormatter.instance.formatDollars(
                            amount = 20.toBigDecimal()
                        ),
                        styleMessage = MessageStyle.INFO,
                        minValue = 20.toBigDecimal()
                    )
                )
            }
            // Keeps a single action callback across recompositions.
            val onAction: (AnotherAmountAction) -> Unit = remember(activity) {
                { activity.handleState(it) }
            }

            AnotherAmountScreen(
                viewModel = activity.viewModel,
                billingSummaryResponse = billingSummary,
                anotherAmountActions = onAction
            )
        }
    }
}
