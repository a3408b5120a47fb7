/*
 * Holds an optional type, title, description and image for an extra. Every field may be null.
 * Moshi reads the JSON keys type, title, description and image. For Parcels, the enum is stored by
 * constant name behind a presence flag, and the strings are written directly. Reading must follow
 * the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Extra(@Json(name = "type") val type: ExtraType?,
                 @Json(name = "title") val title: String?,
                 @Json(name = "description") val description: String?,
                 @Json(name = "image") val image: String? ) : Parcelable {

    /**
     * A flag of 0 gives a null type. Otherwise the next string is passed to ExtraType.valueOf,
     * which throws IllegalArgumentException if no constant has that name. The three strings may
     * come back null.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ExtraType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString(), parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The constant's name is stored, so renaming an ExtraType constant breaks any
                // Parcel that was written under the old name.
                writeString(type.name)
            }
            writeString(title)
            writeString(description)
            writeString(image)
        }
    }

    companion object CREATOR : Parcelable.Creator<Extra> {
        override fun createFromParcel(parcel: Parcel): Extra {
            return Extra(parcel)
        }

        override fun newArray(size: Int): Array<Extra?> {
            return arrayOfNulls(size)
        }
    }
}
