/*
 * Renders one product-family block in Compose: a header row with a family icon and the title, then
 * a second row with any per-product lines and an optional subtitle. The layout depends on the
 * number of products. With exactly one product, its name is joined inline to the title in the
 * header. With two or more, each product gets its own indented line below. With none, only the
 * title and subtitle appear. The `highlighted` flag switches the colors between lilac and brass
 * and moves the pending marker into the header. Nothing is stored between calls; every
 * recomposition rebuilds the block from the parameters.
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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.FamilyType
import ar.com.zalvafen.galnorix.api.model.ProductLink
import commons.view.components.DescriptionText as ProductText
import app.res.DrawableIds
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun ServicesContainer(
    modifier: Modifier = Modifier,
    type: FamilyType? = null,
    title: String,
    subtitle: String? = null,
    products: List<ProductLink>,
    highlighted: Boolean = false,
) {
    // `fillMaxWidth` is applied first and the caller's modifier is chained after it, so caller
    // padding or sizing adds to full width rather than replacing it.
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        //First Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon resource is picked by `familyTitleRes` from type, title and highlight. A
            // null `contentDescription` marks it as decorative.
            Image(
                painter = painterResource(familyTitleRes(type, title, highlighted)),
                contentDescription = null,
            )
            // A single product folds into the header; for example, title "Internet" and product
            // "Fibra 300" render as "Internet Fibra 300".
            if (products.size == 1) {
                val linkText = buildAnnotatedString {
                    withStyle(style = AppTypography.buttonStyle.toSpanStyle()) {
                        // The trailing space keeps the title span apart from the product-name
                        // span.
                        append("$title ")
                    }
                    withStyle(style = AppTypography.linkStyle.toSpanStyle()){
                        // Since `size` is 1 here, `firstOrNull` is never null; the empty fallback
                        // only keeps the expression non-nullable.
                        append(products.firstOrNull()?.name ?: "")
                    }
                }
                // `weight(8f)` is the only weight in this row, so the text group takes all width
                // left after the family icon.
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(8f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // Lilac when highlighted and brass otherwise, in both the color argument and the
                    // style copy; the title and name spans keep their own span colors.
                    Text(
                        text = linkText,
                        color = if (highlighted) AppColors.lilac else AppColors.brass,
                        style = AppTypography.typography.bodyStyle.copy(
                            color = if (highlighted) AppColors.lilac else AppColors.brass,
                            fontSize = 16.sp,
                            lineHeight = 24.sp
                        )
                    )
                    // The frozen-price marker sits right after the combined text, at 22dp.
                    if (products.firstOrNull()?.hasFrozenPrice == true) {
                        Image(
                            painter = painterResource(DrawableIds.frozenPriceIcon),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp)
                        )
                    }
                    // Only the single product's own pending flag is checked here, unlike the
                    // header branch below.
                    if (products.firstOrNull()?.pending == true) {
                        Image(
                            painter = painterResource(DrawableIds.pendingIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(6.dp)
                                .size(16.dp)
                        )
                    }
                }
            } else {
                // This branch covers both zero products and two or more, so the header shows only
                // the title.
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 8.dp),
                    style = AppTypography.typography.bodyStyle.copy(
                        color = if (highlighted) AppColors.lilac else AppColors.brass,
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    ),
                )
                if (highlighted) {
                    Image(
                        painter = painterResource(DrawableIds.pendingIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(6.dp)
                            .size(16.dp)
                    )
                }
            }
        }
        //Second Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column {
                // The list is built only for two or more products. One product is already in the
                // header, and zero leaves nothing to list.
                if(products.size > 1) {
                    products.forEach { product ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            // The 40dp start inset lines product names up under the header title
                            // instead of the family icon.
                            ProductText(
                                modifier = Modifier.padding(start = 40.dp),
                                text = product.name,
                                textAlign = TextAlign.Start,
                                color = if (highlighted) AppColors.lilac else AppColors.brass)
                            // Each product shows its frozen-price marker independently of the
                            // highlight state.
                            if (product.hasFrozenPrice) {
                                Image(
                                    painter = painterResource(DrawableIds.frozenPriceIcon),
                                    contentDescription = null,
                                    modifier = Modifier.size(22.dp)
                                )
                            }
                            // The pending marker is skipped when highlighted, because the header
                            // already shows it.
                            if (product.pending && !highlighted) {
                                Image(
                                    painter = painterResource(DrawableIds.pendingIcon),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(6.dp)
                                        .size(16.dp)
                                )
                            }
                        }
                    }
                }
                // The subtitle is drawn in amber below any product lines and appears for every
                // product count.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = AppColors.amber,
                        textAlign = TextAlign.Start,
                        style= AppTypography.typography.headlineStyle,
                    )
                }
            }
        }
    }
}
