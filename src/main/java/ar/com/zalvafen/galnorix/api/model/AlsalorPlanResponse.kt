/*
 * Holds the plans response and moves it through an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must write and read the fields in one fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Banner

/**
 * Moshi generates the JSON adapter. banner, show_empty_state and metrics may be missing from JSON,
 * and they then take the defaults shown.
 */
@JsonClass(generateAdapter = true)
data class AlsalorPlanResponse(
    @Json(name = "is_available_to_alsalor")
    val isAvailableToAlsalor: Boolean,
    val plans: List<AlsalorPlan>,
    @Json(name = "show_alsalor_button")
    val showAlsalorButton: Boolean,
    val banner: Banner? = null,
    @Json(name = "show_empty_state")
    val showEmptyState: Boolean = false,
    @Json(name = "metrics")
    val alsalorMetrics: MetricsAlsalor? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isAvailableToAlsalor) 1 else 0)
            // Plans are written as a count followed by each plan inline, with no per-item null
            // marker, so the reader needs the count first.
            writeInt(plans.size)
            plans.forEach { plan ->
                plan.writeToParcel(this, flags)
            }
            writeInt(if (showAlsalorButton) 1 else 0)
            writeParcelable(banner, flags)
            writeInt(if (showEmptyState) 1 else 0)

            // A 0/1 flag precedes metrics so that null can be recognised on read.
            if (alsalorMetrics == null) {
                writeInt(0)
            } else {
                writeInt(1)
                alsalorMetrics.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AlsalorPlanResponse> {
        override fun createFromParcel(parcel: Parcel): AlsalorPlanResponse {
            return with(parcel) {
                val isAvailable = readInt() != 0
                val plansSize = readInt()
                val plansList: MutableList<AlsalorPlan> = ArrayList(plansSize)
                for (i in 0 until plansSize) {
                    // Each plan is read through AlsalorPlan's creator, matching the direct
                    // `plan.writeToParcel` calls. The two sides must stay symmetric.
                    val plan = AlsalorPlan.CREATOR.createFromParcel(this)
                    plansList += plan
                }
                val showAlsalorButton = readInt() != 0
                val planBanner: Banner? = readParcelable(AlsalorPlanResponse::class.java.classLoader)
                // Kotlin evaluates arguments left to right, so the show_empty_state flag is read
                // before the metrics flag, matching the write order. Reordering these arguments
                // would misread the parcel.
                return@with AlsalorPlanResponse(
                    isAvailable,
                    plansList,
                    showAlsalorButton,
                    planBanner,
                    readInt() != 0,
                    if (readInt() == 0) null else MetricsAlsalor.CREATOR.createFromParcel(this),
                )
            }
        }

        override fun newArray(size: Int): Array<AlsalorPlanResponse?> = arrayOfNulls(size)
    }
}
