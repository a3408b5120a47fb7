/*
 * Holds the plan switcher screen's inputs, lets them cross a Parcel, and compares instances by the
 * values of all seven fields. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: plans, a presence int then status, three booleans as ints, planMarket, and a presence int
 * then metrics. Six of the fields are var and can be changed in place. Changing one also changes
 * hashCode, so an instance should not be mutated while it is a hash key.
 */
package app.alsalor.screens

import ar.com.zalvafen.galnorix.api.model.MetricsAlsalor
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import android.os.Parcel
import android.os.Parcelable
import app.viewmodel.UiState

class AlsalorSwitcherUIState(
  var plans: UiState<List<AlsalorPlan>>? = null,
  var alsalorStatus: AlsalorStatus? = null,
  var isCapro: Boolean = false,
  var isOffCampaign: Boolean = false,
  var isTheOnlyPlan: Boolean = false,
  var planMarket: String? = null,
  val metrics: MetricsAlsalor? = null,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Passing plans to writeParcelable requires UiState to be Parcelable. The reader rebuilds it
    // with this class's class loader.
    dest.writeParcelable(plans, flags)
    // A leading 0 or 1 marks whether a status follows. createFromParcel reads that int before
    // deciding whether to call AlsalorStatus.CREATOR.
    if (alsalorStatus == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      alsalorStatus?.writeToParcel(dest, flags)
    }
    // Booleans are written as 1 or 0, and reading treats any nonzero value as true.
    dest.writeInt(if (isCapro) 1 else 0)
    dest.writeInt(if (isOffCampaign) 1 else 0)
    dest.writeInt(if (isTheOnlyPlan) 1 else 0)
    // writeString accepts null, so planMarket needs no presence int.
    dest.writeString(planMarket)
    if (metrics == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      metrics.writeToParcel(dest, flags)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlsalorSwitcherUIState) return false
    if (plans != other.plans) return false
    if (alsalorStatus != other.alsalorStatus) return false
    if (isCapro != other.isCapro) return false
    if (isOffCampaign != other.isOffCampaign) return false
    if (isTheOnlyPlan != other.isTheOnlyPlan) return false
    if (planMarket != other.planMarket) return false
    if (metrics != other.metrics) return false

    return true
  }

  override fun hashCode(): Int {
    // plans is nullable. Kotlin's hashCode on a null receiver returns 0, which matches the ?: 0
    // used for the other nullable fields.
    var result = plans.hashCode()
    result = 31 * result + (alsalorStatus?.hashCode() ?: 0)
    // Boolean hashCode on the JVM is 1231 or 1237, so toggling a flag always changes the fold.
    result = 31 * result + isCapro.hashCode()
    result = 31 * result + isOffCampaign.hashCode()
    result = 31 * result + isTheOnlyPlan.hashCode()
    result = 31 * result + (planMarket?.hashCode() ?: 0)
    result = 31 * result + (metrics?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AlsalorSwitcherUIState(plansList=$plans, " +
      "alsalorStatus=$alsalorStatus, " +
      "isCapro=$isCapro, isOffCampaign=$isOffCampaign, " +
      "isTheOnlyPlan=$isTheOnlyPlan, planMarket=$planMarket, " +
      "metrics=$metrics)"
  }

  /**
   * Naming the companion CREATOR makes Kotlin store it in a static field of that name, where the
   * Parcelable machinery looks for it.
   */
  companion object CREATOR : Parcelable.Creator<AlsalorSwitcherUIState> {
    override fun createFromParcel(parcel: Parcel): AlsalorSwitcherUIState {
      return AlsalorSwitcherUIState(
        plans = parcel.readParcelable(AlsalorSwitcherUIState::class.java.classLoader),
        alsalorStatus = if (parcel.readInt() == 0) null else AlsalorStatus.CREATOR.createFromParcel(parcel),
        isCapro = parcel.readInt() != 0,
        isOffCampaign = parcel.readInt() != 0,
        isTheOnlyPlan = parcel.readInt() != 0,
        planMarket = parcel.readString(),
        metrics = if (parcel.readInt() == 0) null else MetricsAlsalor.CREATOR.createFromParcel(parcel),
      )
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<AlsalorSwitcherUIState?> {
      return arrayOfNulls(size)
    }
  }
}
