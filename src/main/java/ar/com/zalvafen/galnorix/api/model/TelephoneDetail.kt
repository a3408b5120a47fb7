/*
 * Holds a telephone number with its list of product names, read from the JSON keys "name" and
 * "products", and can be passed between Android components as a Parcelable. The Creator reads the
 * fields back in the order writeToParcel writes them: the number string first, then the string
 * list.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TelephoneDetail(@Json(name = "name") val telephoneNumber: String,
                           @Json(name = "products") val products: List<String>) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TelephoneDetail> = Creator()
    }

    class Creator : Parcelable.Creator<TelephoneDetail> {
        /**
         * Both reads are non-null-asserted, so a parcel that holds a null number or list throws
         * here.
         */
        override fun createFromParcel(source: Parcel): TelephoneDetail =
                TelephoneDetail(source.readString()!!, source.createStringArrayList()!!)

        override fun newArray(size: Int): Array<TelephoneDetail?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(telephoneNumber)
        dest.writeStringList(products)
    }
}
