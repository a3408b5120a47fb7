/*
 * Carries an optional sticky header type and an optional service id, parsed from JSON and passed
 * between Android components as a Parcelable. Because the type may be null, it is written as an
 * int flag, followed by the enum name only when the flag is 1.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickyApiModel(
        @Json(name = "type")
        val stickyType: StickyHeaderType? = null,
        val serviceId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                // Any nonzero flag reads a name, and valueOf throws if the stored name matches no
                // constant.
                if (it == 0) null else StickyHeaderType.valueOf(parcel.readString()!!)
            },
            parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (stickyType != null) {
            parcel.writeInt(1)
            parcel.writeString(stickyType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(serviceId)
    }

    companion object CREATOR : Parcelable.Creator<StickyApiModel> {
        override fun createFromParcel(parcel: Parcel): StickyApiModel {
            return StickyApiModel(parcel)
        }

        override fun newArray(size: Int): Array<StickyApiModel?> {
            return arrayOfNulls(size)
        }
    }
}
