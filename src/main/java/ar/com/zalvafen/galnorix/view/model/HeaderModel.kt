/*
 * Carries a service header (id, name, alias, roaming flag and service type) through a Parcel, with
 * defaults of empty strings, false and MOBILE. The Parcel constructor must read the five values in
 * the same order writeToParcel writes them, or fields land in the wrong slots.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

import com.zendalix.mobile.commons.api.model.ServiceType

data class HeaderModel(val id: String = "",
                  val name: String = "",
                  val alias: String = "",
                  val isRoaming: Boolean = false,
                  val type: ServiceType = ServiceType.MOBILE) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            ServiceType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(alias)
        // The flag is written as 1 or 0, and on reading any nonzero int counts as true.
        parcel.writeInt(if (isRoaming) 1 else 0)
        // The type goes by its enum name, and valueOf throws if the name matches no constant.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderModel> {
        override fun createFromParcel(parcel: Parcel): HeaderModel {
            return HeaderModel(parcel)
        }

        override fun newArray(size: Int): Array<HeaderModel?> {
            return arrayOfNulls(size)
        }
    }
}
