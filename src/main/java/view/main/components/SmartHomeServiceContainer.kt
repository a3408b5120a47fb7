/*
 * Renders one smart home family as a header row followed by an indented list of its products, with
 * each product's sub-products listed under it. Every value comes straight from the
 * HomeSmartHomeFamilyDetail passed in, and there is no local state. The family-level pending flag
 * drives the text colours throughout, and it also decides whether pending icons are drawn at the
 * family level or per item.
 */
package view.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.HomeSmartHomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.ProductsDetails
import ar.com.zalvafen.galnorix.api.model.SmartHomeProducts
import app.res.DrawableIds
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Composable that displays the details of a Smart Home family:
 * - Family header with icon and name
 * - Products list with pending status indicators
 * - Sub-products with their descriptions
 *
 * When the whole family is pending, all texts use the pending color.
 *
 * @param modifier Modifier applied to the container
 * @param detail The smart home family detail to display
 */
@Composable
fun SmartHomeServiceContainer(
    modifier: Modifier = Modifier,
    detail: HomeSmartHomeFamilyDetail,
) {
    // The 16dp padding and full width are applied first, and the caller's modifier is chained
    // after them. Anything the caller passes therefore acts inside that 16dp inset and cannot
    // remove it.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Family header with icon and name
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Smart home icon based on service type
            Image(
                painter = painterResource(
                    familyTitleRes(
                        familyType = detail.familyType,
                        title = detail.familyName,
                        isSection2 = detail.pending
                    )
                ),
                contentDescription = null,
            )
            // Family name
            Text(
                text = detail.familyName,
                modifier = Modifier.padding(start = 8.dp),
                style = AppTypography.typography.body().copy(
                    color = if (detail.pending) AppColors.lilac else AppColors.Brass,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )
            )
            // Pending status icon if applicable
            if (detail.pending) {
                // When the family is pending, the product and sub-product checks below skip their
                // own icons. This header icon is then the only pending marker shown, so no item
                // repeats it.
                Image(
                    painter = painterResource(DrawableIds.pendingIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 4.dp).size(22.dp)
                )
            }
        }

        // Products list
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Indents the whole product list 40dp from the start of the header row. The enclosing
            // Row holds only this column.
            Column(
                modifier = Modifier.padding(start = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Products are drawn in list order. Each product's sub-products follow it directly
                // as siblings in this same column, so they share the 40dp indent. An empty
                // products list leaves only the header visible.
                detail.products.forEach { product ->
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Product names use the label style. They switch to lilac only when the
                        // whole family is pending, whatever the product's own status.
                        Text(
                            text = product.name,
                            style = AppTypography.typography.label().copy(
                                color = if (detail.pending) AppColors.lilac else AppColors.Bronze,
                                lineHeight = 22.sp
                            )
                        )
                        // The status check is an exact, case-sensitive match on "pending". With
                        // family pending=false and status "pending", the icon appears. With family
                        // pending=true, or with status "Pending", no icon is drawn.
                        if (product.status == "pending" && !detail.pending) {
                            Image(
                                painter = painterResource(DrawableIds.pendingIcon),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 4.dp).size(22.dp)
                            )
                        }
                    }

                    // Each sub-product row fills the column width. The SpaceBetween arrangement
                    // below can then push the description to the far end.
                    product.subProducts.forEach { subProduct ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // This groups the name with its optional icon so they act as one item
                            // for SpaceBetween. Without the grouping, the icon would be spread
                            // away from the name.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Sub-product names use the body style rather than the label
                                // style, which sets them apart from product names. Their colour
                                // follows the same family-pending rule.
                                Text(
                                    text = subProduct.name,
                                    style = AppTypography.typography.body().copy(
                                        color = if (detail.pending) AppColors.lilac else AppColors.Bronze,
                                        lineHeight = 22.sp
                                    )
                                )
                                // This is the same rule as for products: the icon shows only when
                                // this item is "pending" and the family is not.
                                if (subProduct.status == "pending" && !detail.pending) {
                                    Image(
                                        painter = painterResource(DrawableIds.pendingIcon),
                                        contentDescription = null,
                                        modifier = Modifier.padding(start = 4.dp).size(22.dp)
                                    )
                                }
                            }
                            // The description is Brass unless the family is pending. Because the
                            // outer Row uses Alignment.Top, it lines up with the top of the name
                            // group instead of being centred against it.
                            Text(
                                text = subProduct.description,
                                style = AppTypography.typography.body().copy(
                                    color = if (detail.pending) AppColors.lilac else AppColors.Brass,
                                    lineHeight = 22.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
