/*
 * Holds two composable lambdas for lazy-list item slots: a title banner showing an icon with
 * localized text, and a blank spacer used as a divider. Because they are vals of an object, each
 * lambda is built once and shared by every list that uses it.
 */
package fixedprice.nightpacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.InformativeBanner
import androidx.compose.foundation.layout.Spacer

object FixedPriceFlowPassSingletons {

    val titleComposable: @Composable LazyItemScope.() -> Unit = {
        PassTitleItem()
    }

    val dividerComposable: @Composable LazyItemScope.() -> Unit = {
        PassDividerItem()
    }


    @Composable
    private fun LazyItemScope.PassTitleItem() {
        InformativeBanner(
            modifier = Modifier.padding(
                top = 30.dp,
                bottom = 18.dp
            ),
            iconRes = DrawableIds.passBannerIcon,
            description = stringResource(id = StringResourceIds.passBannerTitle),
        )
    }

    @Composable
    private fun LazyItemScope.PassDividerItem() {
        // Padding of 10dp on each side of an otherwise empty spacer gives it a 20dp by 20dp
        // footprint.
        Spacer(Modifier.padding(10.dp))
    }
}
