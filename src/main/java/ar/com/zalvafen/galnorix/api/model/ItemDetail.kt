package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * JSON defaults apply when a field is absent: an empty title and an empty list.
 */
@JsonClass(generateAdapter = true)
data class ItemDetail(

    val title: String = "",
    val items: List<Item> = emptyList()

) : Parcelable {

    /**
     * A one-row detail as the older plan screens build it: its title and one value (they pass no
     * icon).
     */
    constructor(icon: String?, title: String, value: String) : this(title, listOf(Item(value = value)))

    // Items are stored as a count followed by each item's own parcel data
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        List(parcel.readInt()) { Item.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Writes the title, then the item count, then each item, which is the order the private
     * constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemDetail> {
        override fun createFromParcel(parcel: Parcel): ItemDetail {
            return ItemDetail(parcel)
        }

        override fun newArray(size: Int): Array<ItemDetail?> {
            return arrayOfNulls(size)
        }
    }
}
