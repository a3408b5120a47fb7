/*
 * Holds an optional Type and a required redirect string, with Parcelable written by hand. The
 * parcel layout is an int flag (0 when type is null, 1 when present), then the type's name only
 * when present, then redirect. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraPrepaidElementRedirect(val type: Type?, val redirect: String) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                // valueOf throws if the stored name is no longer a Type constant, and !! throws if
                // the string read back is null.
                if (it != 0) Type.valueOf(parcel.readString()!!)
                else null
            }, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        parcel.writeString(redirect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraPrepaidElementRedirect> = object : Parcelable.Creator<ExtraPrepaidElementRedirect> {
            override fun createFromParcel(parcel: Parcel): ExtraPrepaidElementRedirect {
                return ExtraPrepaidElementRedirect(parcel)
            }

            override fun newArray(size: Int): Array<ExtraPrepaidElementRedirect?> {
                return arrayOfNulls(size)
            }
        }
    }
}
