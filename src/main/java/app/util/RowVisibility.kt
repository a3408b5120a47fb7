package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

/**
 * This modifier is used to calculate item visibility in a row
 * and stores the index of the card whose x position lies between the screen edges
 *
 * @param visibleCardIndex - state variable that holds current card index value
 * @param onEachBannerShown - callback invoked when the card becomes the visible one
 * @param currentCardIndex - current card index value
 * @param leftScreenEdge - left screen edge position
 * @param rightScreenEdge - right screen edge position
 */
@Composable
fun Modifier.onRowVisibleCardChanged(
    visibleCardIndex: MutableState<Int>,
    onEachBannerShown: () -> Unit,
    currentCardIndex: Int,
    leftScreenEdge: Double = 20.0,
    rightScreenEdge: Double = 400.0
) = then(
    onGloballyPositioned(
        remember(
            leftScreenEdge,
            rightScreenEdge,
            visibleCardIndex,
            currentCardIndex,
            onEachBannerShown
        ) {
            { layoutCoordinates: LayoutCoordinates ->
                val globalPositionX = layoutCoordinates.positionInRoot().x
                // Fires only when the card's left edge in root coordinates lies inside the
                // inclusive edge range and it is not already the recorded card, so the callback
                // runs once per change of visible card.
                if (leftScreenEdge <= globalPositionX && globalPositionX <= rightScreenEdge
                    && visibleCardIndex.value != currentCardIndex
                ) {
                    // The callback runs before the state is updated, so it can still read the
                    // previous index.
                    onEachBannerShown()
                    // Writing the state only on change avoids repeated writes on every layout
                    // pass.
                    visibleCardIndex.value = currentCardIndex
                }
            }
        }
    )
)

/**
 * This modifier is used to calculate item visibility in a row
 * and saves the indexes of cards whose x position lies between the screen edges to the List
 *
 * @param visibleCardIndex - state variable that holds list with visible cards indexes
 * @param onEachBannerShown - callback invoked when the card becomes visible
 * @param currentCardIndex - current card index value
 * @param leftScreenEdge - left screen edge position
 * @param rightScreenEdge - right screen edge position
 */
@Composable
fun Modifier.onRowVisibleCardChangedSavingIndexes(
    visibleCardIndex: MutableState<MutableList<Int>>,
    onEachBannerShown: () -> Unit,
    currentCardIndex: Int,
    leftScreenEdge: Double = 20.0,
    rightScreenEdge: Double = 400.0
) = then(
    onGloballyPositioned(
        remember(
            leftScreenEdge,
            rightScreenEdge,
            visibleCardIndex,
            currentCardIndex,
            onEachBannerShown
        ) {
            { layoutCoordinates: LayoutCoordinates ->
                val globalPositionX = layoutCoordinates.positionInRoot().x
                // The contains check keeps indexes unique and makes the callback fire once per
                // entry into the range.
                if (leftScreenEdge <= globalPositionX && globalPositionX <= rightScreenEdge
                    && !visibleCardIndex.value.contains(currentCardIndex)
                ) {
                    onEachBannerShown()
                    // The list is mutated in place, and the state keeps the same list instance.
                    visibleCardIndex.value.add(currentCardIndex)
                }

                // The position is read again, so only one of the two branches can apply on a pass.
                // An index added above stays because its position is still in range.
                val updatedPositionX = layoutCoordinates.positionInRoot().x
                if (!(leftScreenEdge <= updatedPositionX && updatedPositionX <= rightScreenEdge)
                    && visibleCardIndex.value.contains(currentCardIndex)
                ) {
                    // A card that leaves the range is dropped, so the callback fires again when it
                    // re-enters.
                    visibleCardIndex.value.remove(currentCardIndex)
                }
            }
        }
    )
)
