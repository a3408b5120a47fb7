/*
 * Holds an invoice's id, expiration date, period name and period number, which Moshi maps from
 * snake_case JSON keys. It can also be passed through an Android Parcel. There the date is written
 * as a Serializable and the period number as an int, and createFromParcel must read them in the
 * same order writeToParcel writes them.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class BillingLastInvoice(
        @Json(name = "invoice_id") val invoiceId: String,
        @Json(name = "expiration_date") val expirationDate: Date,
        @Json(name = "period_name") val periodName: String,
        @Json(name = "period_number") val periodNumber: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BillingLastInvoice> {

        override fun createFromParcel(source: Parcel): BillingLastInvoice {
            // A null string or date in the parcel throws, either through !! or through the
            // non-null cast.
            return BillingLastInvoice(
                    source.readString()!!,
                    source.readSerializable() as Date,
                    source.readString()!!,
                    source.readInt()
            )
        }

        override fun newArray(size: Int): Array<BillingLastInvoice?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(invoiceId)
            writeSerializable(expirationDate)
            writeString(periodName)
            writeInt(periodNumber)
        }
    }
}
