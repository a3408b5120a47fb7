/*
 * Parcelable UI state holding loading and error flags plus the packs content. It is written by
 * hand as two ints followed by the content's own parcel form, and CREATOR reads it back in that
 * same order. The defaults describe a loading state with empty content.
 */
package app.packs.fixedprice

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.PacksFixedPrice
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class PacksFixedPriceUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: PacksFixedPrice = PacksFixedPrice(),
) : BaseContent<PacksFixedPrice>, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The flags are written as 1 or 0, and reading treats any nonzero value as true.
        writeInt(if (loading) 1 else 0)
        writeInt(if (error) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<PacksFixedPriceUiState> {
        /**
         * The read order must match writeToParcel exactly, or the flags and content would read the
         * wrong values.
         */
        override fun createFromParcel(parcel: Parcel): PacksFixedPriceUiState =
            PacksFixedPriceUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                PacksFixedPrice.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<PacksFixedPriceUiState?> = arrayOfNulls(size)
    }
}
