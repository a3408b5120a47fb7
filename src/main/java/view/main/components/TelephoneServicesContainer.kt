/*
 * Renders one product family block. A header row shows an icon, the title and, when highlighted, a
 * status badge. Below it, an indented list has one row per product, with its name and description.
 * The highlighted flag turns all text lilac and moves the badge from pending products to the
 * header. The caller's modifier is applied to both inner rows, while the outer column always uses
 * its own padding.
 */
package view.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.FamilyType
import ar.com.zalvafen.galnorix.api.model.ProductsDetails
import androidx.compose.material3.Text as ComponentText
import app.res.DrawableIds
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun TelephoneServicesContainer(
    modifier: Modifier = Modifier,
    type: FamilyType? = null,
    title: String,
    products: List<ProductsDetails>,
    highlighted: Boolean = false,
) {
    // Adds 16 dp above and below the block whatever modifier the caller passes, because this
    // column starts from a fresh Modifier.
    Column(
        modifier =
        Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon comes from familyTitleRes, which receives type, title and highlighted
            // together; a null type is passed through unchanged. The image is decorative, so it
            // has no content description.
            Image(
                painter = painterResource(id = familyTitleRes(type, title, highlighted)),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
            )

            Text(
                title,
                modifier = Modifier.padding(start = 8.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                style = AppTypography.typography.base
                    .copy(
                        fontSize = 16.sp, lineHeight = 24.sp,
                        color = when {
                            // Highlighted families use lilac for the title and every product text,
                            // so the whole block changes color together.
                            highlighted -> AppColors.lilac
                            else -> AppColors.Brass
                        },
                    ),
            )

            // The badge sits next to the title only for highlighted families; otherwise badges
            // appear per product below.
            if (highlighted) {
                Image(
                    painter = painterResource(id = DrawableIds.statusBadge),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(22.dp),
                )
            }
        }
        // With 40 dp start padding, plus 8 dp from the inner column and 6 dp from the name row,
        // product names start 54 dp from the row's left edge. The title text starts at 52 dp (16 +
        // 28 + 8).
        Row(
            modifier =
            modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This is the row's only child, so the 8f weight makes it fill the width left after
            // padding, whatever the value is.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
                    .weight(weight = 8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // An empty product list leaves only the header row, with no product lines under
                // it.
                products.forEach { detail ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(top = 8.dp, start = 6.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            ComponentText(
                                text = detail.name,
                                style = AppTypography.typography.body,
                                color = when {
                                    highlighted -> AppColors.lilac
                                    else -> AppColors.Bronze
                                },
                            )

                            // Needs an exact, case-sensitive match on "pending". It is skipped
                            // when highlighted because the header already shows the badge, so the
                            // badge never appears twice.
                            if (detail.status == "pending" && !highlighted) {
                                Image(
                                    painter = painterResource(id = DrawableIds.statusBadge),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 4.dp)
                                        .size(22.dp),
                                )
                            }
                        }

                        // SpaceBetween in the enclosing row pushes the description to the right
                        // end, across from the name group.
                        ComponentText(
                            text = detail.description,
                            style = AppTypography.typography.caption,
                            modifier = Modifier.padding(top = 8.dp),
                            color = when {
                                highlighted -> AppColors.lilac
                                else -> AppColors.Bronze
                            },
                        )
                    }
                }
            }
        }
    }
}
