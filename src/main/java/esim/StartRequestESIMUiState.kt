/*
 * Carries the result of an eSIM validate call together with loading and error flags, starting as
 * loading with a default-constructed response. The instance travels through a Parcel as two ints
 * and then the response's own encoding, and CREATOR restores it in that same sequence.
 */
package esim

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.ESIMValidateResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class StartRequestESIMUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: ESIMValidateResponse = ESIMValidateResponse()
) : BaseContent<ESIMValidateResponse>, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    /**
     * Returning 0 sets no bit in the contents bitmask, so this parcel reports no special contents
     * such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "StartRequestESIMUiState(loading=$loading, error=$error, content=$content)"
    }

    companion object CREATOR : Parcelable.Creator<StartRequestESIMUiState> {
        override fun createFromParcel(parcel: Parcel): StartRequestESIMUiState {
            return StartRequestESIMUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<ESIMValidateResponse>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StartRequestESIMUiState?> {
            return arrayOfNulls(size)
        }
    }
}
