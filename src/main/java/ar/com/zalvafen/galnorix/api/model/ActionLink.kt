/*
 * Holds a labelled link with a redirect and a Type, all three defaulted so JSON may leave out any
 * of them, and parcels the three as strings.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
data class ActionLink(
        val label: String = "",
        val redirect: String = "",
        val type: Type = Type.UNKNOWN
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(redirect)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ActionLink> {
        override fun createFromParcel(parcel: Parcel): ActionLink {
            // Reads label, then redirect, then the type's name, in the exact order writeToParcel
            // wrote them; changing only one side would mix up the fields.
            return ActionLink(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Type.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ActionLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLink> = Creator()
    }
}
