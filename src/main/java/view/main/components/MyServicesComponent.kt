/*
 * Builds a services card from a ServicesSummary. The body lists each main product, sorted by
 * family type, and can add a pending-products pill. The footer appears only when packs exist.
 * MyServicesPackFooterComponent shows at most two pack names in a horizontal lazy row and counts
 * the rest in a trailing pill. LazyRowItems places a separator image between the pack names it
 * shows.
 */
package view.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import ar.com.zalvafen.galnorix.api.model.toFamilyProductLink
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.CardGeneric
import commons.view.components.CustomPill
import commons.view.components.PillComponent as Pill
import app.styles.PillStyles
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun MyServicesComponent(
    modifier: Modifier = Modifier,
    servicesSummary: ServicesSummary
) {
    // The footer lambda emits nothing when there are no packs, so the divider and the pack section
    // disappear together.
    CardGeneric(
        modifier = modifier,
        header = MyServicesSingletons.myServicesLambda,
        footer = {
            if (servicesSummary.packs.isNotEmpty()) {
                Divider(color = AppColors.Pearl)
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
                ) {
                    MyServicesPackFooterComponent(servicesSummary)
                }
            }
        },
        content = {
            if (servicesSummary.mainProducts.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(vertical = 12.dp)
                ) {
                    // sortedWith is stable, so products with the same family type order keep their
                    // incoming order.
                    val sortedProducts = servicesSummary.mainProducts.sortedWith(FamilyTypeComparator())
                    // Each product gets its own container, holding one link built from its main
                    // product and its pending flag.
                    sortedProducts.forEach{ product ->
                        ServicesContainer(
                            modifier = Modifier.padding(top = 6.dp, bottom = 0.dp),
                            type = product.familyType,
                            title = product.familyName,
                            null,
                            products = listOf(product.mainProduct.toFamilyProductLink(product.pending))
                        )
                    }
                }
            }

            servicesSummary.pillStatus?.let { pillStatus ->
                if (pillStatus == "pending_products") {
                    // This runs only for the pending_products status; any other status, or null,
                    // leaves the card without a pill.
                    val pendingProps = PillStyles.of(pillStatus)
                    Pill(
                        modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                        type = pendingProps.priceTagType,
                        emphasis = pendingProps.emphasis,
                        text = stringResource(app.res.StringResourceIds.pending_products_pill),
                        iconRes = pendingProps.icon
                    )
                }
            }
        }
    )
}


@Composable
fun MyServicesPackFooterComponent(
    summary: ServicesSummary
) {
    if (summary.packs.isNotEmpty()) {
        // Only this many pack names are shown inline; the others are counted in an overflow pill.
        val maxPacksCapacity = 2
        val packs = summary.packs
        val maxPacks = packs.take(maxPacksCapacity)
        // For example, five packs show the first two and give remainings of 3, while two or fewer
        // packs give 0 and no overflow pill.
        val remainings = if (packs.size > maxPacksCapacity) packs.size - maxPacksCapacity else 0

        val packsLabel = stringResource( StringResourceIds.my_services_packs)
        Text(
            text = packsLabel,
            style = AppTypography.typography.buttonStyle.copy( color = AppColors.Indigo)
        )

        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LazyRow {
                LazyRowItems(maxPacks)
            }

            if (remainings > 0) {
                // The count gets a leading plus sign, so 3 is shown as +3.
                CustomPill(
                    text = String.format("+%1\$s", remainings),
                    bc = AppColors.Pearl,
                    tc = AppColors.Pewter,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }
    }
}

/**
 * Adds one lazy item per pack name, made of the name text followed by an optional separator image.
 */
private fun LazyListScope.LazyRowItems(maxPacks: List<String>) {
    this.items(maxPacks) { pack ->
        Text(
            text = pack,
            modifier = Modifier.padding(end = 6.dp),
            style = AppTypography.typography.bodyStyle.copy( color = AppColors.Wheat2)
        )
        // Separator between the visible packs
        if (!(maxPacks.indexOf(pack) == 1 || maxPacks.size <= 1)) {
            // A separator follows a pack unless the pack is at index 1 or is the only one, so two
            // packs get a single separator between them.
            Image(
                painter = painterResource(id = DrawableIds.ic_pack_separator),
                contentDescription = null,
                modifier = Modifier.padding( end = 6.dp)
            )
        }
    }
}
