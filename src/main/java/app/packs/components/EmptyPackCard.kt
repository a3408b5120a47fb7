/*
 * Shows the empty-packs placeholder by passing the shared illustration and description to
 * GenericEmptyCard.
 */
package app.packs.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commons.view.components.GenericEmptyCard
import app.res.DrawableIds
import app.res.StringResourceIds

@Composable
fun EmptyPackCard(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended to fill the width, then inset 16dp on each side.
    GenericEmptyCard(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        iconRes = DrawableIds.empty_packs_image,
        description = stringResource(StringResourceIds.empty_packs_description)
    )
}
