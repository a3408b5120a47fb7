/*
 * Holds one plan discount read from the API and carries it between Android components as a
 * Parcelable. writeToParcel writes the five fields in a fixed order, and the nested Creator reads
 * them back in that same order, so the two must change together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Moshi codegen pairs this class with PlanDiscountJsonAdapter. The empty-string default on
 * duration applies only when the argument is omitted; an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class PlanDiscount(@Json(name = "duty_free_amount") val dutyAmount: Money?,
                        @Json(name = "tax_included_amount") val taxDiscountAmount: Money,
                        @Json(name = "percentage") val percentage: Double?,
                        @Json(name = "duration") val duration: String? = "",
                        @Json(name = "period_applied") val period: String?) : Parcelable {
    override fun describeContents() = 0
    /**
     * writeParcelable accepts only Parcelable values, so Money must itself be Parcelable for both
     * amounts to be written here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(dutyAmount, flags)
        dest.writeParcelable(taxDiscountAmount, flags)
        // A leading flag marks whether the optional percentage follows
        if (percentage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(percentage)
        }
        dest.writeString(duration)
        dest.writeString(period)
    }

    class Creator : Parcelable.Creator<PlanDiscount> {
        override fun createFromParcel(parcel: Parcel): PlanDiscount {
            // The !! on taxDiscountAmount throws if a null was parcelled, which keeps that
            // property non-null. readString can return null, so duration and period may come back
            // null rather than as the default.
            return PlanDiscount(parcel.readParcelable(PlanDiscount::class.java.classLoader),
                    parcel.readParcelable<Money>(PlanDiscount::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PlanDiscount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanDiscount> = Creator()
    }

}
