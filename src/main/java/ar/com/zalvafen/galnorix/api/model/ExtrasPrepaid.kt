/*
 * Holds prepaid extras data as a Parcelable, with Moshi reading categories, offers, best_deal and
 * active_recurring_offer by those JSON names. Wallet has no Json annotation, so its property name
 * serves as its key.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(
    generateAdapter = true,
)
data class ExtrasPrepaid(
    @Json(name = "categories")
    var categories: List<ExtraDetailCategory> = emptyList(),
    @Json(name = "offers")
    val offers: List<ExtraDetailPrepaid> = emptyList(),
    @Json(name = "best_deal")
    val bestDeal: Offer? = null,
    val wallet: WalletExtrasPrepaid? = null,
    @Json(name = "active_recurring_offer")
    val activeRecurringOffer: ActiveLorlaFen? = null,
) : Parcelable
