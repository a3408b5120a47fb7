/*
 * Holds the prepaid packs payload: category and offer lists plus an optional best deal, wallet and
 * active recurring offer. It is read from JSON by a Moshi-generated adapter and passed between
 * Android components as a Parcelable. The hand-written parcel format writes each list as a count
 * followed by its items, and each optional field as a 0/1 presence flag followed by the value when
 * present. createFromParcel must read these in exactly the order writeToParcel writes them.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PacksPrepaid(
    @Json(name = "categories") var categories: List<PacksDetailCategory> = emptyList(),
    @Json(name = "offers") val offers: List<PackDetailPrepaid> = emptyList(),
    @Json(name = "best_deal") val bestDeal: Offer? = null,
    val wallet: WalletPacksPrepaid? = null,
    @Json(name = "active_recurring_offer") val activeRecurringOffer: ActiveLorlaFen? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PacksPrepaid> {
        override fun createFromParcel(parcel: Parcel): PacksPrepaid {
            return PacksPrepaid(
                mutableListOf<PacksDetailCategory>().apply {
                    val categoriesSize: Int = parcel.readInt()
                    // When the count is 0 the range 1..0 is empty, so nothing more is read and an
                    // empty list results.
                    for (i in 1..categoriesSize) {
                        this += PacksDetailCategory.CREATOR.createFromParcel(parcel)
                    }
                },
                mutableListOf<PackDetailPrepaid>().apply {
                    val offersSize: Int = parcel.readInt()
                    for (i in 1..offersSize) {
                        this += PackDetailPrepaid.CREATOR.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Offer.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    WalletPacksPrepaid.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // This creator is looked up through kotlinx.parcelize instead of a named
                    // CREATOR object, unlike the other nested types.
                    parcelableCreator<ActiveLorlaFen>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PacksPrepaid?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Every field added here needs a matching read at the same position in createFromParcel, or
     * all later fields are read from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(offers.size)
        offers.forEach { it.writeToParcel(dest, flags) }
        if (bestDeal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bestDeal.writeToParcel(dest, flags)
        }
        if (wallet == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wallet.writeToParcel(dest, flags)
        }
        if (activeRecurringOffer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            activeRecurringOffer.writeToParcel(dest, flags)
        }
    }
}
