/*
 * Holds an optional best deal and a list of prepaid extras, read from the best_deal and types JSON
 * keys, and flattens itself to an Android Parcel by hand.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtrasPrepaidList(
    @Json(name = "best_deal")
    val bestDeal: Offer? = null,
    @Json(name = "types") val types: List<ExtraPrepaid> = emptyList()
) : Parcelable {


    override fun describeContents() = 0

    /**
     * A 0/1 presence flag goes before the optional Offer, and the list size goes before its items;
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bestDeal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bestDeal.writeToParcel(dest, flags)
        }
        dest.writeInt(types.size)
        types.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtrasPrepaidList> {
            override fun createFromParcel(parcel: Parcel): ExtrasPrepaidList {
                return ExtrasPrepaidList(
                    bestDeal = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Offer.CREATOR.createFromParcel(parcel)
                    },
                    types = (0 until parcel.readInt()).map {
                        ExtraPrepaid.CREATOR.createFromParcel(
                            parcel
                        )
                    }
                )
            }

            override fun newArray(size: Int): Array<ExtrasPrepaidList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
