/*
 * Carries an error for the recharge flow, with an HTTP code that defaults to 209, and parcels it
 * by hand. writeToParcel writes the fields in declaration order, and Creator reads them back in
 * that same order. Adding or reordering a field therefore needs both sides changed together.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class SosRechargeError(val code: Int,
                            val title: String? = null,
                            val subtitle: String? = null,
                            val description: String? = null,
                            val httpCode: Int = 209,
                            val errorCodeMessage: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(code)
            writeString(title)
            writeString(subtitle)
            writeString(description)
            writeInt(httpCode)
            writeString(errorCodeMessage)
        }
    }

    class Creator : Parcelable.Creator<SosRechargeError> {
        override fun createFromParcel(parcel: Parcel): SosRechargeError {
            return SosRechargeError(parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SosRechargeError?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SosRechargeError> = Creator()
    }
}
