package app.quickaccess

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ui.components.EntryPointCard

/**
 * One SOS recharge the line can take: its name, then its duration and price.
 */
@Composable
fun SosRechargeDetailItem(modifier: Modifier = Modifier, detail: RechargeDetail, onClick: () -> Unit) {
    EntryPointCard(
        modifier = modifier,
        title = detail.name,
        subtitle = "${detail.duration} · ${detail.price.formatted}",
        badgeType = null,
        action = onClick,
    )
}
