/*
 * Carries three non-null strings between Android components as a Parcelable. writeToParcel writes
 * them in field order and Creator reads them back in that same order, so both must change
 * together.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class SmsValidationExtras(
    val transactionId: String,
    val line: String,
    val invoiceAddressId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(transactionId)
            writeString(line)
            writeString(invoiceAddressId)
        }
    }

    class Creator : Parcelable.Creator<SmsValidationExtras> {
        override fun createFromParcel(parcel: Parcel): SmsValidationExtras {
            // Reads in write order. A parcel lacking any of the three strings makes the !! throw a
            // NullPointerException.
            return SmsValidationExtras(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SmsValidationExtras?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsValidationExtras> = Creator()
    }
}
