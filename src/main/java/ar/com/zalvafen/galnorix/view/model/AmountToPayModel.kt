/*
 * Parcelable amount to pay as Money, with optional title, subtitle and detail text that default to
 * null.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import com.zendalix.mobile.commons.api.model.Money
import kotlinx.parcelize.Parcelize

@Parcelize
data class AmountToPayModel(
    val amountToPay: Money,
    val title: String? = null,
    val subtitle: String? = null,
    val detail: String? = null
) : Parcelable
