/*
 * Groups the bottom bar, header and content states, each defaulting to its no-argument
 * constructor.
 */
package app.bottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceStatusUIState(
    val bottomBarState: BottomBarUIState = BottomBarUIState(),
    val headerState: HeaderUIState = HeaderUIState(),
    val contentState: ContentUiState = ContentUiState()
) : Parcelable
