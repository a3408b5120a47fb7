/*
 * Holds a recharge benefit that Moshi decodes from JSON and that Android can pass between
 * components as a Parcelable, with the Money minimum nested as its own Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Recharge benefit.
 *
 * @property title Benefit title.
 * @property minimumRecharge minimum recharge to earn benefit.
 * @property daysAward awarded days.
 */
@JsonClass(generateAdapter = true)
public data class RechargeBenefit(
    @Json(name = "title") public val title: String,
    @Json(name = "recharge_minimum") public val minimumRecharge: Money,
    @Json(name = "days_award") public val daysAward: Int,
) : Parcelable {

    public companion object CREATOR : Parcelable.Creator<RechargeBenefit> {
        override fun createFromParcel(parcel: Parcel): RechargeBenefit = RechargeBenefit(
            parcel.readString()!!,
            parcel.readParcelable(RechargeBenefit::class.java.classLoader)!!,
            parcel.readInt(),
        )

        override fun newArray(size: Int): Array<RechargeBenefit?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the title, then the minimum recharge, then the days; createFromParcel reads them in
     * this same order, so reordering or adding a field on one side alone shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(minimumRecharge, flags)
        parcel.writeInt(daysAward)
    }
}
