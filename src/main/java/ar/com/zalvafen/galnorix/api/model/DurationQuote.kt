/*
 * Describes a quoted duration as an amount plus a unit. It is read from JSON through Moshi and
 * passed between Android components as a Parcelable, whose Creator rebuilds it field by field.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DurationQuote(
    @Json(name = "amount") val amount: Int,
    @Json(name = "unit") val unit: DurationQuoteType
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DurationQuote> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.amount)
        // The unit is written as its enum constant name, for example BILL_CYCLE rather than
        // bill_cycle, so createFromParcel must read the int and then the string in this same
        // order.
        out.writeString(this.unit.name)
    }

    class Creator : Parcelable.Creator<DurationQuote> {

        override fun createFromParcel(parcel: Parcel): DurationQuote {

            val amount = parcel.readInt()
            val unit = DurationQuoteType.valueOf(parcel.readString()!!)

            return DurationQuote(amount, unit)
        }

        override fun newArray(i: Int): Array<DurationQuote?> {
            return arrayOfNulls(i)
        }
    }
}
