/*
 * Carries a single HTML string and lets it cross Android process or bundle boundaries as a
 * Parcelable and be read from JSON through Moshi.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HtmlText(val html: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(html)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HtmlText> {
        override fun createFromParcel(parcel: Parcel): HtmlText {
            // The non-null assertion holds for parcels filled by writeToParcel, because html is
            // non-null and is always written as the only value.
            return HtmlText(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HtmlText?> {
            return arrayOfNulls(size)
        }
    }
}
