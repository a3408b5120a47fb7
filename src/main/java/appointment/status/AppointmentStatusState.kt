/*
 * Holds loading, error and content for the home appointment status and makes them Parcelable by
 * hand. A fresh state starts loading, without error and with an empty model. writeToParcel and
 * createFromParcel must keep the same field order: loading, then error, then the content's own
 * parcel data.
 */
package appointment.status

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.HomeAppointmentStatusApiModel
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class AppointmentStatusState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: HomeAppointmentStatusApiModel = HomeAppointmentStatusApiModel()
) : BaseContent<HomeAppointmentStatusApiModel>, Parcelable {
    class AppointmentStatusStateCreator : Parcelable.Creator<AppointmentStatusState> {
        override fun createFromParcel(parcel: Parcel): AppointmentStatusState {
            // Reads in the order writeToParcel wrote: two ints, where any nonzero value means
            // true, then the content through its parcelize creator.
            return AppointmentStatusState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<HomeAppointmentStatusApiModel>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AppointmentStatusState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as ints, 1 for true and 0 for false.
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentStatusState> = AppointmentStatusStateCreator()
    }
}
