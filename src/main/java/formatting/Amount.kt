package formatting

import ar.com.zalvafen.galnorix.api.model.Money

/**
 * An amount as the screens show it: its formatted text.
 */
fun formatAmount(money: Money): String = money.formatted
