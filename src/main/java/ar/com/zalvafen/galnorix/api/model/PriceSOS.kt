/*
 * Price made of a symbol string and an integer value, read from JSON keys "symbol" and "value". It
 * parcels itself by writing the string and then the int.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceSOS(
    @Json(name = "symbol")
    val symbol: String,

    @Json(name = "value")
    val value: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(symbol)
            writeInt(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceSOS> = object : Parcelable.Creator<PriceSOS> {
            // Reads the fields in the order they were written; a null string read back fails the
            // non-null assertion.
            override fun createFromParcel(parcel: Parcel): PriceSOS =
                PriceSOS(parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int): Array<PriceSOS?> = arrayOfNulls(size)
        }
    }
}
