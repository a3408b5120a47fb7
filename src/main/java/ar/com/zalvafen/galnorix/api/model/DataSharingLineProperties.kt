/*
 * Holds one line's subscriber key, mapped from the JSON key "subscriber_key", and writes it into a
 * Parcel as a single string.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataSharingLineProperties(
    @Json(name = "subscriber_key")
    val subscriberKey: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subscriberKey)
    }

    class Creator : Parcelable.Creator<DataSharingLineProperties> {
        override fun createFromParcel(parcel: Parcel): DataSharingLineProperties =
            DataSharingLineProperties(parcel.readString()!!)

        override fun newArray(size: Int): Array<DataSharingLineProperties?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataSharingLineProperties> = Creator()
    }
}
