/*
 * Shows the card recharge amounts for a line and, when asked, a warning dialog before an amount is
 * used. The caller passes two states: contentState drives the spinner or the option lists, and
 * warningState drives the dialog. A tap on an amount only reports to onOptionClick; the caller
 * then decides whether to fill warningState. The dialog hands the stored option and event back
 * through onWarningConfirm, so the caller must set all three warning fields together for it to
 * appear.
 */
package app.recharge.payment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import app.recharge.components.ItemCardRecharge
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import java.math.BigDecimal

/**
 * Card recharge amounts: the line's credit, the recommended amounts and the rest. A tap on an
 * amount reports the option, its position in its list, the list's name and the amount.
 */
@Composable
fun CardRechargeScreen(
    contentState: BasicResponse<CardRechargeUiState>,
    warningState: RechargeWarningMessageUiState,
    onOptionClick: (CardRechargeOption, Int, String, String) -> Unit,
    onWarningConfirm: (CardRechargeOption, RechargeCardEvent) -> Unit,
    onWarningDismiss: () -> Unit
) {
    // A loading state draws a spinner only while isLoading is true; error and any other state draw
    // nothing here, so the caller must show any error itself.
    when (contentState) {
        is BasicLoading -> if (contentState.isLoading) CircularProgressIndicator(modifier = Modifier.padding(24.dp))
        is BasicSuccessResponse -> CardRechargeContentView(contentState.body, onOptionClick)
        else -> Unit
    }
    // Both values are read into locals so the null checks below smart-cast them for use inside the
    // dialog lambdas.
    val option = warningState.cardRechargeOption
    val event = warningState.cardRechargeEvent
    // The dialog needs the flag and both values; if either value is null it stays hidden even when
    // showWarningDialog is true.
    if (warningState.showWarningDialog && option != null && event != null) {
        // With no debt modal, the remaining debt and net credit slots in the body text are filled
        // with empty strings.
        val modal = option.debtInfoModal
        AlertDialog(
            onDismissRequest = onWarningDismiss,
            title = { Text(stringResource(R.string.card_recharge_warning_title)) },
            text = {
                Text(
                    stringResource(
                        R.string.card_recharge_warning_body,
                        option.creditAmount.formatted,
                        modal?.remainingDebt?.formatted.orEmpty(),
                        modal?.netCreditToRecharge?.formatted.orEmpty()
                    )
                )
            },
            confirmButton = {
                TextButton(onClick = { onWarningConfirm(option, event) }) {
                    // Continue returns the same option and event that opened the dialog, so the
                    // caller can resume that action.
                    Text(stringResource(R.string.card_recharge_warning_continue))
                }
            },
            dismissButton = {
                TextButton(onClick = onWarningDismiss) {
                    // Cancel calls the same handler as dismissing outside the dialog.
                    Text(stringResource(R.string.card_recharge_warning_cancel))
                }
            }
        )
    }
}

/**
 * Builds one scrolling list: a header with the credit and any SOS debt, the optional no-data text,
 * then the recommended and other sections.
 */
@Composable
private fun CardRechargeContentView(
    uiState: CardRechargeUiState,
    onOptionClick: (CardRechargeOption, Int, String, String) -> Unit
) {
    val content = uiState.cardRechargeOptions
    // The section titles are resolved here because stringResource cannot be called inside the
    // LazyColumn builder; they are also the list names sent to onOptionClick.
    val bestTitle = stringResource(R.string.card_recharge_best_options)
    val otherTitle = stringResource(R.string.card_recharge_other_options)
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Column(modifier = Modifier.padding(vertical = 16.dp)) {
                Text(
                    text = stringResource(R.string.card_recharge_credit, content.credit.formattedAmount),
                    style = MaterialTheme.typography.titleMedium
                )
                // The debt line shows only for a positive value; zero or negative hides it.
                if (content.sosDebt.value > BigDecimal.ZERO) {
                    Text(
                        text = stringResource(R.string.card_recharge_sos_debt, content.sosDebt.formatted),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // The no-data text is independent of the lists and can show above them.
        if (uiState.showNoDataMessage) {
            item { Text(stringResource(R.string.card_recharge_no_data)) }
        }
        // A section and its title are left out when its list is empty.
        if (content.bestRechargeOptions.isNotEmpty()) {
            item { Text(bestTitle, style = MaterialTheme.typography.titleSmall) }
            // The index is the position inside this list, not inside the column. For example, the
            // first entry of the other list reports 0 with otherTitle. The second value from
            // ItemCardRecharge is ignored.
            itemsIndexed(content.bestRechargeOptions) { index, option ->
                ItemCardRecharge(option = option) { amount, _ -> onOptionClick(option, index, bestTitle, amount) }
            }
        }
        if (content.rechargeOptions.isNotEmpty()) {
            item { Text(otherTitle, style = MaterialTheme.typography.titleSmall) }
            itemsIndexed(content.rechargeOptions) { index, option ->
                ItemCardRecharge(option = option) { amount, _ -> onOptionClick(option, index, otherTitle, amount) }
            }
        }
    }
}
