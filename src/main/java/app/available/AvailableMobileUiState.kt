/*
 * Holds the screen state for available mobile content and makes it Parcelable by hand. The private
 * constructor reads fields in exactly the order writeToParcel writes them: loading, error,
 * content, then market. Reordering either side alone would mix up the values.
 */
package app.available

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class AvailableMobileUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: AvailableMobileContent = AvailableMobileContent(),
    val market: String = "",
) : BaseContent<AvailableMobileContent>,
    Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AvailableMobileUiState> =
            object : Parcelable.Creator<AvailableMobileUiState> {
                override fun createFromParcel(parcel: Parcel) = AvailableMobileUiState(parcel)

                override fun newArray(size: Int): Array<AvailableMobileUiState?> = arrayOfNulls(size)
            }
    }

    /**
     * Booleans come back from ints, where any non-zero value means true. The `!!` throws if market
     * was written as null.
     */
    private constructor(parcel: Parcel) : this(
        loading = parcel.readInt() != 0,
        error = parcel.readInt() != 0,
        content = AvailableMobileContent.CREATOR.createFromParcel(parcel),
        market = parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        // Content writes itself in place, so its CREATOR must read it back from the same position.
        content.writeToParcel(dest, flags)
        dest.writeString(market)
    }
}
