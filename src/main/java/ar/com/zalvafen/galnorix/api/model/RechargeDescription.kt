/*
 * Holds an optional message and promotion text read from the JSON keys "message" and "promotion",
 * and lets the object travel in an Android Parcel. writeToParcel writes the two strings in a fixed
 * order and CREATOR reads them back in that same order, so a change to one side must be matched on
 * the other.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeDescription(

    @Json(name = "message")
    val message: String?,

    @Json(name = "promotion")
    val promotion: String?

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(message)
            writeString(promotion)
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<RechargeDescription> = object : Parcelable.Creator<RechargeDescription> {
            override fun createFromParcel(parcel: Parcel) = RechargeDescription(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<RechargeDescription>(size)
        }
    }
}
