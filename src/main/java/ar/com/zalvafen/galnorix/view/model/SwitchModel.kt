/*
 * Parcelable entry with an id, names, a service type, an optional status, and roaming and
 * selection flags. writeToParcel and Creator.createFromParcel must keep one field order. Enums
 * travel as constant names restored with valueOf, and booleans travel as ints.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

import com.zendalix.mobile.commons.api.model.ServiceType

data class SwitchModel(
    val id: String = "",
    val alias: String = "",
    val name: String = "",
    val type: ServiceType = ServiceType.MOBILE,
    val status: Status? = null,
    val isRoaming: Boolean = false,
    var isSelected: Boolean = false,
    val contextAccountId: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(alias)
            writeString(name)
            writeString(type.name)
            // Status is nullable, so a presence flag precedes it. ACTIVE is written as 1 then
            // "ACTIVE", while null is written as just 0 with no string.
            if (status == null) writeInt(0)
            else {
                writeInt(1)
                writeString(status.name)
            }
            writeInt(if (isRoaming) 1 else 0)
            // isSelected is a var but is still parcelled, so the current selection survives the
            // round trip.
            writeInt(if (isSelected) 1 else 0)
            writeString(contextAccountId)
        }
    }

    class Creator : Parcelable.Creator<SwitchModel> {
        override fun createFromParcel(parcel: Parcel): SwitchModel {
            // valueOf throws IllegalArgumentException on an unknown constant name, and !! throws
            // if a string is absent.
            return SwitchModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ServiceType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null
                else Status.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SwitchModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchModel> = Creator()
    }
}
