/*
 * A UiState wrapping a BusinessError. Parceling is delegated entirely to BusinessError's own
 * writeToParcel and CREATOR, so this wrapper adds no bytes of its own.
 */
package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.BusinessError

data class BusinessErrorResponse<out T>(
    val businessError: BusinessError
) : UiState<T>() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        businessError.writeToParcel(dest, flags)
    }

    class BusinessErrorResponseCreator : Parcelable.Creator<BusinessErrorResponse<*>> {

        override fun createFromParcel(source: Parcel): BusinessErrorResponse<*> {
            return BusinessErrorResponse<Any?>(
                businessError = BusinessError.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<BusinessErrorResponse<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessErrorResponse<*>> = BusinessErrorResponseCreator()
    }
}
