/*
 * Wraps a single id, mapped from the JSON key id by Moshi and passed between Android components as
 * a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpResponse(
    @Json(name = "id")
    val id: String
) : Parcelable{

    /**
     * Reads back the one string writeToParcel writes; a null there throws through the !!
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtpResponse> {
        override fun createFromParcel(parcel: Parcel): OtpResponse {
            return OtpResponse(parcel)
        }

        override fun newArray(size: Int): Array<OtpResponse?> {
            return arrayOfNulls(size)
        }
    }
}
