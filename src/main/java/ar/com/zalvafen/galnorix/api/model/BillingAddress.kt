/*
 * Holds a billing address as five required strings. Moshi reads and writes it as JSON, with
 * zipCode under the key zip_code. It can also be passed between Android components as a
 * Parcelable, so writeToParcel and createFromParcel must keep the same field order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingAddress(
        val province: String,
        val city: String,
        val street: String,
        val number: String,
        @Json(name = "zip_code") val zipCode: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BillingAddress> {

        /**
         * Reads the five strings in the order writeToParcel writes them. A null string in the
         * parcel makes the !! throw a NullPointerException.
         */
        override fun createFromParcel(source: Parcel): BillingAddress {
            return BillingAddress(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BillingAddress?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(province)
            writeString(city)
            writeString(street)
            writeString(number)
            writeString(zipCode)
        }
    }
}
