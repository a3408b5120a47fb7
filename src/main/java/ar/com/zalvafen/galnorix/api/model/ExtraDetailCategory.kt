/*
 * Holds a selectable extra category, decoded from JSON by Moshi and parcelled as id, name and
 * selected, in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Toggling selected changes equals and hashCode, so an instance must not be toggled while it is a
 * key in a hash-based set or map.
 */
@JsonClass(generateAdapter = true)
data class ExtraDetailCategory(

    val id: String,

    val name: String,

    var selected: Boolean

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(selected.toInt())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraDetailCategory> =
            object : Parcelable.Creator<ExtraDetailCategory> {

                // Both strings use !!, so a parcel holding a null id or name throws here.
                override fun createFromParcel(source: Parcel): ExtraDetailCategory =
                    ExtraDetailCategory(
                        source.readString()!!, //id
                        source.readString()!!, //name
                        source.readInt().toBoolean() //selected
                    )

                override fun newArray(size: Int): Array<ExtraDetailCategory?> = arrayOfNulls(size)
            }
    }
}
