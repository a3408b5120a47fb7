/*
 * Holds the banner content for the first row of the internet-pack list as one shared composable
 * lambda, created once and reused.
 */
package app.telmelin.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.InformativeBanner

object TelmeLinSingletons {
    /**
     * The banner text is resolved inside the lambda, so it follows the current locale.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        InformativeBanner(
            modifier = Modifier.padding(top = 25.dp, bottom = 18.dp),
            iconRes = DrawableIds.internet_packs_banner_icon,
            description = stringResource(StringResourceIds.internet_packs_banner_text)
        )
    }
}
