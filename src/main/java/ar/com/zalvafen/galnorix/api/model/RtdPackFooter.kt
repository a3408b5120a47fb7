/*
 * Holds a single description string and carries it through a Parcel. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RtdPackFooter(
    val description : String,
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(description)
        }
    }

    companion object {
        @JvmField final val CREATOR = object: Parcelable.Creator<RtdPackFooter> {
            override fun newArray(size: Int) = arrayOfNulls<RtdPackFooter>(size)

            // The !! relies on writeToParcel always writing a non-null description, which the
            // non-null property guarantees.
            override fun createFromParcel(source: Parcel) = RtdPackFooter(
                description = source.readString()!!
            )
        }
    }
}
