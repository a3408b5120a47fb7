/*
 * Holds one network entry that is read from JSON through NetworkJsonAdapter and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel form a pair that
 * must handle the same seven fields in the same order. The two Boolean fields are var, so they can
 * be flipped in place while the other fields stay fixed.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmField

/**
 * A network with its band, credentials, security mode and switch state.
 */
@JsonClass(generateAdapter = true)
data class Network(
        @Json(name = "id")
        val id: String,
        @Json(name = "band")
        val band: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "enable")
        var isEnabled: Boolean,
        @Json(name = "show_switch")
        var showSwitch: Boolean,
        @Json(name = "security_mode")
        val securityMode: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes fields in constructor order, and createFromParcel reads them back positionally, so
     * adding, removing or reordering a field must change both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(band)
            writeString(name)
            writeString(password)
            // Parcel here stores booleans as ints, so true becomes 1 and false becomes 0; the
            // reader treats any nonzero value as true.
            writeInt(if (isEnabled) 1 else 0)
            writeInt(if (showSwitch) 1 else 0)
            writeString(securityMode)
        }
    }

    class Creator : Parcelable.Creator<Network> {
        /**
         * Each readString result is forced non-null, so a parcel holding a null string at any of
         * these positions throws NullPointerException instead of building a Network.
         */
        override fun createFromParcel(parcel: Parcel): Network = Network(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Network?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Network> = Creator()
    }
}
