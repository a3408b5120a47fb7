/*
 * Holds the id, external_id and preference_id strings returned for a recharge preference, and can
 * be written to a Parcel as those three strings.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargePreferenceResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "external_id")
    val externalId: String,
    @Json(name = "preference_id")
    val preferenceId: String
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; a null in any slot
     * throws through the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        externalId = parcel.readString()!!,
        preferenceId = parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(externalId)
        dest.writeString(preferenceId)
    }

    /**
     * No file descriptors are written, so the content flags stay 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RechargePreferenceResponse> {
        override fun createFromParcel(parcel: Parcel): RechargePreferenceResponse {
            return RechargePreferenceResponse(parcel)
        }

        override fun newArray(size: Int): Array<RechargePreferenceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
