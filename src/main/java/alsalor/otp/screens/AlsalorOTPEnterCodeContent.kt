/*
 * Holds the state of the code-entry screen (button flags, a focus counter, countdown minutes and
 * seconds, the code input and an optional error) so Android can carry it in a Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order. Booleans travel as
 * 1 or 0 ints, and the error travels as a presence flag followed by its own data.
 */
package alsalor.otp.screens

import android.os.Parcel
import android.os.Parcelable
import app.model.CodeInputModel
import ar.com.zalvafen.galnorix.api.model.BusinessError

data class AlsalorOTPEnterCodeContent(
    val isConfirmButtonEnabled: Boolean = true,
    val isSendCodeButtonEnabled: Boolean = true,
    val focusTrigger: Int = 0,
    val minutesToFinish: Long = 1,
    val secondsToFinish: Long = 30,
    val codeInputModel: CodeInputModel = CodeInputModel(),
    val businessError: BusinessError? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isConfirmButtonEnabled) 1 else 0)
        dest.writeInt(if (isSendCodeButtonEnabled) 1 else 0)
        dest.writeInt(focusTrigger)
        dest.writeLong(minutesToFinish)
        dest.writeLong(secondsToFinish)
        dest.writeParcelable(codeInputModel, flags)
        // Presence flag followed by the error's own parcel data
        if (businessError == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The error is written without its class name, so the reader must call
            // BusinessError.CREATOR directly instead of readParcelable.
            businessError.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AlsalorOTPEnterCodeContent> {
            override fun createFromParcel(parcel: Parcel) = AlsalorOTPEnterCodeContent(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readParcelable<CodeInputModel>(AlsalorOTPEnterCodeContent::class.java.classLoader)!!,
                parcel.readInt().takeIf { it != 0 }?.let { BusinessError.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<AlsalorOTPEnterCodeContent?> =
                arrayOfNulls(size)
        }

    }
}
