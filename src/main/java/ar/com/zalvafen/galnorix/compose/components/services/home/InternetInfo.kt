/*
 * Holds a total and a list of internet extras that Moshi reads from JSON and that Android passes
 * between components as a Parcelable. The parcel layout is the total, then the list size, then
 * each extra written by its own writeToParcel. InternetInfoCreator reads the fields back in that
 * same order, so the two methods must change together.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternetInfo(
    @Json(name = "total")
    val total: Int,

    @Json(name = "internet_extras")
    val extras: List<InternetExtra> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(extras.size)
        extras.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternetInfo> = InternetInfoCreator()
    }

    class InternetInfoCreator : Parcelable.Creator<InternetInfo> {
        override fun createFromParcel(parcel: Parcel): InternetInfo {
            val total = parcel.readInt()
            val size = parcel.readInt()
            // This reads exactly size extras in sequence. A list that was written with size 0
            // comes back as an empty list.
            val extras = List(size) { parcelableCreator<InternetExtra>().createFromParcel(parcel) }

            return InternetInfo(total, extras)
        }

        override fun newArray(size: Int): Array<InternetInfo?> = arrayOfNulls(size)

    }
}
