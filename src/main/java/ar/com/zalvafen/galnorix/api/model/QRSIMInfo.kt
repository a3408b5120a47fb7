/*
 * Three strings (b64, size, format) that default to empty when absent from JSON, made Parcelable
 * for passing between Android components. Parcel fields are written and read in the fixed order
 * b64, size, format. The reads use !! because writeToParcel is only handed these non-null
 * properties.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QRSIMInfo(
    @Json(name = "b64") val b64: String = "",
    @Json(name = "size") val size: String = "",
    @Json(name = "format") val format: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(b64)
            writeString(size)
            writeString(format)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QRSIMInfo> = object : Parcelable.Creator<QRSIMInfo> {
            override fun createFromParcel(source: Parcel): QRSIMInfo = with(source) {
                QRSIMInfo(
                    b64 = readString()!!,
                    size = readString()!!,
                    format = readString()!!
                )
            }

            override fun newArray(size: Int): Array<QRSIMInfo?> = arrayOfNulls(size)
        }
    }
}
