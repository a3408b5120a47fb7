/*
 * Describes one balance item with total and unused amounts, an expiry date, a description, a
 * per-day flag and a DataType, and copies itself to and from a Parcel. Fields are written and read
 * in one fixed order, so adding or reordering a field means changing both methods together.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

data class DetailAvailableContent(
    val totalAmount: BigDecimal,
    val unusedAmount: BigDecimal,
    val expirationDate: Date,
    val description: String,
    val isInternetPerDayEnabled: Boolean,
    val dataType: DataType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailAvailableContent> = object :
            Parcelable.Creator<DetailAvailableContent> {
            override fun createFromParcel(parcel: Parcel): DetailAvailableContent {
                return DetailAvailableContent(
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    DataType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<DetailAvailableContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(totalAmount)
        dest.writeSerializable(unusedAmount)
        dest.writeSerializable(expirationDate)
        dest.writeString(description)
        dest.writeInt(if(isInternetPerDayEnabled) 1 else 0)
        dest.writeString(dataType.name)
    }
}
