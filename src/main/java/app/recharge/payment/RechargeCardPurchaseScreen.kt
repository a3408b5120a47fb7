/*
 * Shows the final confirmation before a card recharge is charged. It keeps one piece of local
 * state, the save card checkbox, and reports to the caller only through handleAction. The card
 * line combines the brand name from CreditCardBrands with the card number's last four characters.
 * The due difference line appears only when the caller passes a value.
 */
package app.recharge.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.creditcard.CreditCardBrands
import app.res.R
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppTypography

/**
 * Confirmation of a card recharge: the line, the amount, the card that pays and whether to save
 * it. Confirm sends OnConfirmClick with the save choice; cancel sends Reset.
 */
@Composable
fun RechargeCardPurchaseScreen(
    creditCard: CreditCard,
    rechargeSummary: BasicRechargeSummary,
    productId: String,
    dueDifference: String?,
    handleAction: (RechargeEvent) -> Unit,
) {
    // The checkbox starts from the card's saveInfo. Because remember has no key, a new creditCard
    // passed later does not reset the choice.
    var saveCard by remember { mutableStateOf(creditCard.saveInfo) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.recharge_card_purchase_title),
            style = AppTypography.typography().headlineStyle.copy(fontWeight = FontWeight.Bold),
        )
        Text(text = stringResource(R.string.recharge_card_purchase_line, productId))
        Text(text = stringResource(R.string.recharge_card_purchase_amount, rechargeSummary.creditAmount.formatted))
        // takeLast(4) gives the last four characters; a shorter number is shown whole.
        Text(
            text = stringResource(
                R.string.recharge_card_purchase_card,
                stringResource(CreditCardBrands.getBrandNameRes(creditCard.brand)),
                creditCard.number.takeLast(4),
            )
        )
        // Only null hides this line; an empty string still shows it.
        dueDifference?.let {
            Text(text = stringResource(R.string.recharge_card_purchase_due_difference, it))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = saveCard, onCheckedChange = { saveCard = it })
            Text(text = stringResource(R.string.recharge_card_purchase_save_card))
        }
        // Confirm sends the checkbox value at the time of the tap.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.recharge_confirm_label),
            onClick = { handleAction(RechargeEvent.OnConfirmClick(saveCard)) },
        )
        // Cancel sends Reset and carries no state from this screen.
        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.recharge_card_purchase_cancel),
            onClick = { handleAction(RechargeEvent.Reset) },
        )
    }
}
