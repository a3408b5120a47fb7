/*
 * Carries the result of a finished OTP validation (a completion flag plus key and hash) so that
 * Android can write it to a Parcel and rebuild it.
 */
package app.otp.email

import android.os.Parcel
import android.os.Parcelable

data class OtpValidationComplete(
    val validationCompleted : Boolean = false,
    val otpValidationKey : String = "",
    val otpValidationHash : String = "",
): Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpValidationComplete> {
            // Fields are read in the same order writeToParcel writes them. The non-null assertions
            // hold because both strings are always written as non-null values.
            override fun createFromParcel(parcel: Parcel) = OtpValidationComplete(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<OtpValidationComplete?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("GrazieInspection")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, matching the != 0 check on read.
        dest.writeInt(if (validationCompleted) 1 else 0)
        dest.writeString(otpValidationKey)
        dest.writeString(otpValidationHash)
    }
}
