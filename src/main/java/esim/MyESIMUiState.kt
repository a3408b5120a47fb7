/*
 * Wraps a SIM info response with loading and error flags as screen state, defaulting to loading
 * with no error and an empty response. It saves itself to a Parcel that the CREATOR companion
 * reads back field by field in write order.
 */
package esim

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class MyESIMUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: SIMInfoResponse = SIMInfoResponse()
) : BaseContent<SIMInfoResponse>, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        // The response is written last, after the two flag ints, because createFromParcel decodes
        // it only after reading both flags.
        content.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MyESIMUiState(loading=$loading, error=$error, content=$content)"
    }

    companion object CREATOR : Parcelable.Creator<MyESIMUiState> {
        override fun createFromParcel(parcel: Parcel): MyESIMUiState {
            return MyESIMUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<SIMInfoResponse>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MyESIMUiState?> {
            return arrayOfNulls(size)
        }
    }
}
