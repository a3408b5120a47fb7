/*
 * Holds one quick-access entry decoded from JSON and makes it Parcelable so it can be passed
 * between Android components. The keys is_new, type_name and link_type map onto Kotlin names, and
 * flow and canBeFavourite have defaults for JSON that omits them. writeToParcel and
 * CREATOR.createFromParcel must handle the same twelve fields in the same order, with booleans
 * stored as 1/0 ints and redirectionType stored as its enum name.
 */
package ar.com.zalvafen.galnorix.compose.components.quickAccess

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Type
import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickAccessApiModel(
    val id: Int,
    val link: String,
    val name: String,
    val editable: Boolean,
    val favorite: Boolean,
    val position: Int,
    @Json(name="is_new")
    val isNew: Boolean,
    val type: String,
    @Json(name = "type_name")
    val typeName: String,
    @Json(name = "link_type")
    val redirectionType: Type,
    val flow: String = "",
    val canBeFavourite: Boolean = true
) : Parcelable {

    /**
     * This write order is the parcel format that createFromParcel reads back positionally, so
     * adding, removing or reordering a field here must be mirrored there or every later field is
     * misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(link)
        parcel.writeString(name)
        parcel.writeInt(if (editable) 1 else 0)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeInt(position)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeString(type)
        parcel.writeString(typeName)
        // The enum is stored by name so createFromParcel can rebuild it with Type.valueOf, which
        // throws if the stored name is not a constant of Type.
        parcel.writeString(redirectionType.name)
        parcel.writeString(flow)
        parcel.writeInt(if (canBeFavourite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuickAccessApiModel> {
        override fun createFromParcel(parcel: Parcel): QuickAccessApiModel {
            // Each readString()!! relies on writeToParcel having written a non-null string in that
            // slot, and each readInt() != 0 turns the 1/0 back into a Boolean.
            return QuickAccessApiModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                Type.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<QuickAccessApiModel?> {
            return arrayOfNulls(size)
        }
    }


}
