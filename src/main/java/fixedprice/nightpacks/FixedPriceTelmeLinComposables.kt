/*
 * Renders two lazy-list item lambdas for the fixed-price packs list: an informative banner header
 * with icon and text, and a padded spacer. The object re-exposes two file-private lambda values.
 */
package fixedprice.nightpacks

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commons.view.components.InformativeBanner
import app.res.DrawableIds
import app.res.StringResourceIds

object FixedPriceTelmeLinComposables {

    /**
     * Both properties refer to top-level values, so every read returns the same lambda instance
     * rather than building a new one.
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit = packsHeaderLambda
    val spacerLambda: @Composable LazyItemScope.() -> Unit = packsSpacerLambda
}

/**
 * The 25 dp top and 18 dp bottom padding set the banner apart from the list items. The description
 * text is resolved from resources during composition.
 */
private val packsHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    InformativeBanner(
        modifier = Modifier.padding(
            top = 25.dp,
            bottom = 18.dp,
        ),
        description = stringResource(StringResourceIds.fixed_price_packs_banner_text),
        iconRes = DrawableIds.fixed_price_packs_banner_icon
    )
}

/**
 * A Spacer has no content, so its size comes only from the 10 dp padding on each side, which gives
 * 20 dp in each axis.
 */
private val packsSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(10.dp))
}
