/*
 * Carries an error's message, error code and HTTP code across Parcel boundaries, reading the
 * fields back in exactly the order they are written.
 */
package app.analytics4

import android.os.Parcel
import android.os.Parcelable

data class ErrorData(
    val errorCodeMessage : String,
    val errorCode: Int,
    val httpCode : Int
): Parcelable {

    companion object CREATOR : Parcelable.Creator<ErrorData> {
        override fun createFromParcel(parcel: Parcel): ErrorData {
            // Must match the write order in writeToParcel; a null string read here throws.
            return ErrorData(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ErrorData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCodeMessage)
        parcel.writeInt(errorCode)
        parcel.writeInt(httpCode)
    }


}
