/*
 * Describes which payment screen flow is running and how that screen must behave, as a closed set
 * of Parcelable cases that can be passed between Android components. The base class gives neutral
 * defaults for every flag and optional value. Each case overrides only the properties its flow
 * uses, so callers can query any case through the base type. Each case pairs writeToParcel with a
 * CREATOR whose createFromParcel reads the same fields in the same order, so the two must change
 * together.
 */
package app.creditcard

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import ar.com.zalvafen.galnorix.api.model.CreditCard
import java.math.BigDecimal

sealed class PaymentFlowCase : Parcelable {
    /**
     * These defaults apply to any case that does not override them; for example, AutoPayCase
     * leaves valueToPay and creditCard null and hideSecurityCodeField false.
     */
    open val headerTitle: String? = null
    open val flow: String? = null
    open val areDebitCardsProhibited: Boolean = false
    open val isPaymentMethodRestricted: Boolean = false
    open val creditCard: CreditCard? = null
    open val hideSecurityCodeField: Boolean = false
    open val hideEncryptedPaymentAdvice: Boolean = false
    open val valueToPay: BigDecimal? = null
    private val isModifyingAutoDebit: Boolean = false
    open val subFlow: String? = null

    /**
     * A one-off payment of an amount, where creditCard and subFlow may be null and are still
     * carried through the parcel.
     */
    data class PaymentCase(
        override val headerTitle: String,
        override val flow: String,
        override val valueToPay: BigDecimal?,
        override val creditCard: CreditCard? = null,
        override val subFlow: String? = null,
    ) : PaymentFlowCase() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parcel holds headerTitle, flow, then valueToPay as a serializable that may be null,
         * then an int presence flag for creditCard. The card's own parcel data follows only when
         * that flag is 1, and subFlow comes last. createFromParcel must read exactly this
         * sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(headerTitle)
            dest.writeString(flow)
            dest.writeSerializable(valueToPay)
            // The 0/1 marker tells the reader whether card data follows; without it, a null card
            // could not be told apart from the next field.
            if (creditCard == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                creditCard.writeToParcel(dest, flags)
            }
            dest.writeString(subFlow)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<PaymentCase> = PaymentCaseCreator()
        }

        class PaymentCaseCreator : Creator<PaymentCase> {

            override fun createFromParcel(parcel: Parcel): PaymentCase {
                // headerTitle and flow are written from non-null properties, so these !! reads
                // hold for parcels made by writeToParcel; a parcel with a null string in either
                // place throws.
                return PaymentCase(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the card's fields from the current parcel position, which leaves
                        // the cursor at subFlow.
                        CreditCard.CREATOR.createFromParcel(parcel)
                    }, parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PaymentCase?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same fields and parcel layout as PaymentCase, but creditCard and subFlow have no
     * defaults and must be passed explicitly.
     */
    data class ZenvaDorCase(
        override val headerTitle: String,
        override val flow: String,
        override val valueToPay: BigDecimal?,
        override val creditCard: CreditCard?,
        override val subFlow: String?
    ) : PaymentFlowCase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(headerTitle)
            dest.writeString(flow)
            dest.writeSerializable(valueToPay)
            if (creditCard == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                creditCard.writeToParcel(dest, flags)
            }
            dest.writeString(subFlow)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ZenvaDorCase> = ZenvaDorCaseCreator()
        }

        class ZenvaDorCaseCreator : Creator<ZenvaDorCase> {

            override fun createFromParcel(parcel: Parcel): ZenvaDorCase {
                return ZenvaDorCase(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        CreditCard.CREATOR.createFromParcel(parcel)
                    }, parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ZenvaDorCase?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An auto pay flow in which the payment method is restricted by default; amount, card and
     * subFlow stay at the base default of null and are not parceled.
     */
    data class AutoPayCase(
        override val headerTitle: String,
        override val flow: String,
        override val isPaymentMethodRestricted: Boolean = true
    ) : PaymentFlowCase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(headerTitle)
            dest.writeString(flow)
            // Booleans are stored as ints, with true written as 1, and the reader maps any
            // non-zero value back to true. So AutoPayCase("x", "y") writes "x", "y", 1 and reads
            // back with isPaymentMethodRestricted true.
            dest.writeInt(if (isPaymentMethodRestricted) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<AutoPayCase> = AutoPayCaseCreator()
        }

        class AutoPayCaseCreator : Creator<AutoPayCase> {

            override fun createFromParcel(parcel: Parcel): AutoPayCase {
                return AutoPayCase(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AutoPayCase?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An auto debit flow in which, by default, debit cards are prohibited and both the security
     * code field and the encrypted payment advice are hidden. isModifyingAutoDebit here is this
     * class's own public property, separate from the private one in the base class.
     */
    data class AutoDebitCase(
        override val headerTitle: String,
        override val flow: String,
        override val areDebitCardsProhibited: Boolean = true,
        override val hideSecurityCodeField: Boolean = true,
        override val hideEncryptedPaymentAdvice: Boolean = true,
        val isModifyingAutoDebit: Boolean = false
    ) : PaymentFlowCase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(headerTitle)
            dest.writeString(flow)
            // Four flags follow the two strings in a fixed order. createFromParcel assigns them by
            // position, so reordering either side silently swaps flag values.
            dest.writeInt(if (areDebitCardsProhibited) 1 else 0)
            dest.writeInt(if (hideSecurityCodeField) 1 else 0)
            dest.writeInt(if (hideEncryptedPaymentAdvice) 1 else 0)
            dest.writeInt(if (isModifyingAutoDebit) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<AutoDebitCase> = AutoDebitCaseCreator()
        }

        class AutoDebitCaseCreator : Creator<AutoDebitCase> {

            override fun createFromParcel(parcel: Parcel): AutoDebitCase {
                return AutoDebitCase(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AutoDebitCase?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A recharge of an amount, optionally with a card. subFlow is not part of this case, so it is
     * neither written nor read and stays null.
     */
    data class RechargeCase(
        override val headerTitle: String,
        override val flow: String,
        override val valueToPay: BigDecimal?,
        override val creditCard: CreditCard? = null
    ) : PaymentFlowCase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(headerTitle)
            dest.writeString(flow)
            dest.writeSerializable(valueToPay)
            if (creditCard == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                creditCard.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Creator<RechargeCase> = RechargeCaseCreator()
        }

        class RechargeCaseCreator : Creator<RechargeCase> {
            /**
             * Reads the same sequence that RechargeCase.writeToParcel writes, ending after the
             * optional card with no trailing subFlow string.
             */
            override fun createFromParcel(parcel: Parcel) = RechargeCase(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    CreditCard.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<RechargeCase?> = arrayOfNulls(size)
        }
    }
}
