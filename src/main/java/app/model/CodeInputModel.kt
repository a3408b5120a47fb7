/*
 * Holds the state of a code entry input and parcels it field by field, with the nested
 * CodeInputError written and read in place so both sides keep one order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class CodeInputModel(
    val name: String? = null,
    val nameIsRequired: Boolean = false,
    val textValues: List<String> = List(6) { "" },
    val isEnabled: Boolean = true,
    val inputError: CodeInputError = CodeInputError(),
    val infoText: String? = null
) : Parcelable {

    // Reads in exactly the order writeToParcel writes: name, required flag, values, enabled flag,
    // error, info text. Each boolean travels as an int, and any non-zero int reads as true.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        CodeInputError.createFromParcel(parcel),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<CodeInputModel> {
        override fun createFromParcel(parcel: Parcel) = CodeInputModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CodeInputModel?>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(if (nameIsRequired) 1 else 0)
        dest.writeStringList(textValues)
        dest.writeInt(if (isEnabled) 1 else 0)
        inputError.writeToParcel(dest, flags)
        dest.writeString(infoText)
    }
}
