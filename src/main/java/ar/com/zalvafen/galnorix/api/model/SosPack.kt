/*
 * Holds a priced pack with its id, name and duration as strings. It can be read from JSON through
 * Moshi and passed between Android components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and the nested price is written and read
 * inline through its own creator.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosPack(
        @Json(name = "id")
        val id: String,

        @Json(name = "name")
        val name: String,

        @Json(name = "duration")
        val duration: String,

        @Json(name = "price")
        val priceSOS: PriceSOS
) : Parcelable {
    /**
     * Each !! throws if its string slot holds null. The price is decoded in place from the same
     * parcel rather than as a separately tagged Parcelable, so it must stay last to match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            PriceSOS.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(duration)
        priceSOS.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SosPack> {
        override fun createFromParcel(parcel: Parcel): SosPack {
            return SosPack(parcel)
        }

        override fun newArray(size: Int): Array<SosPack?> {
            return arrayOfNulls(size)
        }
    }
}
