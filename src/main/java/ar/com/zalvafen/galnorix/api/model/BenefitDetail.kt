/*
 * Holds one benefit's amounts and labels, read from JSON by a Moshi adapter and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * seven fields in the same order, because a parcel carries no field names.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class BenefitDetail(
    val id: String,
    val title: String,
    val description: String,
    @Json(name = "total_amount") val totalAmount: BigDecimal,
    @Json(name = "unused_amount") val unusedAmount: BigDecimal,
    @Json(name = "unlimited_unit") val unlimitedUnit: String?,
    @Json(name = "unit_amount") val unitAmount: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        // BigDecimal goes through Java serialization, so readSerializable must cast it back at the
        // same position.
        dest.writeSerializable(totalAmount)
        dest.writeSerializable(unusedAmount)
        dest.writeString(unlimitedUnit)
        dest.writeString(unitAmount)
    }

    class Creator : Parcelable.Creator<BenefitDetail> {
        override fun createFromParcel(parcel: Parcel): BenefitDetail {
            // Non-null fields use !!, so a parcel missing one of them fails with
            // NullPointerException; only unlimitedUnit may come back null.
            return BenefitDetail(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                totalAmount = parcel.readSerializable() as BigDecimal,
                unusedAmount = parcel.readSerializable() as BigDecimal,
                unlimitedUnit = parcel.readString(),
                unitAmount = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BenefitDetail?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through this static field, which JvmField exposes without a
         * getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitDetail> = Creator()
    }
}
