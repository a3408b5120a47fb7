/*
 * A selectable category with an id and a name, where selected is mutable and travels through both
 * JSON and Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraPrepaidDetailCategory(
    val id: String,
    val name: String,
    var selected: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(name)
            // selected is stored as 1 or 0, and reading treats any nonzero int as true.
            writeInt(if (selected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraPrepaidDetailCategory> =
            object : Parcelable.Creator<ExtraPrepaidDetailCategory> {
                override fun createFromParcel(parcel: Parcel): ExtraPrepaidDetailCategory {
                    return parcel.run {
                        // Reads in the order writeToParcel wrote: id, name, then the flag; a null
                        // string in either slot throws at the non-null assertion.
                        ExtraPrepaidDetailCategory(readString()!!, readString()!!, readInt() != 0)
                    }
                }

                override fun newArray(size: Int) = arrayOfNulls<ExtraPrepaidDetailCategory>(size)
            }
    }
}
