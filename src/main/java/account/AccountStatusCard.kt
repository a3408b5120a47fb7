package account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.available.AvailableMobileCardContent
import app.available.AvailableMobileUiState

/**
 * The line's balance card on the transaction screen: the available credit and units of [accountInfo]. The card's
 * message is reported once through [onMessage] (its text and value). The transaction screen hands the card no
 * recharge or pack action, so its buttons do nothing there.
 */
@Composable
fun AccountStatusCard(
    modifier: Modifier,
    accountInfo: AvailableMobileUiState,
    onMessage: (String, String) -> Unit,
) {
    val isRoaming = accountInfo.content.internet.isRoaming
    AvailableMobileCardContent(
        modifier,
        accountInfo.content,
        isRoaming,
        // the same rule as the start screen's card: no credit section for pospago, nor for abono while roaming
        accountInfo.market != "pospago" && (accountInfo.market != "abono" || !isRoaming),
        accountInfo.market,
        {},
        {},
        {},
    ) { message, messageValue ->
        LaunchedEffect(message, messageValue) { onMessage(message, messageValue) }
    }
}
