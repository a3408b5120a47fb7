/*
 * CostItem describes one priced line: a Moshi-generated adapter fills it from JSON, and it travels
 * between Android components as a Parcelable. None of its parameters has a default, so
 * description, costWithUnit and cost must be present and non-null in the JSON. The title, the
 * discounted cost text and the discount are optional. writeToParcel and createFromParcel must keep
 * the same field order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class CostItem(
        @Json(name = "section_title")
        val title: String?,

        @Json(name = "description")
        val description: String,

        @Json(name = "cost_with_unit")
        val costWithUnit: String,

        @Json(name = "cost")
        val cost: Money,

        @Json(name = "cost_with_first_discount")
        val costWithFirstDiscount: String?,

        @Json(name = "first_discount")
        val firstDiscount: Money?
): Parcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CostItem> = Creator()
    }

    class Creator : Parcelable.Creator<CostItem> {
        /**
         * Fields are read in the order writeToParcel writes them. The !! calls hold because those
         * three fields are non-null whenever they are written.
         */
        override fun createFromParcel(parcel: Parcel): CostItem = with(parcel) {
            CostItem(
                    title = readString(),
                    description = readString()!!,
                    costWithUnit = readString()!!,
                    cost = readParcelable(CostItem::class.java.classLoader)!!,
                    costWithFirstDiscount = readString(),
                    firstDiscount = readParcelable(CostItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CostItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeString accepts null, so an absent title or discount text round-trips as null.
        writeString(title)
        writeString(description)
        writeString(costWithUnit)
        // writeParcelable stores the class name, which readParcelable needs, together with the
        // class loader, to rebuild the Money value.
        writeParcelable(cost, flags)
        writeString(costWithFirstDiscount)
        writeParcelable(firstDiscount, flags)
    }
}
