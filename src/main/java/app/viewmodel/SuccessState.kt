package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class SuccessState<T>(
    val body: T,
    val isFromCache: Boolean = false,
    val transactionId: String = "",
) : UiState<T>() {

    val data: T get() = body

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue only handles types Parcel knows how to marshal; any other body type throws
        // here.
        dest.writeValue(body)
        dest.writeInt(if (isFromCache) 1 else 0)
        dest.writeString(transactionId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SuccessState<*>> {
        /**
         * Reads must follow write order: body, cache flag, then transactionId, which is never
         * written null.
         */
        override fun createFromParcel(parcel: Parcel): SuccessState<*> =
            SuccessState<Any?>(
                body = parcel.readValue(SuccessState::class.java.classLoader),
                isFromCache = parcel.readInt() != 0,
                transactionId = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<SuccessState<*>?> = arrayOfNulls(size)
    }
}
