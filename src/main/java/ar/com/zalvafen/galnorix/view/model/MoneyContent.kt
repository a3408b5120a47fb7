/*
 * Parcelable amount that pairs a BigDecimal value with its display text, defaulting to zero and
 * "$0".
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class MoneyContent(val value: BigDecimal = BigDecimal(0), val formatted: String? = "\$0") : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(value)
        dest.writeString(formatted)
    }

    companion object CREATOR : Parcelable.Creator<MoneyContent> {
        /**
         * Fields are read in the order writeToParcel writes them: the serialized BigDecimal first,
         * then the formatted string, which may be null.
         */
        override fun createFromParcel(parcel: Parcel) = MoneyContent(parcel.readSerializable() as BigDecimal, parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<MoneyContent>(size)
    }
}
