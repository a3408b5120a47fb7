/*
 * Payment-method data read from JSON by Moshi and passed between Android components as a
 * Parcelable, with fields written and read in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionData(
        @Json(name = "number")
        val number: String,
        @Json(name="brand")
        val brand: String? = null,
        @Json(name = "expiration_date")
        val expirationDate: String? = null,
        @Json(name = "method")
        val method: PaymentMethodType
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(number)
            writeString(brand)
            writeString(expirationDate)
            // The enum is sent as its name, and valueOf throws on read if that name is not one of
            // its constants.
            writeString(method.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionData> {
        /**
         * number and method were written non-null, so the !! reads hold for parcels produced by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = SubscriptionData(
                number = parcel.readString()!!,
                brand = parcel.readString(),
                expirationDate = parcel.readString(),
                method = PaymentMethodType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<SubscriptionData?>(size)
    }
}
