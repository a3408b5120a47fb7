/*
 * Stores a checkout URL response with loading and error flags for a screen, defaulting to loading
 * with an empty response. writeToParcel and CREATOR.createFromParcel must agree on the order of
 * flags first and response second, because Parcel data carries no field names.
 */
package esim

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.ESIMCheckoutUrlResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class ValidateRequestESIMUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: ESIMCheckoutUrlResponse = ESIMCheckoutUrlResponse()
) : BaseContent<ESIMCheckoutUrlResponse>, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ValidateRequestESIMUiState(loading=$loading, error=$error, content=$content)"
    }

    companion object CREATOR : Parcelable.Creator<ValidateRequestESIMUiState> {
        override fun createFromParcel(parcel: Parcel): ValidateRequestESIMUiState {
            return ValidateRequestESIMUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<ESIMCheckoutUrlResponse>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ValidateRequestESIMUiState?> {
            return arrayOfNulls(size)
        }
    }
}
