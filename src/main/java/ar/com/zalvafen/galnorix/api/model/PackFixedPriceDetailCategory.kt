/*
 * A selectable category with an id and a name, decoded by Moshi and passed between components as a
 * Parcelable. selected is the only mutable field. Parceling writes id, name and selected in that
 * order, and createFromParcel reads them back in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackFixedPriceDetailCategory(val id: String, val name: String, var selected: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // Parcel has no boolean writer here, so 1 means selected and 0 means not selected.
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PackFixedPriceDetailCategory> {
        override fun createFromParcel(parcel: Parcel): PackFixedPriceDetailCategory {
            // The constructor arguments are evaluated left to right, which matches the write
            // order. A null id or name throws NullPointerException.
            return PackFixedPriceDetailCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PackFixedPriceDetailCategory?> {
            return arrayOfNulls(size)
        }

    }
}
