/*
 * Mobile availability data made of internet, other, SMS and voice parts, where voice reuses the
 * Sms type. Moshi parses it, reading otherAvailable from the JSON key other. As a Parcelable it
 * writes each part's own parcel form in turn.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableDetailMobile(

    val internet: InternetDetail,

    @Json(name = "other")
    val otherAvailable: OtherAvailable,

    val sms: Sms,

    val voice: Sms

) : Parcelable {

    /**
     * Reads the four parts in the exact order writeToParcel writes them; the two Sms reads rely on
     * sms coming before voice.
     */
    class Creator : Parcelable.Creator<AvailableDetailMobile> {
        override fun createFromParcel(parcel: Parcel): AvailableDetailMobile =
            AvailableDetailMobile(
                InternetDetail.CREATOR.createFromParcel(parcel),
                OtherAvailable.CREATOR.createFromParcel(parcel),
                Sms.CREATOR.createFromParcel(parcel),
                Sms.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<AvailableDetailMobile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDetailMobile> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * The also block runs after internet is written, so the parcel order is internet, other, sms,
     * voice.
     */
    override fun writeToParcel(out: Parcel, i: Int) = internet.writeToParcel(out, i).also {
        this.otherAvailable.writeToParcel(out, i)
        this.sms.writeToParcel(out, i)
        this.voice.writeToParcel(out, i)
    }
}
