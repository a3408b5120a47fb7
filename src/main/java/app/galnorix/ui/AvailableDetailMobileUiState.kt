/*
 * Wraps AvailableDataContent with loading and error flags for BaseContent and parcels them by
 * hand: two flag ints first, then the content's own bytes. CREATOR reads them back in the same
 * order. By default the state starts as loading with no error.
 */
package app.galnorix.ui

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.AvailableDataContent
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class AvailableDetailMobileUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: AvailableDataContent = AvailableDataContent(),
) : BaseContent<AvailableDataContent>, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvailableDetailMobileUiState> {
            override fun createFromParcel(parcel: Parcel): AvailableDetailMobileUiState {
                // The screen state's CREATOR calls this on a shared parcel, so it must read
                // exactly what writeToParcel wrote and no more, or the nested state after it is
                // misread.
                return AvailableDetailMobileUiState(
                    loading = parcel.readInt() != 0,
                    error = parcel.readInt() != 0,
                    content = AvailableDataContent.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<AvailableDetailMobileUiState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        content.writeToParcel(dest, flags)
    }
}
