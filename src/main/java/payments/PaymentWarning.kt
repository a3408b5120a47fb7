package payments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data model class for calculated warning information for different payment screen banner scenarios.
 *
 * @param type one of [AlertBannerStyle] values. Defines warning banner style based on different payment scenarios.
 * @param amountToWarn payment warning formatted amount, which should be shown in banner text.
 */
@Parcelize
data class PaymentWarning(
    val type: AlertBannerStyle,
    val amountToWarn: String
) : Parcelable
