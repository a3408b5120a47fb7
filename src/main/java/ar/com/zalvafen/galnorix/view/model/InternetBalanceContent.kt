/*
 * Carries an internet balance and lets Android pass it between components as a Parcel. The balance
 * has total and unused amounts, an expiry date, a roaming country, an optional main free unit and
 * boolean flags. writeToParcel and CREATOR.createFromParcel must use the same field order and
 * encoding, or every later field is misread.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

data class InternetBalanceContent(
        val totalAmount: BigDecimal = BigDecimal(0),
        val unusedAmount: BigDecimal = BigDecimal(0),
        val expirationDate: Date? = null,
        val isPerDayEnabled: Boolean = false,
        val isRoaming: Boolean = false,
        val countryName: String = "",
        val mainFreeUnit: MainFreeUnitStatusContent? = null,
        val lowVelocity: Boolean = false) : Parcelable {
    companion object CREATOR : Parcelable.Creator<InternetBalanceContent> {
        override fun createFromParcel(parcel: Parcel): InternetBalanceContent {
            // Reads fields in exactly the order writeToParcel wrote them. Booleans come back from
            // ints, and any nonzero value means true.
            return InternetBalanceContent(parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as Date?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if(parcel.readInt() == 0) null else MainFreeUnitStatusContent.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<InternetBalanceContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(totalAmount)
        dest.writeSerializable(unusedAmount)
        dest.writeSerializable(expirationDate)
        dest.writeInt(if(isPerDayEnabled) 1 else 0)
        dest.writeInt(if(isRoaming) 1 else 0)
        dest.writeString(countryName)
        // A leading int of 1 or 0 marks whether mainFreeUnit's fields follow, so a null unit costs
        // one int and the reader knows whether to parse a unit.
        mainFreeUnit?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(if(lowVelocity) 1 else 0)

    }

    override fun describeContents(): Int = 0
}
