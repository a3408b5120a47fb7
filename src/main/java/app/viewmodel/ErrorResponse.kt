/*
 * A UiState for a failed result, carrying a code and a message. It has the same defaults and the
 * same parcel layout as BasicErrorResponse: an int first, then a nullable string.
 */
package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class ErrorResponse<out T>(
    val errorCode: Int = 999,
    val errorMessage: String? = "mensaje no disponible"
) : UiState<T>() {

    /**
     * This is true only when errorCode is exactly 555; for example, the default code of 999 gives
     * false.
     */
    fun isSpecialCode() = errorCode == 555

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)
    }

    class ErrorResponseCreator : Parcelable.Creator<ErrorResponse<*>> {
        override fun createFromParcel(source: Parcel): ErrorResponse<*>  = ErrorResponse<Any?>(
            errorCode = source.readInt(),
            errorMessage = source.readString()
        )

        override fun newArray(size: Int): Array<ErrorResponse<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse<*>> = ErrorResponseCreator()
    }
}
