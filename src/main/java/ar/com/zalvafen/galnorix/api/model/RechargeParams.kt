/*
 * Carries one default_value string from JSON and lets it pass between Android components as a
 * Parcel holding just that string.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeParams(
    @Json(name = "default_value")
    val defaultValue: String
) : Parcelable {
    /**
     * Reads back the string writeToParcel stored; the non-null assertion throws if the Parcel
     * holds null in that slot.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(defaultValue)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RechargeParams> {
        override fun createFromParcel(parcel: Parcel): RechargeParams {
            return RechargeParams(parcel)
        }

        override fun newArray(size: Int): Array<RechargeParams?> {
            return arrayOfNulls(size)
        }
    }
}
