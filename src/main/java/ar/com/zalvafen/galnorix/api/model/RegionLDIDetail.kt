/*
 * Carries a region's prices and offer data, which is read from JSON through Moshi and passed
 * between Android components as a Parcelable. writeToParcel and the Creator must handle the fields
 * in the same order, because a Parcel is read back by position.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class RegionLDIDetail(@Json(name = "id") val regionDetailId: Long,
                           @Json(name = "one_second") val oneSecondCall: Money,
                           @Json(name = "thirty_seconds") val thirtySecondCall: Money,
                           @Json(name = "sms") val sms: Money,
                           @Json(name = "offer_code") val offerCode: String,
                           @Json(name = "outcoming_calls_block") val outcomingCallsBlock: String? = null,
                           @Json(name = "outcoming_calls_block_unit") val outcomingCallsBlockUnit: String? = null,
                           @Json(name = "incoming_calls") val incomingCalls: String? = null,
                           @Json(name = "outcoming_sms") val outcomingSms: String? = null,
                           @Json(name = "incoming_sms") val incomingSms: String? = null) : Parcelable {

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(regionDetailId)
        // Each Money value is written as a nested Parcelable, so Money itself must implement
        // Parcelable.
        dest.writeParcelable(oneSecondCall, flags)
        dest.writeParcelable(thirtySecondCall, flags)
        dest.writeParcelable(sms, flags)
        dest.writeString(offerCode)
        // The nullable strings go through writeString, which also encodes null, so they read back
        // as null.
        dest.writeString(outcomingCallsBlock)
        dest.writeString(outcomingCallsBlockUnit)
        dest.writeString(incomingCalls)
        dest.writeString(outcomingSms)
        dest.writeString(incomingSms)
    }

    class Creator: Parcelable.Creator<RegionLDIDetail> {
        /**
         * Reads the fields back in writeToParcel order. The three Money values and offerCode use
         * !!, so a parcel holding null in any of those places throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = RegionLDIDetail(parcel.readLong(),
            parcel.readParcelable(RegionLDIDetail::class.java.classLoader)!!,
            parcel.readParcelable(RegionLDIDetail::class.java.classLoader)!!,
            parcel.readParcelable(RegionLDIDetail::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int): Array<RegionLDIDetail?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when it
         * unparcels this class.
         */
        @JvmField
        @Suppress("unused")
        val CREATOR = Creator()
    }

}
