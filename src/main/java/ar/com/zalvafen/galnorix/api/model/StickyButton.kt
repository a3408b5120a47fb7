/*
 * Holds a button label and a redirection target, both defaulting to empty strings, readable from
 * JSON and passed between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickyButton(
        @Json(name = "label")
        val label: String = "",

        @Json(name = "redirection")
        val redirection: String = ""
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them, and a null slot makes !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(redirection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickyButton> {
        override fun createFromParcel(parcel: Parcel): StickyButton {
            return StickyButton(parcel)
        }

        override fun newArray(size: Int): Array<StickyButton?> {
            return arrayOfNulls(size)
        }
    }
}
