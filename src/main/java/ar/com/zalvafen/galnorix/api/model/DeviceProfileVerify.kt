/*
 * Carries two fingerprint strings, serialised to JSON under "huella" and "huella2" and passed
 * between Android components through a hand-written Parcelable implementation.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceProfileVerify(
    @Json(name = "huella") val fingerPrint: String = "",
    @Json(name = "huella2") val otherFingerPrint: String = ""
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(fingerPrint)
            writeString(otherFingerPrint)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceProfileVerify> {
        /**
         * Reads in the same order writeToParcel writes, fingerPrint then otherFingerPrint;
         * changing the order on only one side would swap the two values.
         */
        override fun createFromParcel(parcel: Parcel) = DeviceProfileVerify(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<DeviceProfileVerify>(size)
    }
}
