/*
 * Holds the loading, error and optional content state of the available-credit screen, and writes
 * it to and reads it from an Android Parcel so it can be saved and restored. writeToParcel and the
 * Parcel constructor must keep the same order: two ints for the flags, then a presence int, then
 * the content's own data.
 */
package app.galnorix.ui

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.view.model.AvailableCreditContent
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class AvailableCreditUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: AvailableCreditContent? = null,
) : BaseContent<AvailableCreditContent?>, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else AvailableCreditContent.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)
        // A 0 or 1 marker comes before content so the reader knows whether to call
        // AvailableCreditContent.CREATOR; null content writes only the 0.
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableCreditUiState> {
        override fun createFromParcel(parcel: Parcel): AvailableCreditUiState {
            return AvailableCreditUiState(parcel)
        }

        override fun newArray(size: Int): Array<AvailableCreditUiState?> {
            return arrayOfNulls(size)
        }
    }
}
