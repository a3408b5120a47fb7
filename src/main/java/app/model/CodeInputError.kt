/*
 * Pairs a validation level with a message and parcels them as two strings, first the enum
 * constant's name and then the message.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.ValidationLevel as MessageType

data class CodeInputError(
    val validationLevel: MessageType = MessageType.NONE,
    val errorMessage: String = ""
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        MessageType.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    companion object CREATOR : Parcelable.Creator<CodeInputError> {
        override fun createFromParcel(parcel: Parcel) = CodeInputError(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CodeInputError?>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(validationLevel.name)
        dest.writeString(errorMessage)
    }
}
