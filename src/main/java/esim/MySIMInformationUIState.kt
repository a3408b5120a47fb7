/*
 * Pairs a SIM info response with loading and error flags and makes the trio Parcelable by hand.
 * writeToParcel emits the flags as ints and then the response, and the companion CREATOR rebuilds
 * an instance by reading them in that same order.
 */
package esim

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class MySIMInformationUIState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: SIMInfoResponse = SIMInfoResponse()
) : BaseContent<SIMInfoResponse>, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MySIMInformationUIState(loading=$loading, error=$error, content=$content)"
    }

    companion object CREATOR : Parcelable.Creator<MySIMInformationUIState> {
        override fun createFromParcel(parcel: Parcel): MySIMInformationUIState {
            // The arguments are positional, so the first int read becomes loading and the second
            // becomes error; swapping the reads would silently exchange the two flags.
            return MySIMInformationUIState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<SIMInfoResponse>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MySIMInformationUIState?> {
            return arrayOfNulls(size)
        }
    }
}
