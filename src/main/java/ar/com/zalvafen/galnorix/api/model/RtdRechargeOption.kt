/*
 * Describes a recharge option, built from JSON by a generated adapter using the listed key names.
 * It also carries itself through a Parcel by hand. writeToParcel writes the fields in a fixed
 * sequence and CREATOR reads them back in exactly that order, so adding or reordering a field
 * means changing both sides. The two Money values are written with type headers, while duration
 * and each benefit are written inline, without a header.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class RtdRechargeOption(
    @Json(name = "id") override val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "credit_amount") override val creditAmount: Money,
    @Json(name = "credit_extra") override val creditExtra: Money,
    @Json(name = "percentage_credit_extra") val percentageCreditExtra: Int,
    @Json(name = "duration") override val duration: Duration,
    @Json(name = "has_whatsapp") var hasWhatsApp :Boolean,
    @Json(name = "benefits") val rechargeBenefits: List<RechargeBenefit>,
) : Parcelable, IRechargeOption {

    override fun describeContents() = 0

    /**
     * Any change to this order must be mirrored in createFromParcel, or later fields will be read
     * from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(title)
            writeParcelable(creditAmount, flags)
            writeParcelable(creditExtra, flags)
            writeInt(percentageCreditExtra)
            // Written inline through its own writeToParcel rather than writeParcelable, so no
            // class-name header is stored; the reader must use the creator directly.
            duration.writeToParcel(dest, flags)
            // Parcel has no boolean write here, so true is stored as 1 and false as 0; the reader
            // treats any nonzero value as true.
            writeInt(if (hasWhatsApp) 1 else 0)
            // A count prefix comes first, so the reader knows how many benefits follow: for
            // example, 2 followed by two inline benefits.
            writeInt(rechargeBenefits.size)
            rechargeBenefits.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField final val CREATOR = object: Parcelable.Creator<RtdRechargeOption> {
            override fun newArray(size: Int) = arrayOfNulls<RtdRechargeOption>(size)

            override fun createFromParcel(source: Parcel) = RtdRechargeOption(
                id = source.readString()!!,
                title = source.readString()!!,
                creditAmount = source.readParcelable<Money>(RtdRechargeOption::class.java.classLoader)!!,
                creditExtra = source.readParcelable<Money>(RtdRechargeOption::class.java.classLoader)!!,
                percentageCreditExtra = source.readInt(),
                duration = parcelableCreator<Duration>().createFromParcel(source),
                hasWhatsApp = source.readInt() != 0,
                rechargeBenefits = mutableListOf<RechargeBenefit>().apply {
                    // Reads the count written first, then builds exactly that many benefits, each
                    // from its inline bytes.
                    repeat(source.readInt()) {
                        add(RechargeBenefit.CREATOR.createFromParcel(source))
                    }
                }
            )
        }
    }
}
