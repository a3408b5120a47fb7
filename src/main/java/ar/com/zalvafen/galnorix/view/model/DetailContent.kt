/*
 * Immutable record of two amounts, an expiry date, a description, an unlimited flag and a DataType
 * that Android can carry in a Parcel; writeToParcel and Creator.createFromParcel must handle the
 * six fields in the same order.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.Date

data class DetailContent(
        val totalAmount:        BigDecimal,
        val unusedAmount:       BigDecimal,
        val expirationDate:     Date,
        val description:        String,
        val unlimited:          Boolean,
        val dataType:           DataType
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(totalAmount)
        dest.writeSerializable(unusedAmount)
        dest.writeSerializable(expirationDate)
        dest.writeString(description)
        // Parcel has no direct boolean slot here, so true is written as 1 and false as 0; reading
        // treats any nonzero Int as true.
        dest.writeInt(if (unlimited) 1 else 0)
        // Stored by enum name, so renaming a DataType constant makes older parcels fail in valueOf
        // with IllegalArgumentException.
        dest.writeString(dataType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailContent> = Creator()
    }

    class Creator : Parcelable.Creator<DetailContent> {
        /**
         * Reads the fields in exactly the write order; a null description or type string throws
         * through the !! operator.
         */
        override fun createFromParcel(parcel: Parcel): DetailContent {
            return DetailContent(
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    DataType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DetailContent?> {
            return arrayOfNulls(size)
        }
    }
}
