/*
 * A feature entry that is read from JSON by its three keys and written to and rebuilt from an
 * Android Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Feature(

    @Json(name = "type")
    val type: Int,

    @Json(name = "title")
    val title: String,

    @Json(name = "description")
    val description: String

) : Parcelable {
    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel: the int type first, then title, then
     * description.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeString(title)
        writeString(description)
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<Feature> = Creator() }

    class Creator : Parcelable.Creator<Feature> {
        /**
         * A null string read from the parcel throws NullPointerException through !!, because title
         * and description are non-null.
         */
        override fun createFromParcel(parcel: Parcel) = Feature(parcel.readInt(),
            parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
    }
}
