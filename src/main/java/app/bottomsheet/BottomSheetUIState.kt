/*
 * Carries the bottom sheet's edit and save flags, selected navigation tab and quick access items
 * across a Parcel. writeToParcel emits two ints for the flags, the tab's enum name, a count, then
 * each item's own parcel data. BottomSheetUIStateCreator reads these back in exactly that order.
 */
package app.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel

data class BottomSheetUIState (
    val editionMode: Boolean = false,
    val saveStatus: Boolean = false,
    val sectionUI: NavigationTab = NavigationTab.HOME,
    val quickAccessList :List<QuickAccessApiModel> = listOf()
) : Parcelable {
    class BottomSheetUIStateCreator : Parcelable.Creator<BottomSheetUIState> {
        override fun createFromParcel(parcel: Parcel): BottomSheetUIState =
            BottomSheetUIState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                NavigationTab.valueOf(parcel.readString()!!),
                mutableListOf<QuickAccessApiModel>().apply {
                    // The count read here sets how many items are rebuilt: a written size of 3
                    // yields three createFromParcel calls, and a size of 0 gives an empty list.
                    parcel.readInt().let { size ->
                        for (i in 0 until size) {
                            add(QuickAccessApiModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )


        override fun newArray(size: Int): Array<BottomSheetUIState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(if (editionMode) 1 else 0)
            writeInt(if (saveStatus) 1 else 0)
            writeString(sectionUI.name)
            writeInt(quickAccessList.size)
            quickAccessList.forEach { it.writeToParcel(dest,flags) }
        }
    }


    companion object {
        @JvmField
        val CREATOR = BottomSheetUIStateCreator()
    }
}
