package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class LoadingState<T>(val isLoading: Boolean) : UiState<T>() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as int 1 or 0; reading treats any nonzero value as true.
        dest.writeInt(if (isLoading) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoadingState<*>> {
        /**
         * The type argument is not parcelled, so restored objects are LoadingState<Nothing>.
         */
        override fun createFromParcel(parcel: Parcel): LoadingState<*> =
            LoadingState<Nothing>(parcel.readInt() != 0)

        override fun newArray(size: Int): Array<LoadingState<*>?> =
            arrayOfNulls(size)
    }
}
