/*
 * Holds loading, error and services-summary content and flattens it into an Android Parcel. The
 * write and read order must match: loading, then error, then the summary's own parcel data.
 */
package app.copper.home

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class ServicesSummaryUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: ServicesSummary = ServicesSummary()
) : BaseContent<ServicesSummary>, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each boolean becomes 1 or 0, and the creator treats any non-zero int as true.
            writeInt(if (loading) 1 else 0)
            writeInt(if (error) 1 else 0)
            content.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String {
        return "CopperSummaryUiState(loading=$loading, error=$error, content=$content)"
    }

    class ServicesSummaryUiStateCreator : Parcelable.Creator<ServicesSummaryUiState> {
        override fun createFromParcel(source: Parcel): ServicesSummaryUiState {
            // parcelableCreator resolves ServicesSummary's CREATOR through kotlinx.parcelize, then
            // reads the summary from the current parcel position, after the two flags.
            return ServicesSummaryUiState(
                source.readInt() != 0,
                source.readInt() != 0,
                parcelableCreator<ServicesSummary>().createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<ServicesSummaryUiState?> = arrayOfNulls(size)
    }
    companion object {
        /**
         * JvmField makes this a static field so the Parcel machinery can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ServicesSummaryUiState> = ServicesSummaryUiStateCreator()
    }
}
