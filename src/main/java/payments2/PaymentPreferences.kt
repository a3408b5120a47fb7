/*
 * Carries one payment's settings through Android parcels by implementing Parcelable by hand. The
 * defaults give an empty, pending mobile payment of zero. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order and encoding, or values are read back
 * into the wrong fields.
 */
package payments2

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.PaymentStatus

import com.zendalix.mobile.commons.api.model.ServiceType

import java.math.BigDecimal

data class PaymentPreferences(
    val serviceId: String = "",
    val alias: String = "",
    val serviceType: ServiceType = ServiceType.MOBILE,
    val paymentState: PaymentStatus = PaymentStatus.PENDING,
    val amountToPay: BigDecimal = BigDecimal.ZERO,
    val originalDebt: BigDecimal = BigDecimal.ZERO,
    val flow: String = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentPreferences> {
        override fun createFromParcel(parcel: Parcel): PaymentPreferences {
            // Reads in the order written. A null string, or an enum name that valueOf does not
            // know, throws instead of falling back to a default.
            return PaymentPreferences(
                parcel.readString()!!,
                parcel.readString()!!,
                ServiceType.valueOf(parcel.readString()!!),
                PaymentStatus.valueOf(parcel.readString()!!),
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PaymentPreferences?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(serviceId)
        dest.writeString(alias)
        // Enums are written by name so that createFromParcel can rebuild them with valueOf.
        dest.writeString(serviceType.name)
        dest.writeString(paymentState.name)
        // BigDecimal goes through Java serialization, which keeps the scale, so 10.50 comes back
        // as 10.50 rather than 10.5.
        dest.writeSerializable(amountToPay)
        dest.writeSerializable(originalDebt)
        dest.writeString(flow)
    }

    override fun toString(): String {
        return "PersonalPayPaymentPreference(" +
            "serviceId=$serviceId, " +
            "alias=$alias, " +
            "serviceType=$serviceType, " +
            "paymentState=$paymentState, " +
            "amountToPay=$amountToPay, " +
            "originalDebt=$originalDebt, " +
            "flow=$flow)"
    }
}
