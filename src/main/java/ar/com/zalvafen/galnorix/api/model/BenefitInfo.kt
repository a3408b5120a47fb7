/*
 * Holds an amount and its unit, both as strings, read from JSON by a Moshi adapter and sent
 * through Android parcels. The two strings are written and read in the same order, and a missing
 * one fails at readString()!!.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitInfo(
    val amount: String,
    val unit: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount)
        dest.writeString(unit)
    }

    class Creator : Parcelable.Creator<BenefitInfo> {
        override fun createFromParcel(parcel: Parcel): BenefitInfo {
            return BenefitInfo(
                amount = parcel.readString()!!,
                unit = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BenefitInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitInfo> = Creator()
    }
}
