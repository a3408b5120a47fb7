/*
 * Holds one recharge option: an id, two required Money amounts, optional benefits, label, type and
 * duration, and three debt-related fields. Moshi maps it from JSON through the @Json names.
 * Android parcels it through the hand-written writeToParcel and Creator pair, and those two must
 * agree field by field on order and flag layout. The last three properties have no @Json name, so
 * their JSON keys are the property names themselves.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * With generateAdapter set, Moshi uses the CardRechargeOptionJsonAdapter class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class CardRechargeOption(
    @Json(name = "id") override val id: String,
    @Json(name = "credit_amount") override val creditAmount: Money,
    @Json(name = "credit_extra") override val creditExtra: Money,

    @Json(name = "card_benefits") val benefits: Benefit?,
    @Json(name = "card_label") val rechargeMessage: String?,
    @Json(name = "card_type") val rechargeType: RechargeType?,

    @Json(name = "duration") override val duration: Duration?,
    val hasDebtBeforeRecharge: Boolean? = null,
    val hasDebtAfterRecharge: Boolean? = null,
    val debtInfoModal: DebtInfoModal? = null
) : Parcelable, IRechargeOption {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardRechargeOption> = Creator()
    }

    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        // writeParcelable records the class name before the content, so the reader needs a class
        // loader to resolve Money.
        writeParcelable(creditAmount, flags)
        writeParcelable(creditExtra, flags)
        if (benefits == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Benefit is written inline without a class name, so Creator must read it back with
            // Benefit's own creator rather than readParcelable.
            benefits.writeToParcel(this, flags)
        }
        // No presence flag is needed here, because writeString and readString already carry null
        // themselves.
        writeString(rechargeMessage)
        if (rechargeType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The enum travels by its name, and RechargeType.valueOf throws if the reading side
            // has no constant with that name.
            writeString(rechargeType.name)
        }
        if (duration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            duration.writeToParcel(this, flags)
        }

        if (hasDebtBeforeRecharge == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Each Boolean takes one int when null and two ints otherwise, for example null is 0,
            // false is 1,0 and true is 1,1.
            writeInt(if (hasDebtBeforeRecharge) 1 else 0)
        }
        if (hasDebtAfterRecharge == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasDebtAfterRecharge) 1 else 0)
        }
        if (debtInfoModal == null) {
            writeInt(0)
        } else {
            writeInt(1)
            debtInfoModal.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<CardRechargeOption> {
        /**
         * Reads must follow exactly the write order above. The !! on id and both amounts fails
         * with a NullPointerException if the parcel held nulls there.
         */
        override fun createFromParcel(parcel: Parcel) = CardRechargeOption(
            id = parcel.readString()!!,
            creditAmount = parcel.readParcelable(CardRechargeOption::class.java.classLoader)!!,
            creditExtra = parcel.readParcelable(CardRechargeOption::class.java.classLoader)!!,
            benefits = if (parcel.readInt() == 0) null else parcelableCreator<Benefit>().createFromParcel(parcel),
            rechargeMessage = parcel.readString(),
            rechargeType = if (parcel.readInt() == 0) null else RechargeType.valueOf(parcel.readString()!!),
            duration = if (parcel.readInt() == 0) null else parcelableCreator<Duration>().createFromParcel(parcel),
            hasDebtBeforeRecharge = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            hasDebtAfterRecharge = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            debtInfoModal = if (parcel.readInt() != 0) parcelableCreator<DebtInfoModal>().createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<CardRechargeOption?> {
            return arrayOfNulls(size)
        }
    }
}
