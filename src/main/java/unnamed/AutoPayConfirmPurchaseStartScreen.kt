/*
 * Draws an autopay purchase confirmation screen in Compose and reports what happens on it through
 * callbacks. AutoPayConfirmPurchaseStartScreen reads the UI state first. Once a response is
 * present it only reports loading, success or failure. Otherwise it draws
 * AutoPayConfirmPurchaseScreen from the data model, or reports a generic error when there is no
 * data. The screen shows the line, a detail block chosen by the program's subtype (Frequency,
 * Monthly or Pack), the card, an informative banner, and confirm and cancel buttons. Every user
 * action leaves through the single autoPayConfirmPurchaseActions callback.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.creditcard.CreditCardBrands
import app.offline.ScreenAction
import app.res.R
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import ar.com.zalvafen.galnorix.view.model.AutoPayProgramDetail
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import commons.view.components.AlertBanner
import app.model.AlertBannerModel
import app.model.AlertStyle
import commons.view.components.PrimaryButton
import autopay.components.AutoPayConfirmPurchaseItemText
import autopay.screens.AutoPayConfirmPurchaseUIState
import autopay.screens.AutoPayScreenAction
import autopay.screens.AutoPayPeriod as AutoPayProgram
import ui.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Builds the confirmation body from autoPayData. The caller's modifier is chained with then after
 * the built-in height, scroll and padding modifiers, so it adds to them rather than replacing
 * them.
 */
@Composable
fun AutoPayConfirmPurchaseScreen(
    modifier: Modifier = Modifier,
    line: String,
    autoPayData: AutoPayDataModel,
    autoPayConfirmPurchaseActions: (AutoPayScreenAction) -> Unit,
) {
    val autoPayProgramDetail = autoPayData.programDetail
    // This is null when programDetail is null or when its program is null; either case selects the
    // empty branch of the when below.
    val autoPayProgram = autoPayProgramDetail?.autoPayProgram
    // The context is captured here because the click lambdas are not composable and cannot call
    // stringResource, so they resolve button labels with context.getString at click time.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.ic_autopay_confirm_purchase),
            contentDescription = null,
            modifier = Modifier.padding(top = 32.dp),
        )
        Text(
            text = stringResource(id = R.string.autopay_confirm_purchase_title),
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
            style = AppTypography.typography.headlineStyle.copy(fontWeight = FontWeight.Bold, lineHeight = 30.sp),
        )
        Text(
            text = stringResource(id = R.string.autopay_confirm_purchase_subtitle),
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = AppColors.Brass,
        )

        Surface(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = AppColors.lemon,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AutoPayConfirmPurchaseItemText(
                    text = stringResource(
                        R.string.autopay_confirm_purchase_line,
                        line,
                    ),
                )

                // The subtype picks the detail block. When the program is null, the box holds only
                // the line row and, if present, the card row. The non-null branches assert
                // programDetail with !! because autoPayProgram was read from it.
                when (autoPayProgram) {
                    null -> {
                        // nothing to show
                    }

                    is AutoPayProgram.Frequency -> FrequencyConfirmationDetails(
                        detail = autoPayData.programDetail!!,
                        summary = autoPayData.rechargeDetail,
                    )

                    is AutoPayProgram.Monthly -> MonthlyConfirmationDetails(
                        detail = autoPayData.programDetail!!,
                        summary = autoPayData.rechargeDetail,
                    )

                    is AutoPayProgram.Pack -> PackConfirmationDetails(
                        detail = autoPayData.programDetail!!,
                        summary = autoPayData.rechargeDetail,
                    )
                }

                // The card row appears only when cardDetail is non-null. If findBrand returns
                // null, the generic brand string is used. takeLast(4) turns a number ending in
                // "1234" into "1234", and a number shorter than four characters is shown whole.
                autoPayData.cardDetail?.let { creditCard ->
                    val creditCardBrand = CreditCardBrands.findBrand(creditCard.cardBrand)
                    AutoPayConfirmPurchaseItemText(
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        text = stringResource(
                            R.string.autopay_confirm_purchase_card,
                            stringResource(creditCardBrand?.name ?: R.string.credit_card_generic_brand),
                            creditCard.number.takeLast(4)
                        )
                    )
                }
            }
        }
        // The banner needs programDetail. Pack gets a fixed message. Every other case, including a
        // null program, gets the message with nextRechargeDate inserted.
        autoPayData.programDetail?.let {
            val autoPayLabelText = when (it.autoPayProgram) {
                is AutoPayProgram.Pack -> {
                    stringResource(id = R.string.autopay_pack_info_message)
                }
                else -> {
                    stringResource(id = R.string.autopay_next_recharge_info_message, it.nextRechargeDate)
                }
            }

            AlertBanner(
                modifier = Modifier.padding(top = 16.dp),
                alertModel = AlertBannerModel(
                    description = autoPayLabelText,
                    styleType = AlertStyle.INFORMATIVE,
                )
            )
        }

        // OnConfirmClick carries the button's own label text, resolved through the captured
        // context.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp),
            text = stringResource(id = R.string.autopay_confirm_purchase_confirm_button),
            onClick = {
                autoPayConfirmPurchaseActions(
                    AutoPayScreenAction.OnConfirmClick(
                        context.getString(
                            R.string.autopay_confirm_purchase_confirm_button
                        )
                    )
                )
            })

        // The cancel action carries its label in the same way as the confirm action.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            text = stringResource(R.string.autopay_confirm_purchase_cancel_button),
            action = {
                autoPayConfirmPurchaseActions(
                    AutoPayScreenAction.OnCancelClick(
                        context.getString(
                            R.string.autopay_confirm_purchase_cancel_button
                        )
                    )
                )
            },
        )
    }
}

/**
 * Decides what to do from the UI state, in this priority: response state, then data model, then
 * generic error. All callbacks here are invoked from the composable body, so they run again on
 * each recomposition while the state stays the same.
 */
@Composable
fun AutoPayConfirmPurchaseStartScreen(
    modifier: Modifier = Modifier,
    autoPayConfirmPurchaseUIState: AutoPayConfirmPurchaseUIState,
    onLightBaseActions: (ScreenAction) -> Unit,
    autoPayConfirmPurchaseActions: (AutoPayScreenAction) -> Unit,
) {
    // serviceId is passed to the screen as the line text.
    val lineValue = autoPayConfirmPurchaseUIState.serviceId
    val autoPayData = autoPayConfirmPurchaseUIState.autoPayDataModel

    // A non-null response wins. Its let returns Unit, which is non-null, so neither Elvis fallback
    // below runs and the screen is not drawn.
    autoPayConfirmPurchaseUIState.autoPayResponse?.let { uiState ->
        when (uiState) {
            is LoadingState -> {
                // While loading, only the loader is requested and nothing is drawn.
                onLightBaseActions(ScreenAction.OnShowLoader)
            }

            is SuccessState -> {
                autoPayConfirmPurchaseActions(AutoPayScreenAction.OnSuccess)
            }

            else -> {
                // Any response state that is neither LoadingState nor SuccessState is reported as
                // a failure.
                autoPayConfirmPurchaseActions(AutoPayScreenAction.OnFailure)
            }
        }
    } ?: autoPayData?.let {
        AutoPayConfirmPurchaseScreen(
            modifier = modifier,
            line = lineValue,
            autoPayData = it,
            autoPayConfirmPurchaseActions = autoPayConfirmPurchaseActions
        )
        // The screen-view action is sent after the screen is emitted, on every composition of this
        // path.
        autoPayConfirmPurchaseActions(AutoPayScreenAction.OnAutoPayConfirmPurchaseScreenView)
    } ?: run {
        // Neither a response nor data is available, so a generic error is requested with its
        // default arguments.
        onLightBaseActions(ScreenAction.OnGenericError())
    }
}

/**
 * Rows for a Frequency program, in order: amount (only with a summary), period (only when set),
 * then next recharge date. The caller passes the summary separately from the detail, so the amount
 * can be missing while the dates still show.
 */
@Composable
fun FrequencyConfirmationDetails(
    detail: AutoPayProgramDetail,
    summary: BasicRechargeSummary?,
    modifier: Modifier = Modifier,
) {
    // The unchecked cast throws ClassCastException for any other program type. The caller's when
    // only calls this for Frequency.
    val frequency = detail.autoPayProgram as AutoPayProgram.Frequency

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        summary?.let { summary ->
            AutoPayConfirmPurchaseItemText(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(
                    R.string.autopay_confirm_purchase_amount,
                    summary.creditAmount.formatted,
                ),
            )
        }

        // The option name is lowercased before insertion, so "Weekly" becomes "weekly" inside the
        // sentence.
        frequency.period?.let { frequencyModel ->
            AutoPayConfirmPurchaseItemText(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(
                    R.string.autopay_frequency_detail,
                    frequencyModel.optionName.lowercase(),
                ),
            )
        }

        // This row always appears, whatever the summary and period hold.
        AutoPayConfirmPurchaseItemText(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(
                R.string.autopay_next_recharge_date,
                detail.nextRechargeDate,
            ),
        )
    }
}

/**
 * Rows for a Monthly program, in the same order and with the same optional rows as
 * FrequencyConfirmationDetails, but using the monthly detail string.
 */
@Composable
fun MonthlyConfirmationDetails(
    detail: AutoPayProgramDetail,
    summary: BasicRechargeSummary?,
    modifier: Modifier = Modifier,
) {
    // The cast throws for any type other than Monthly. The caller's when only calls this for
    // Monthly.
    val monthly = detail.autoPayProgram as AutoPayProgram.Monthly

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        summary?.let { summary ->
            AutoPayConfirmPurchaseItemText(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(
                    R.string.autopay_confirm_purchase_amount,
                    summary.creditAmount.formatted,
                ),
            )
        }

        // The option name is lowercased in the same way as in the frequency block.
        monthly.period?.let { monthlyModel ->
            AutoPayConfirmPurchaseItemText(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(
                    R.string.autopay_monthly_detail,
                    monthlyModel.optionName.lowercase(),
                ),
            )
        }

        AutoPayConfirmPurchaseItemText(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(
                R.string.autopay_next_recharge_date,
                detail.nextRechargeDate,
            ),
        )
    }
}

/**
 * Rows for a Pack program. No cast is needed because the program itself is never read. The order
 * differs from the other blocks: pack detail and next recharge date come first, amount comes last.
 */
@Composable
fun PackConfirmationDetails(
    detail: AutoPayProgramDetail,
    summary: BasicRechargeSummary?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both date rows take detail.nextRechargeDate, each formatted by a different string
        // resource.
        AutoPayConfirmPurchaseItemText(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(
                R.string.autopay_pack_detail,
                detail.nextRechargeDate,
            ),
        )

        AutoPayConfirmPurchaseItemText(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(
                R.string.autopay_next_recharge_date,
                detail.nextRechargeDate,
            ),
        )

        // The amount row is skipped when the summary is null or when its creditAmount is null.
        summary?.creditAmount?.let { amount ->
            AutoPayConfirmPurchaseItemText(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(
                    R.string.autopay_pack_amount,
                    amount.formatted,
                ),
            )
        }
    }
}
