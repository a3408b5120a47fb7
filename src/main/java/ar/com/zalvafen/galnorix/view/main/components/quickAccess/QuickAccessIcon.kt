/*
 * Holds the enabled and disabled icon strings, both required, and lets them travel in an Android
 * Parcel; Moshi finds its JSON adapter through the JsonClass annotation.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickAccessIcon(
    val enabled: String,
    val disabled: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(enabled)
        dest.writeString(disabled)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickAccessIcon> {

            // Reads in the order writeToParcel wrote, enabled then disabled, and a null string
            // throws.
            override fun createFromParcel(parcel: Parcel): QuickAccessIcon =
                QuickAccessIcon(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<QuickAccessIcon?> = arrayOfNulls(size)
        }
    }
}
