/*
 * Identifies a verified device by its id. It is read from JSON under the key deviceId and passed
 * between Android components as a Parcelable holding that single string.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifiedDevice(
        @Json(name = "deviceId")
        val deviceId: String
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This single string is the whole parcel, and createFromParcel reads it back in the same
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
    }

    class Creator : Parcelable.Creator<VerifiedDevice> {
        /**
         * A null string in the parcel throws NullPointerException at the !!.
         */
        override fun createFromParcel(parcel: Parcel) = VerifiedDevice(
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<out VerifiedDevice?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifiedDevice> = VerifiedDevice.Creator()
    }
}
