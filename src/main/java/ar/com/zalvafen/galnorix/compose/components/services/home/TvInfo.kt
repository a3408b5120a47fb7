/*
 * Holds a TV service name and its list of ExtraService entries, which Moshi reads from JSON and
 * Android can parcel. Unlike InternetInfo, the list has no default, so JSON without "extras" fails
 * to decode. The parcel stores the name, the list size and then each entry, and TvInfoCreator must
 * read them in that same order.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvInfo(
    @Json(name = "name")
    val name: String,

    @Json(name = "extras")
    val extraServices: List<ExtraService>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(extraServices.size)
        extraServices.forEach{it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvInfo> = TvInfoCreator()
    }

    class TvInfoCreator : Parcelable.Creator<TvInfo> {
        override fun createFromParcel(parcel: Parcel): TvInfo {
            val name = parcel.readString()!!
            val size = parcel.readInt()
            val extras = List(size) { parcelableCreator<ExtraService>().createFromParcel(parcel) }

            return TvInfo(name, extras)
        }

        override fun newArray(size: Int): Array<TvInfo?> = arrayOfNulls(size)

    }
}
