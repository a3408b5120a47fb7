/*
 * Holds one quick-access entry as read from JSON and lets it travel between Android components as
 * a Parcelable. Moshi maps the snake_case keys through the @Json names and fills flow,
 * canBeFavourite and icon from their declared defaults when they are absent. writeToParcel writes
 * every field in one fixed order, and CREATOR reads them back in that same order, so adding,
 * removing or reordering a field means changing both together.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
data class QuickAccessApiModel(
    val id: Int,
    val link: String,
    val name: String,
    val editable: Boolean,
    val favorite: Boolean,
    val position: Int,
    @Json(name = "is_new") val isNew: Boolean,
    val type: String,
    @Json(name = "type_name") val typeName: String,
    @Json(name = "link_type") val redirectionType: Type,
    val flow: String = "",
    val canBeFavourite: Boolean = true,
    val icon: QuickAccessIcon? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickAccessApiModel> =
            object : Parcelable.Creator<QuickAccessApiModel> {
                // Reads fields strictly in the order writeToParcel wrote them. Booleans come back
                // from ints, where any non-zero value is true, and the non-null assertions throw
                // if a string slot held null.
                override fun createFromParcel(source: Parcel): QuickAccessApiModel =
                    QuickAccessApiModel(
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt(),
                        source.readInt() != 0,
                        source.readString()!!,
                        source.readString()!!,
                        Type.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else QuickAccessIcon.CREATOR.createFromParcel(
                            source
                        )
                    )

                override fun newArray(size: Int): Array<QuickAccessApiModel?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(link)
        dest.writeString(name)
        dest.writeInt(if (editable) 1 else 0)
        dest.writeInt(if (favorite) 1 else 0)
        dest.writeInt(position)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(type)
        dest.writeString(typeName)
        // Stored by constant name rather than by ordinal, which is why createFromParcel uses
        // valueOf.
        dest.writeString(redirectionType.name)
        dest.writeString(flow)
        dest.writeInt(if (canBeFavourite) 1 else 0)
        // The 0/1 presence flag must come before the icon so that createFromParcel knows whether
        // to read one.
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
    }
}
