/*
 * Holds a banner action's type, label and redirect, all nullable, so it can be read by a Moshi
 * adapter and passed through an Android Parcel. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them: the type flag, an optional type name, then label and redirect.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerPrepaidAction(
    val type: Type?,
    val label: String?,
    val redirect: String?
) : Parcelable {

    // The type is stored as a presence flag followed by the enum name.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order here must match the Parcel constructor, because inserting or reordering a
     * write would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        parcel.writeString(label)
        parcel.writeString(redirect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerPrepaidAction> {
        override fun createFromParcel(parcel: Parcel): BannerPrepaidAction {
            return BannerPrepaidAction(parcel)
        }

        override fun newArray(size: Int): Array<BannerPrepaidAction?> {
            return arrayOfNulls(size)
        }
    }
}
