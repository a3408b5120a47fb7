/*
 * Holds one banner action, built from JSON by a generated Moshi adapter, which can also be written
 * to and rebuilt from an Android Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
data class BannerNewAction(
        val id: String?,
        val type: Type?,
        val label: String?,
        val redirect: String?
) : Parcelable {

    /**
     * Fields go out in the fixed order that createFromParcel reads back. The nullable type is
     * preceded by a 0/1 flag, so a null type writes id, 0, label, redirect with no name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (type == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(label)
        dest.writeString(redirect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerNewAction> {
        override fun createFromParcel(parcel: Parcel): BannerNewAction {
            // The flag is read before the enum name; a nonzero flag means a name follows, and
            // Type.valueOf turns that exact name back into a Type.
            return BannerNewAction(
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { Type.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BannerNewAction?> {
            return arrayOfNulls(size)
        }
    }
}
