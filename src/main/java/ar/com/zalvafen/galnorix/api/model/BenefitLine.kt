/*
 * Holds one line's status, pack and avatar data, read from JSON whose snake_case keys are mapped
 * by @Json, and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order and types, because a Parcel stores
 * values by position and keeps no names. The static CREATOR field is where the platform finds the
 * Creator when it rebuilds instances.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitLine(
        var number: String,
        var status: String,
        @Json(name = "status_code")
        var statusCode: Int,
        @Json(name = "status_reason")
        var statusReason: String,
        @Json(name = "status_reason_code")
        var statusReasonCode: Int,
        var market: String? = null,
        @Json(name = "active_pack")
        var activePack: Boolean,
        var alias: String,
        @Json(name = "avatar_id")
        var avatarId: String,
        var avatar: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(status)
        dest.writeInt(statusCode)
        dest.writeString(statusReason)
        dest.writeInt(statusReasonCode)
        // market is the only nullable string. writeString accepts null here, and readString
        // returns it as null.
        dest.writeString(market)
        // The boolean travels as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        dest.writeInt(if (activePack) 1 else 0)
        dest.writeString(alias)
        dest.writeString(avatarId)
        dest.writeString(avatar)
    }

    class Creator : Parcelable.Creator<BenefitLine> {
        override fun createFromParcel(parcel: Parcel): BenefitLine {
            // Each !! throws if a non-null field comes back as null, for example when the read
            // order drifts from the write order.
            return BenefitLine(
                    parcel.readString()!!,// number
                    parcel.readString()!!,// status
                    parcel.readInt(),     // statusCode
                    parcel.readString()!!,// statusReason
                    parcel.readInt(),     // statusReasonCode
                    parcel.readString(),  // market
                    parcel.readInt() != 0,// activePack
                    parcel.readString()!!,// alias
                    parcel.readString()!!,// avatarId
                    parcel.readString()!!,// avatar
            )
        }

        override fun newArray(size: Int): Array<BenefitLine?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitLine> = Creator()
    }
}
