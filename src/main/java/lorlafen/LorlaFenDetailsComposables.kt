/*
 * Supplies a single lazy-list item that shows an informative banner with the details message and
 * icon.
 */
package lorlafen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.InformativeBanner

object LorlaFenDetailsComposables {

    /**
     * Exposed as a lambda with a LazyItemScope receiver, so a list can pass it straight to an item
     * call while the rendering function stays private.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = { renderDetailsItem() }

    @Composable
    private fun LazyItemScope.renderDetailsItem() {
        InformativeBanner(
            Modifier.padding(top = 25.dp, bottom = 18.dp),
            iconRes = DrawableIds.informativeBannerIcon,
            description = stringResource(StringResourceIds.lorlaFenDetailsBannerMessage),
        )
    }
}
