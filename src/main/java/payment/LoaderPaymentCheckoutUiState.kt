/*
 * Holds a loading flag, an error flag and a PaymentCheckoutResponse as a parcelable checkout
 * state. The defaults give a loading state with an empty response. writeToParcel writes the two
 * flags as ints and then the response, and CREATOR reads them back in that order. The response is
 * read with its own creator, so it must stay the last thing written.
 */
package payment

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent
import kotlinx.parcelize.parcelableCreator

data class LoaderPaymentCheckoutUiState(override val loading: Boolean = true,
                                        override val error: Boolean = false,
                                        override val content: PaymentCheckoutResponse = PaymentCheckoutResponse()):
    BaseContent<PaymentCheckoutResponse>,  Parcelable {
    companion object CREATOR : Parcelable.Creator<LoaderPaymentCheckoutUiState> {
        override fun createFromParcel(parcel: Parcel): LoaderPaymentCheckoutUiState {
            // Each flag is read as an int, and any nonzero value means true.
            return  LoaderPaymentCheckoutUiState(
                loading = parcel.readInt() != 0,
                error = parcel.readInt() != 0,
                content = parcelableCreator<PaymentCheckoutResponse>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<LoaderPaymentCheckoutUiState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(loading) 1 else 0)
        parcel.writeInt(if(error) 1 else 0)
        // The response is written inline rather than through writeParcelable, so no class name
        // precedes it.
        content.writeToParcel(parcel, flags)
    }
}
