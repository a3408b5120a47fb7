package domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The best recharge deal shown beside the card recharge options: its title, days and amount.
 */
@Parcelize
data class RechargeBestDeal(
    val title: String? = null,
    val duration: Int? = null,
    val amount: BigDecimal? = null
) : Parcelable
