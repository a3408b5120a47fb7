/*
 * The loading variant of BasicResponse, holding one flag that is parceled as the int 1 or 0.
 */
package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class BasicLoading<out T>(
    val isLoading: Boolean
) : BasicResponse<T>() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoading) 1 else 0)
    }

    class BasicLoadingCreator : Parcelable.Creator<BasicLoading<*>> {

        override fun createFromParcel(source: Parcel): BasicLoading<*> {
            // Any nonzero int reads as true, so only a written 0 yields isLoading false.
            return BasicLoading<Any?>(source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BasicLoading<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicLoading<*>> = BasicLoadingCreator()
    }
}
