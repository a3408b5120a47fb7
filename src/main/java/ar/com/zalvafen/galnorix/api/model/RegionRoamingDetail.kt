/*
 * Holds roaming prices for a region, parsed from JSON by a Moshi-generated adapter and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the five fields in the same order, because a Parcel carries no field names.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class RegionRoamingDetail(
    @Json(name = "incoming_call")
    val incomingCall: Money,

    @Json(name = "international_call")
    val internationalCall: Money,

    @Json(name = "lte")
    val lte: String,

    @Json(name = "outgoing_call")
    val outGoingCall: Money,

    @Json(name = "sms")
    val sms: Money
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Money value is nested as a Parcelable, so it is written with its class name and read
     * back through a class loader.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(incomingCall, flags)
        parcel.writeParcelable(internationalCall, flags)
        parcel.writeString(lte)
        parcel.writeParcelable(outGoingCall, flags)
        parcel.writeParcelable(sms, flags)
    }

    companion object CREATOR : Parcelable.Creator<RegionRoamingDetail> {
        /**
         * Every read is forced non-null with !!, so a parcel holding a null in any slot throws a
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): RegionRoamingDetail {
            return RegionRoamingDetail(
                parcel.readParcelable(RegionRoamingDetail::class.java.classLoader)!!,
                parcel.readParcelable(RegionRoamingDetail::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readParcelable(RegionRoamingDetail::class.java.classLoader)!!,
                parcel.readParcelable(RegionRoamingDetail::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<RegionRoamingDetail?> {
            return arrayOfNulls(size)
        }
    }
}
