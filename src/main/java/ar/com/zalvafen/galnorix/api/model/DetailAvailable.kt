/*
 * Describes one available allowance: total and unused amounts, an expiration both as a Date and as
 * a separate string, a description and a per-day internet flag. Moshi maps the snake_case JSON
 * keys. The Parcelable form writes id first, then the remaining fields in declaration order, using
 * serializable values for BigDecimal and Date.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class DetailAvailable(

    val id: String,

    @Json(name = "total_amount")
    val totalAmount: BigDecimal,

    @Json(name = "unused_amount")
    val unusedAmount: BigDecimal,

    @Json(name = "expiration_date")
    val expirationDate: Date,

    @Json(name = "expiration_date_in_time")
    val expirationDateInTime: String,

    val description: String,

    @Json(name = "is_internet_per_day_enabled")
    val isInternetPerDayEnabled: Boolean

) : Parcelable {

    class Creator : Parcelable.Creator<DetailAvailable> {
        /**
         * Reads fields in writeToParcel's order; each !! throws if that string was written as
         * null, and any nonzero int counts as true.
         */
        override fun createFromParcel(parcel: Parcel): DetailAvailable = DetailAvailable(
            parcel.readString()!!,
            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DetailAvailable?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailAvailable> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * The Boolean is stored as 1 or 0 because Parcel gets it through writeInt.
     */
    override fun writeToParcel(out: Parcel, i: Int) = out.writeString(id).also {
        out.writeSerializable(totalAmount)
        out.writeSerializable(unusedAmount)
        out.writeSerializable(expirationDate)
        out.writeString(expirationDateInTime)
        out.writeString(description)
        out.writeInt(if (isInternetPerDayEnabled) 1 else 0)
    }
}
