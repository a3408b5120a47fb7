package dashboard

import cards.CardItem
import java.math.BigDecimal

/**
 * One circle of the mobile dashboard (internet, minutes or SMS): its total and the amount still
 * unused, the pass cards that come with it, the string resource naming the minutes, the footer
 * text (its expiration) and whether a detail screen has more to show.
 * A circle with pass cards is active: it shows them under its amount.
 */
class CircleQuota(
    private val total: BigDecimal,
    private val unused: BigDecimal,
    private val cards: ArrayList<CardItem>?,
    private val minutes: Int?,
    private val footerText: String?,
    private val hasMoreDetails: Boolean
) {
    fun total(): BigDecimal = total

    /** The amount still available, which the circle shows. */
    fun used(): BigDecimal = unused

    fun cards(): ArrayList<CardItem> = cards ?: arrayListOf()

    fun isActive(): Boolean = !cards.isNullOrEmpty()

    fun minutes(): Int? = minutes

    fun footerText(): String? = footerText

    fun hasMoreDetails(): Boolean = hasMoreDetails

    /** The unused share of the total, 0 to 100; an unlimited or empty quota shows full or empty. */
    fun progress(): Int = when {
        total.compareTo(quota.DataLimits.unlimitedValue()) == 0 -> 100
        total.signum() <= 0 -> 0
        else -> unused.multiply(BigDecimal(100)).divide(total, 0, java.math.RoundingMode.HALF_UP).toInt().coerceIn(0, 100)
    }
}
