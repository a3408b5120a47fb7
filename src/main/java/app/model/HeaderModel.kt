/*
 * Holds header data for one service and parcels it by hand as three strings, a roaming flag stored
 * as 1 or 0, and the service type by its enum name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import com.zendalix.mobile.commons.api.model.ServiceType

data class HeaderModel(
    val id: String = "",
    val name: String = "",
    val alias: String = "",
    val isRoaming: Boolean = false,
    val type: ServiceType = ServiceType.MOBILE
) : Parcelable {
    /**
     * The field order must mirror writeToParcel: a null string fails on !!, and an unknown type
     * name makes valueOf throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        ServiceType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(alias)
        dest.writeInt(if (isRoaming) 1 else 0)
        dest.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderModel> {
        override fun createFromParcel(parcel: Parcel) = HeaderModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<HeaderModel?>(size)
    }
}
