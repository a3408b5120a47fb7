/*
 * Chooses the drawable for a data type and formats a remaining amount. Which format is used
 * depends on the total amount, not on the remaining one.
 */
package app.available

import app.res.DrawableIds
import ar.com.zalvafen.galnorix.view.model.DataType
import datasize.DataSizeFormatter
import java.math.BigDecimal

/**
 * Only SMS and VOICE have their own icon. Every other DataType falls back to the default icon.
 */
internal fun getIconTextRes(iconType: DataType): Int =
    when (iconType) {
        DataType.SMS -> DrawableIds.iconSms
        DataType.VOICE -> DrawableIds.iconVoice
        else -> DrawableIds.iconDefault
    }

/**
 * The total is tested instead of the unused value, so the unit style follows the size of the whole
 * allowance.
 */
internal fun formatUnusedAmount(
    totalAmount: BigDecimal,
    unusedAmount: BigDecimal,
): String =
    if (DataSizeFormatter.isBelowThousand(totalAmount)) {
        DataSizeFormatter.formatAuto(unusedAmount, true)
    } else {
        DataSizeFormatter.formatGigabytes(unusedAmount)
    }

/**
 * Does the same as formatUnusedAmount, but with the number-only formatter calls.
 */
internal fun formatUnusedAmountShort(
    totalAmount: BigDecimal,
    unusedAmount: BigDecimal,
): String =
    if (DataSizeFormatter.isBelowThousand(totalAmount)) {
        DataSizeFormatter.formatNumber(unusedAmount)
    } else {
        DataSizeFormatter.formatGigabytesValue(unusedAmount)
    }
