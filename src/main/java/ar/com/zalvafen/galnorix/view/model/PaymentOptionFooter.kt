/*
 * Holds the icon and text resource IDs for a PaymentOption footer.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PaymentOptionFooter(
    @DrawableRes
    val icon: Int,
    @StringRes
    val description: Int
)
