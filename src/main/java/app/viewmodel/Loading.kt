package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class Loading<T>(val isLoading: Boolean) : UiState<T>() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as int 1 or 0; reading treats any nonzero value as true.
        dest.writeInt(if (isLoading) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Loading<*>> {
        /**
         * The type argument is not parcelled, so restored objects are Loading<Nothing>.
         */
        override fun createFromParcel(parcel: Parcel): Loading<*> =
            Loading<Nothing>(parcel.readInt() != 0)

        override fun newArray(size: Int): Array<Loading<*>?> =
            arrayOfNulls(size)
    }
}
