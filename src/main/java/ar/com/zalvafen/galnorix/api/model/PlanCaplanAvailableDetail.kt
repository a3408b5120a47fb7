/*
 * Holds one plan entry that Moshi's generated adapter decodes from JSON, and copies it through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must use the same field order: three
 * strings, the price, the data-amount feature, a counted feature list, then the two flags. The
 * nested price and features are written inline by their own writeToParcel and read back by their
 * CREATORs.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanCaplanAvailableDetail(
    @Json(name = "id")
    val id: String,
    @Json(name = "plan_code")
    val planCode: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "product_price")
    val price: PlanProductPrice,
    @Json(name = "product_data_amount")
    val planData: Feature,
    @Json(name = "features")
    val features: List<Feature>,
    @Json(name = "is_black")
    val isBlack: Boolean,
    @Json(name = "is_best_deal")
    val isBestDeal: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(planCode)
        out.writeString(title)
        price.writeToParcel(out, flags)
        planData.writeToParcel(out, flags)

        // The count goes ahead of the items so the reader knows how many Feature records follow;
        // an empty list writes only 0.
        out.writeInt(features.size)
        features.forEach { feature -> feature.writeToParcel(out, flags) }

        // Booleans travel as ints, 1 for true and 0 for false; reading treats any nonzero value as
        // true.
        out.writeInt(if (isBlack) 1 else 0)
        out.writeInt(if (isBestDeal) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PlanCaplanAvailableDetail> {
        override fun createFromParcel(parcel: Parcel): PlanCaplanAvailableDetail {
            return PlanCaplanAvailableDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                PlanProductPrice.CREATOR.createFromParcel(parcel),
                Feature.CREATOR.createFromParcel(parcel),
                mutableListOf<Feature>()
                    .apply {
                        // Reads back the count written before the items, so a stored 2 makes the
                        // loop read exactly two features.
                        val size = parcel.readInt()
                        var index = 0

                        while (index != size) {
                            add(Feature.CREATOR.createFromParcel(parcel))
                            index++
                        }
                    },
                (parcel.readInt() != 0),
                (parcel.readInt() != 0)
            )
        }

        override fun newArray(size: Int): Array<PlanCaplanAvailableDetail?> {
            return arrayOfNulls(size)
        }
    }
}
