/*
 * A payload-free UiState that can still be parceled. It writes a single int marker, and the
 * creator reads and discards that marker before building a fresh instance.
 */
package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

class BasicEmptyResponse<out T> : UiState<T>() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class BasicEmptyResponseCreator : Parcelable.Creator<BasicEmptyResponse<*>> {

        override fun createFromParcel(source: Parcel): BasicEmptyResponse<*> {
            source.readInt()
            // The type argument does not survive the parcel, so a BasicEmptyResponse<Any?> comes
            // back whatever T was written.
            return BasicEmptyResponse<Any?>()
        }

        override fun newArray(size: Int): Array<BasicEmptyResponse<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicEmptyResponse<*>> = BasicEmptyResponseCreator()
    }
}
