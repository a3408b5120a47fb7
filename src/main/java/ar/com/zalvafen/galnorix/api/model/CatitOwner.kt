package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatitOwner(
    @Json(name = "name")
    val name: String,
    @Json(name = "document")
    val document: String,
    @Json(name = "line_number")
    val lineNumber: String?
) : Parcelable {

    /**
     * Fields are written in constructor order, and Creator reads them back in that same order, so
     * the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(document)
        dest.writeString(lineNumber)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CatitOwner> {
        /**
         * The first two reads use !! because name and document are non-null; lineNumber may come
         * back null.
         */
        override fun createFromParcel(parcel: Parcel): CatitOwner = CatitOwner(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<CatitOwner?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatitOwner> = Creator()
    }

}
