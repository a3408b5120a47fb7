/*
 * Holds one plan offer decoded from JSON by its Moshi adapter and lets it travel between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the nested
 * Creator reads them back in that same order. Price, planData and each feature are handed to their
 * own parcel code. Any change to the field order on one side must be mirrored on the other, or
 * later reads pick up the wrong values.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanAvailableDetail(

    @Json(name = "id") val id: String,

    @Json(name = "plan_code") val planCode: String,

    @Json(name = "title") val title: String,

    @Json(name = "product_price") val price: PlanProductPrice,

    @Json(name = "product_data_amount") val planData: Feature,

    @Json(name = "features") val features: List<Feature>,

    @Json(name = "is_black") val isBlack: Boolean,

    @Json(name = "is_best_deal") val isBestDeal: Boolean,

    @Json(name = "identity_validation") val requireValidation: Boolean,

    @Json(name = "identity_validation_otp") val requireValidationOtp: Boolean,

    @Json(name = "gift_gigs") val giftInfo: String?,

    @Json(name = "pill") val pill: String?,

    @Json(name = "deal_text") val dealText: String?,

    @Json(name = "origin") val origin: String?,

    @Json(name = "promotion_type") val promotionType: String?,

    @Json(name = "promotion_code") val promotionCode: String?

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order of these writes is the parcel layout; Creator.createFromParcel must read exactly
     * this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(planCode)
        dest.writeString(title)
        price.writeToParcel(dest, flags)
        planData.writeToParcel(dest, flags)
        // The count goes first so the reader knows how many features to read; an empty list writes
        // 0 and no elements.
        dest.writeInt(features.size)
        features.forEach {
            it.writeToParcel(dest, flags)
        }
        // Booleans are written as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(if (isBlack) 1 else 0)
        dest.writeInt(if (isBestDeal) 1 else 0)
        dest.writeInt(if (requireValidation) 1 else 0)
        dest.writeInt(if (requireValidationOtp) 1 else 0)
        dest.writeString(giftInfo)
        dest.writeString(pill)
        dest.writeString(dealText)
        dest.writeString(origin)
        dest.writeString(promotionType)
        dest.writeString(promotionCode)
    }

    class Creator : Parcelable.Creator<PlanAvailableDetail> {
        override fun createFromParcel(parcel: Parcel): PlanAvailableDetail {
            // These three strings are read back with !!, which throws if the parcel holds null at
            // this position.
            val id = parcel.readString()!!
            val planCode = parcel.readString()!!
            val title = parcel.readString()!!
            // Each nested creator must consume exactly what the matching writeToParcel wrote, or
            // every later field is misread.
            val price = PlanProductPrice.CREATOR.createFromParcel(parcel)
            val planData = Feature.CREATOR.createFromParcel(parcel)
            val featureCount = parcel.readInt()
            val features = ArrayList<Feature>(featureCount)
            for (i in 0 until featureCount) {
                features.add(Feature.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates arguments left to right, so the four booleans and six nullable
            // strings are read in the order writeToParcel wrote them.
            return PlanAvailableDetail(
                id,
                planCode,
                title,
                price,
                planData,
                features,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlanAvailableDetail?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanAvailableDetail> = Creator()
    }

}
