/*
 * Request body carrying a token id, the token and a channel. In JSON the id appears under the key
 * "id". As a Parcelable it can pass between Android components.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateOtpTokenBody(
    @Json(name = "id")
    val tokenId: String,
    val token: String,
    val channel: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order that createFromParcel reads them, so changing the order
     * on only one side would swap the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tokenId)
        dest.writeString(token)
        dest.writeString(channel)
    }

    class Creator : Parcelable.Creator<ValidateOtpTokenBody> {
        /**
         * A null string in the parcel makes each !! throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = ValidateOtpTokenBody(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<ValidateOtpTokenBody>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateOtpTokenBody> = ValidateOtpTokenBody.Creator()
    }
}
