/*
 * Carries an amount and its unit as strings. It can be read from JSON and passed between Android
 * components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentAmount (val value : String, val unit: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes value and then unit, so createFromParcel must read them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(unit)
    }

    class Creator : Parcelable.Creator<PaymentAmount> {
        override fun createFromParcel(parcel: Parcel): PaymentAmount {
            // The !! throws if the parcel holds a null where either string is expected.
            return PaymentAmount(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentAmount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAmount> = Creator()
    }
}
