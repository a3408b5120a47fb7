/*
 * Parcelable holder that splits notification models into today's and previous lists. Each list is
 * written as a count followed by its items, and createFromParcel reads them back in that same
 * order.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.NotificationCenterModel

data class NotificationCenterContent(var todayPush: List<NotificationCenterModel> = ArrayList(), val previousPush: List<NotificationCenterModel> = ArrayList()) : Parcelable {


    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader how many items to take before the next count, so writes
        // and reads must keep the same sequence.
        parcel.writeInt(todayPush.size)
        todayPush.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(previousPush.size)
        previousPush.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NotificationCenterContent> {
        override fun createFromParcel(parcel: Parcel): NotificationCenterContent {
            val todayPushSize = parcel.readInt()
            val todayPush = arrayListOf<NotificationCenterModel>()
            // A count of zero leaves the list empty and goes straight on to the next count.
            for (i in 0 until todayPushSize) {
                todayPush.add(NotificationCenterModel.CREATOR.createFromParcel(parcel))
            }
            val previousPushSize = parcel.readInt()
            val previousPush = arrayListOf<NotificationCenterModel>()
            for (i in 0 until previousPushSize) {
                previousPush.add(NotificationCenterModel.CREATOR.createFromParcel(parcel))
            }
            // Both lists come back as new ArrayLists.
            return NotificationCenterContent(todayPush, previousPush)
        }

        override fun newArray(size: Int) = arrayOfNulls<NotificationCenterContent>(size)
    }
}
