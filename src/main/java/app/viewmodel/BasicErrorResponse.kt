/*
 * The error variant of BasicResponse, carrying a code and a message. When none are given, these
 * default to 999 and a fixed message. Parceling writes the code and then the message, and the
 * creator reads them in that order. toErrorResponse turns this into the ErrorResponse UiState.
 */
package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class BasicErrorResponse<out T>(
    val errorCode: Int = 999,
    val errorMessage: String? = "mensaje no disponible"
) : BasicResponse<T>() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)
    }

    class BasicErrorResponseCreator : Parcelable.Creator<BasicErrorResponse<*>> {

        override fun createFromParcel(source: Parcel): BasicErrorResponse<*> {
            // The constructor receives the read values explicitly, so a null message that was
            // written comes back as null, not as the default text.
            return BasicErrorResponse<Any?>(
                errorCode = source.readInt(),
                errorMessage = source.readString()
            )
        }

        override fun newArray(size: Int): Array<BasicErrorResponse<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicErrorResponse<*>> = BasicErrorResponseCreator()
    }
}
