package app.recharge.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.mercadopago.AmountUtils
import ar.com.zalvafen.galnorix.api.model.SosPack
import ui.components.EntryPointCard

/**
 * One SOS pack the line can take: its name, then its duration and price.
 */
@Composable
fun SosPackRechargeItem(modifier: Modifier = Modifier, pack: SosPack, onClick: () -> Unit) {
    EntryPointCard(
        modifier = modifier,
        title = pack.name,
        subtitle = "${pack.duration} · ${pack.priceSOS.symbol} ${AmountUtils.formatAmount(pack.priceSOS.value.toBigDecimal())}",
        badgeType = null,
        action = onClick,
    )
}
