/*
 * Shows the step where the user picks a payment amount, driven by a UI state that wraps a billing
 * summary. ChooseAmountStarScreen looks at the state: the error and empty variants report
 * ChooseAmountErrorResponse, loading shows the loader, and success hides the loader and draws
 * PaymentAmountScreen. PaymentAmountScreen shows the billing content, then an amount selector that
 * offers the formatted due amount and an "other amount" option, and then a continue button. The
 * selector keeps two remembered Boolean states. The private click helpers update those states and
 * send AmountSelected with the chosen label, while continue sends ChooseAmountContinue.
 */
package payments2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.payments.components.PaymentAmountSelection
import amounts.AmountItem
import app.res.StringResourceIds
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import commons.view.components.PrimaryButton

@Composable
fun ChooseAmountStarScreen(
    modifier: Modifier = Modifier,
    billingSummaryResponse: UiState<BillingSummaryResponse>,
    lightBaseActions: (ScreenAction) -> Unit,
    chooseAmountActions: (AmountSelectionAction) -> Unit
) {
    // These branches run during composition, so each callback fires every time this composable
    // recomposes while holding that state.
    when (billingSummaryResponse) {
        is BusinessErrorResponse -> chooseAmountActions(AmountSelectionAction.ChooseAmountErrorResponse)
        is BasicEmptyResponse -> chooseAmountActions(AmountSelectionAction.ChooseAmountErrorResponse)
        is ErrorResponse -> chooseAmountActions(AmountSelectionAction.ChooseAmountErrorResponse)
        is LoadingState -> lightBaseActions(ScreenAction.OnShowLoader)
        is SuccessState -> {
            // The loader is hidden before the content is drawn, so it does not stay on top of the
            // amount screen.
            lightBaseActions(ScreenAction.OnHideLoader)
            PaymentAmountScreen(modifier, billingSummaryResponse.data, chooseAmountActions)
        }
    }
}

@Composable
fun PaymentAmountScreen(
    modifier: Modifier = Modifier,
    billingSummaryResponse: BillingSummaryResponse,
    chooseAmountActions: (AmountSelectionAction) -> Unit
) {
    // Padding comes before verticalScroll, so the 16 dp inset sits outside the scrolling area.
    Column(
        modifier = modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        BillingContent(
            title = stringResource(StringResourceIds.billingContentTitle),
            billingSummaryResponse = billingSummaryResponse
        )
        // The due amount is added only when both dueAmount and formatted are non-null. The
        // other-amount label is always appended, so the list ends with two items or with one.
        val radioButtonsItems = mutableListOf<AmountItem>()
        billingSummaryResponse.dueAmount?.formatted?.let { radioButtonsItems.add(AmountItem(it)) }
        radioButtonsItems.add(AmountItem(stringResource(StringResourceIds.otherAmount)))

        if (radioButtonsItems.isNotEmpty()) {
            // Starts as true, so the due amount is selected first; remember keeps the value across
            // recompositions.
            val checkedFlag = remember { mutableStateOf(true) }
            val errorFlag = remember { mutableStateOf(false) }
            // The context is captured here because the click handler runs outside composition and
            // reads the label through getString.
            val context = LocalContext.current

            PaymentAmountSelection(
                amount = billingSummaryResponse.dueAmount?.formatted,
                onTotalAmountItemClick = {
                    onDueAmountClicked(chooseAmountActions, billingSummaryResponse, checkedFlag, errorFlag)
                },
                onAnotherAmountItemClick = {
                    onOtherAmountClicked(chooseAmountActions, context, checkedFlag, errorFlag)
                },
                isChecked(checkedFlag)
            )

        } else {
            chooseAmountActions(AmountSelectionAction.ChooseAmountErrorResponse)
        }

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            text = stringResource(StringResourceIds.continueButton),
            onClick = { onContinueClicked(chooseAmountActions) }
        )
    }
}

/**
 * Sends the due amount label, or an empty string when it is missing, then marks the due option as
 * checked and clears the error flag.
 */
private fun onDueAmountClicked(
    chooseAmountActions: (AmountSelectionAction) -> Unit,
    response: BillingSummaryResponse,
    checkedFlag: MutableState<Boolean>,
    errorFlag: MutableState<Boolean>,
) {
    chooseAmountActions(
        AmountSelectionAction.AmountSelected(
            item = AmountItem(response.dueAmount?.formatted.orEmpty())
        )
    )
    checkedFlag.setCheckedFlag(true)
    errorFlag.setErrorFlag(false)
}

private fun onOtherAmountClicked(
    chooseAmountActions: (AmountSelectionAction) -> Unit,
    context: Context,
    checkedFlag: MutableState<Boolean>,
    errorFlag: MutableState<Boolean>,
) {
    checkedFlag.setCheckedFlag(false)
    errorFlag.setErrorFlag(true)
    // Uses the same resource as the list label, so the selected item matches the shown option.
    val text = context.getString(StringResourceIds.otherAmount)
    chooseAmountActions(AmountSelectionAction.AmountSelected(item = AmountItem(text)))
}

/**
 * component1 reads the state value, so calling this during composition subscribes the caller to
 * changes.
 */
private fun isChecked(checkedFlag: MutableState<Boolean>): Boolean {
   return  checkedFlag.component1()
}

/**
 * component2 returns the state's setter; calling it writes the value and recomposes its readers.
 */
private fun MutableState<Boolean>.setCheckedFlag(value: Boolean) {
    this.component2()(value)
}
/**
 * Same body as setCheckedFlag; only the name differs at the call sites.
 */
private fun MutableState<Boolean>.setErrorFlag(value: Boolean) {
    this.component2()(value)
}

private fun onContinueClicked(
    chooseAmountActions: (AmountSelectionAction) -> Unit
) {
    // Carries no amount; the choice reaches the caller only through earlier AmountSelected
    // actions.
    chooseAmountActions(AmountSelectionAction.ChooseAmountContinue)
}
