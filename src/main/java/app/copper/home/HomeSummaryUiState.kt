/*
 * Holds the loading flag, error flag and services summary for the home screen, and writes them to
 * a Parcel by hand. writeToParcel and CREATOR.createFromParcel must use the same order: two ints
 * for the flags, then the ServicesSummary through its own writeToParcel.
 */
package app.copper.home

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class HomeSummaryUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: ServicesSummary = ServicesSummary()
) : BaseContent<ServicesSummary>, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)
        content.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeSummaryUiState> {
        override fun createFromParcel(parcel: Parcel): HomeSummaryUiState {
            // Each flag is read back as a nonzero int, so a written 1 becomes true, and the
            // summary is read last because it was written last.
            return HomeSummaryUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<ServicesSummary>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HomeSummaryUiState?> {
            return arrayOfNulls(size)
        }
    }
}
