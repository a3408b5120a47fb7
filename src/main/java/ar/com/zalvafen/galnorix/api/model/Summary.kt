/*
 * Billing summary with a name, a cost, line items and roaming detail. Every property has a
 * default, so Moshi may omit any key. The Parcelable code writes and reads the fields in the same
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.FormattedExtended
import ar.com.zalvafen.galnorix.api.model.Money
import java.math.BigDecimal
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class Summary(
        val name: String = String(),
        val cost: Money = Money(BigDecimal(0), String(), String(), String(), FormattedExtended(String(), String())),
        val items: List<ItemDetail> = emptyList(),
        @Json(name = "roaming")
        val roamingDetail: RoamingDetail = RoamingDetail()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeParcelable(cost, flags)
            // The list is written as a count followed by each item's own parcel data, so the
            // reader knows how many records to consume. Two items give writeInt(2) and then two
            // records.
            writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
            roamingDetail.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Summary> {
        override fun createFromParcel(parcel: Parcel): Summary {
            return with(parcel) {
                val name = readString()!!
                val summary = readParcelable<Money>(Summary::class.java.classLoader)!!
                val itemDetailSize = readInt()
                val itemDetailList = ArrayList<ItemDetail>(itemDetailSize)

                (1..itemDetailSize).forEach {
                    itemDetailList.add(ItemDetail.createFromParcel(parcel))
                }

                // The roaming detail is read last, matching its position in writeToParcel.
                val roamingDetail = parcelableCreator<RoamingDetail>().createFromParcel(parcel)

                Summary(name = name, cost = summary, items = itemDetailList, roamingDetail = roamingDetail)
            }
        }

        override fun newArray(size: Int): Array<Summary?> = arrayOfNulls(size)
    }
}
