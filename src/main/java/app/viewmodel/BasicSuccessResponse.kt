/*
 * The success variant of BasicResponse, holding a body of any type, a cache flag and a transaction
 * id. The body is written with writeValue, so it must be a type that Parcel can marshal, or
 * writing throws. The creator reads the three fields back in write order.
 */
package app.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class BasicSuccessResponse<out T>(
    val body: T,
    val isFromCache: Boolean = false,
    val transactionId: String = ""
) : BasicResponse<T>() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(body)
        dest.writeInt(if (isFromCache) 1 else 0)
        dest.writeString(transactionId)
    }

    class BasicSuccessResponseCreator : Parcelable.Creator<BasicSuccessResponse<*>> {

        override fun createFromParcel(source: Parcel): BasicSuccessResponse<*> {
            return BasicSuccessResponse<Any?>(
                body = source.readValue(BasicSuccessResponse::class.java.classLoader),
                isFromCache = source.readInt() != 0,
                transactionId = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BasicSuccessResponse<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicSuccessResponse<*>> = BasicSuccessResponseCreator()
    }
}
