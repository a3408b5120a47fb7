/*
 * Holds a product link's label and url, both non-null. It writes them to a Parcel label first and
 * url second, and the Parcel constructor reads them back in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeLinkProduct(
    @Json(name = "label") val label: String,
    @Json(name = "url") val url: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
    }

    /**
     * Returning zero reports no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeLinkProduct> {
        override fun createFromParcel(parcel: Parcel): HomeLinkProduct {
            return HomeLinkProduct(parcel)
        }

        override fun newArray(size: Int): Array<HomeLinkProduct?> {
            return arrayOfNulls(size)
        }
    }
}
