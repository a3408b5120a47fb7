/*
 * Response that pairs a token id with a key and a hash. In JSON the id appears under the key "id".
 * As a Parcelable, instances can travel in Android bundles and intents.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateOtpTokenResponse(
    @Json(name = "id")
    val tokenId: String,
    val key: String,
    val hash: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order tokenId, key, hash must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
        dest.writeString(tokenId)
        dest.writeString(key)
        dest.writeString(hash)
    }

    class Creator : Parcelable.Creator<ValidateOtpTokenResponse> {
        /**
         * Named arguments make the read order explicit, and any null string read from the parcel
         * throws at the !!.
         */
        override fun createFromParcel(parcel: Parcel) = ValidateOtpTokenResponse(
            tokenId = parcel.readString()!!,
            key = parcel.readString()!!,
            hash = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<out ValidateOtpTokenResponse?> =
            arrayOfNulls(size)
    }

    companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ValidateOtpTokenResponse> = ValidateOtpTokenResponse.Creator()
    }
}
