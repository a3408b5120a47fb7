/*
 * Holds the loading flag, error flag and order-check response for one screen state, and flattens
 * them into a Parcel as two ints followed by the response's own parcel data. createFromParcel
 * reads the same three values back in that same order, so any change to writeToParcel must be
 * mirrored there.
 */
package esim

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.ESIMCheckOrderResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class CheckoutSuccessESIMUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: ESIMCheckOrderResponse = ESIMCheckOrderResponse()
) : BaseContent<ESIMCheckOrderResponse>, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0; the reader treats any nonzero int as true, so a flag survives
        // the round trip unchanged.
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CheckoutSuccessESIMUiState(loading=$loading, error=$error, content=$content)"
    }

    companion object CREATOR : Parcelable.Creator<CheckoutSuccessESIMUiState> {
        override fun createFromParcel(parcel: Parcel): CheckoutSuccessESIMUiState {
            return CheckoutSuccessESIMUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<ESIMCheckOrderResponse>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CheckoutSuccessESIMUiState?> {
            return arrayOfNulls(size)
        }
    }
}
