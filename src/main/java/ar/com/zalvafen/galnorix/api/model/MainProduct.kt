/*
 * Holds a product name and lets Android pass it in a Parcel. writeToParcel writes the name, and
 * CREATOR rebuilds the product through the private parcel-reading function, which must read fields
 * in the same order they were written.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainProduct(
        val name: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<MainProduct> {
        override fun createFromParcel(parcel: Parcel): MainProduct {
            return MainProduct(parcel)
        }

        override fun newArray(size: Int): Array<MainProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainProduct> = Creator()
    }
}

/**
 * A null string read from the parcel throws here, because name is non-null.
 */
private fun MainProduct(parcel: Parcel): MainProduct = MainProduct(
        name = parcel.readString()!!)
