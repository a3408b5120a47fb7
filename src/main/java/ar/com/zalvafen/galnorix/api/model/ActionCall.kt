/*
 * Holds a redirect target with its Type, which defaults to Type.UNKNOWN when JSON leaves it out,
 * and parcels both as strings.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
data class ActionCall(
        val type: Type = Type.UNKNOWN,
        val redirect: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(redirect)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ActionCall> {
        override fun createFromParcel(parcel: Parcel): ActionCall {
            // Reads in the order writeToParcel wrote: first the type's name, turned back into a
            // constant with valueOf, then the redirect string.
            return ActionCall(
                    Type.valueOf(parcel.readString()!!),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ActionCall?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionCall> = Creator()
    }
}
