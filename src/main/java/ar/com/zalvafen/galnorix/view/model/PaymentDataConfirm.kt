/*
 * Holds the line number, address, service type, dollar flag, optional card brand and checkout
 * request as one Parcelable value. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order. The card brand is preceded by a 0/1 presence flag, and the checkout
 * request is written last.
 */
package ar.com.zalvafen.galnorix.view.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutRequest

import com.zendalix.mobile.commons.api.model.ServiceType

data class PaymentDataConfirm(
    val lineNumber: String,
    val address: String,
    val serviceType: ServiceType,
    val isDollarSelected: Boolean = false,
    val cardBrand: CardBrand? = null,
    val dataForPayment: PaymentCheckoutRequest
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDataConfirm> = Creator()
    }

    /**
     * Reads exactly the sequence that writeToParcel writes, so a new field must be added at the
     * same position in both methods. Enums are restored with valueOf on their stored name, so
     * renaming a constant makes older parcels throw.
     */
    class Creator : Parcelable.Creator<PaymentDataConfirm> {
        override fun createFromParcel(parcel: Parcel): PaymentDataConfirm {
            return PaymentDataConfirm(
                parcel.readString()!!,
                parcel.readString()!!,
                ServiceType.valueOf(parcel.readString()!!),
                (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else CardBrand.valueOf(parcel.readString()!!),
                parcelableCreator<PaymentCheckoutRequest>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentDataConfirm?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lineNumber)
        dest.writeString(address)
        dest.writeString(serviceType.name)
        // Stored as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (isDollarSelected) 1 else 0)
        if (cardBrand == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cardBrand.name)
        }
        dataForPayment.writeToParcel(dest, flags)
    }
}
