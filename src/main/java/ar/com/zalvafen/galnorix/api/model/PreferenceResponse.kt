/*
 * Holds the three string identifiers returned for a preference, read from JSON by field name and
 * passed between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceResponse(
    @Json(name = "id")
    val id:String,
    @Json(name = "external_id")
    val externalId: String,
    @Json(name = "preference_id")
    val preferenceId: String
): Parcelable {
    /**
     * This write order must match the read order in createFromParcel, because swapping either side
     * silently mixes up the three values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(externalId)
        parcel.writeString(preferenceId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PreferenceResponse> {
        /**
         * Each !! throws if the parcel yields a null string where a value is expected.
         */
        override fun createFromParcel(parcel: Parcel): PreferenceResponse = PreferenceResponse(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PreferenceResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreferenceResponse> = Creator()
    }
}
