/*
 * Holds the outcome of a payment and copies it into and out of an Android Parcel by hand.
 * writeToParcel and CREATOR must handle the same values in the same order, or the fields will be
 * read back wrongly.
 */
package payments2

import android.os.Parcel
import android.os.Parcelable

data class SuccessPayment(
    val isTransactionCompleted: Boolean = false,
    val code: Int? = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isTransactionCompleted) 1 else 0)
            // A null code is written as a single 0 flag. A non-null code is written as a 1 flag
            // followed by the value, so code 7 writes 1 then 7.
            if (code == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(code)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessPayment> = object : Parcelable.Creator<SuccessPayment> {
            override fun createFromParcel(parcel: Parcel): SuccessPayment {
                return SuccessPayment(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            override fun newArray(size: Int): Array<SuccessPayment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
