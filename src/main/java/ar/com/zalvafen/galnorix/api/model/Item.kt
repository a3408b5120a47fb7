/*
 * Holds a titled value with two optional tooltips, read from JSON and passed between Android
 * components as a Parcelable. The private Parcel constructor must read in the same order
 * writeToParcel writes: title, value, then for each tooltip an int flag, 0 for null or 1 followed
 * by that tooltip's own parcel data.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(

    val title: String = "",
    var value: String = "",
    @Json(name = "info_tooltip") val infoToolTip: InfoToolTip? = null,
    val description: InfoToolTip? = null

) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) InfoToolTip.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) InfoToolTip.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
        // A null tooltip writes only the 0 flag, so the reader skips CREATOR for it and the
        // description flag follows directly.
        infoToolTip.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        description.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
