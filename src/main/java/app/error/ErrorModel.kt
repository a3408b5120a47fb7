/*
 * Carries an optional error state and display texts for an error screen, and implements Parcelable
 * by hand so it can be passed in bundles.
 */
package app.error

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.viewmodel.UiState

data class ErrorModel(
    val errorResponse: UiState<*>? = null,
    val showError: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly, and the Boolean is stored as an int of
     * 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(errorResponse, flags)
            writeInt(if (showError) 1 else 0)
            writeString(title)
            writeString(subtitle)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ErrorModel> = object : Creator<ErrorModel> {
            override fun createFromParcel(parcel: Parcel): ErrorModel {
                // Reads fields back in write order, passing this class's loader so the nested
                // UiState can be recreated.
                val errorResponse = parcel.readParcelable<UiState<*>>(ErrorModel::class.java.classLoader)
                val showError = parcel.readInt() != 0
                val title = parcel.readString()
                val subtitle = parcel.readString()
                return ErrorModel(errorResponse, showError, title, subtitle)
            }

            override fun newArray(size: Int): Array<ErrorModel?> = arrayOfNulls(size)

        }
    }
}
