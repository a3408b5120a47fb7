/*
 * Holds the state of the email one-time-code screen: the send-button flag, the countdown value,
 * the code input, a token id and an optional error code. It writes itself to a Parcel by hand.
 * writeToParcel and createFromParcel must handle the fields in the same order, or every later read
 * gets the wrong bytes.
 */
package app.otp.email

import android.os.Parcel
import android.os.Parcelable
import app.model.CodeInputModel

data class OtpEmailContent(
    val isSendCodeButtonEnabled: Boolean = true,
    val counterValue: Long = 30,
    val codeInputModel: CodeInputModel = CodeInputModel(),
    val otpTokenId: String = "",
    val businessErrorCode: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = OtpEmailContentCreator()

    }

    class OtpEmailContentCreator : Parcelable.Creator<OtpEmailContent> {
        override fun createFromParcel(parcel: Parcel) = OtpEmailContent(
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readParcelable(OtpEmailContent::class.java.classLoader)!!,
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readInt()
            else null
        )

        override fun newArray(size: Int) = arrayOfNulls<OtpEmailContent>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSendCodeButtonEnabled) 1 else 0)
        dest.writeLong(counterValue)
        dest.writeParcelable(codeInputModel, flags)
        dest.writeString(otpTokenId)
        // A null error code is written as a single 0. A value is written as 1 and then the value,
        // so 404 becomes 1, 404, which the creator's if-branch reads back.
        if (businessErrorCode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(businessErrorCode)
        }
    }
}
