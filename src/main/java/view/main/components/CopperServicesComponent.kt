/*
 * Renders a card listing service families, each with an icon, a title, its product lines and an
 * optional description. CopperServicesComponent walks the home list of CopperProducts and draws
 * one ServicesCooperContainer per entry, with dividers between entries. Each container asks
 * familyTitleRes for its icon resource. That function uses the FamilyType when one is given and
 * otherwise matches on the title text.
 */
package view.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import ar.com.zalvafen.galnorix.api.model.FamilyType
import app.res.DrawableIds
import commons.view.components.CardGeneric
import commons.view.components.DescriptionText as CardText
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun CopperServicesComponent(
    modifier: Modifier = Modifier,
    content: CopperProducts
) {
    // The 16dp padding comes first and the caller's modifier is appended after it, so the outer
    // padding is always applied before anything the caller adds.
    CardGeneric(
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 16.dp
        ).then(modifier)
    ) {
        Column(
            modifier = Modifier
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // No type is passed here, so the container's type stays null and familyTitleRes picks
            // the icon from the family title.
            content.home.forEachIndexed { idx, servicesContainer ->
                ServicesCooperContainer(
                    modifier = Modifier.padding(vertical = 8.dp),
                    title = servicesContainer.family,
                    description = servicesContainer.description,
                    products = servicesContainer.products,
                )
                // Dividers go only between entries. With three entries, dividers follow indices 0
                // and 1 but not index 2. A single entry gets none.
                if (content.home.size > 1 && idx != content.home.lastIndex)
                    Divider(modifier = Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}

@Composable
fun ServicesCooperContainer(
    modifier: Modifier = Modifier,
    type: FamilyType? = null,
    title: String,
    description: String? = null,
    products: List<String>,
) {
    // The title colour comes from this style because the Text below passes Color.Unspecified,
    // which makes Compose fall back to the style's colour.
    val style = AppTypography.typography.body.copy(
        color = AppColors.Brass,
        fontSize = 16.sp,
        lineHeight = 24.sp)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = familyTitleRes(type, title)
                ),
                contentDescription = null
            )
            // The Image has no weight, so this weight gives the title all the width left over
            // after the icon.
            Text(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(8f),
                text = title,
                style = style,
                color = Color.Unspecified
            )
        }

        // This row starts from the caller's modifier rather than a fresh one, so whatever the
        // caller passed also applies to this row.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 1:8 weights indent the text under the title. On a row 328dp wide after the
            // horizontal padding, the spacer takes about 36dp and the column about 292dp.
            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier.weight(8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Products are listed in their given order before the description, one text line
                // each.
                products.forEach { product ->
                    CardText(
                        text = product,
                        textAlign = TextAlign.Start,
                    )
                }

                // A null description draws nothing. When present, it gets 8dp of bottom padding to
                // separate it from what follows.
                description?.let {
                    CardText(
                        modifier = Modifier.padding(bottom = 8.dp),
                        text = it,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
    }
}

// Without a family type, the icon is chosen from the title text.
fun familyTitleRes(familyType: FamilyType?, title: String, isSection2 : Boolean = false) : Int =
    familyType?. let {
        // The else branch sends every FamilyType other than the three named ones to the generic
        // service icon.
        when(it) {
            FamilyType.TELEPHONE -> {
                // isSection2 selects the alternate drawable in every branch. This is the same
                // pairing used in the title fallback below.
                if (isSection2)
                    DrawableIds.TELEPHONE_ICON_ALT
                else
                    DrawableIds.TELEPHONE_ICON
            }
            FamilyType.TV -> {
                if (isSection2)
                    DrawableIds.TV_ICON_ALT
                else
                    DrawableIds.TV_ICON
            }
            FamilyType.SMARTHOME -> {
                if (isSection2)
                    DrawableIds.SMARTHOME_ICON_ALT
                else
                    DrawableIds.SMARTHOME_ICON
            }
            else -> {
                if (isSection2)
                    DrawableIds.SERVICE_ICON_ALT
                else
                    DrawableIds.SERVICE_ICON
            }
        }
    } ?: run {
        // Only two titles are recognised, and the SMARTHOME icon cannot be reached this way. For
        // example, a null type with the title "TV" and isSection2 false gives TV_ICON, while any
        // other title gives SERVICE_ICON.
        when (title) {
            "Tel\u00e9fono Fijo" ->
                if (isSection2)
                    DrawableIds.TELEPHONE_ICON_ALT
                else
                    DrawableIds.TELEPHONE_ICON
            "TV" ->
                if (isSection2)
                    DrawableIds.TV_ICON_ALT
                else
                    DrawableIds.TV_ICON
            else ->
                if (isSection2)
                    DrawableIds.SERVICE_ICON_ALT
                else
                    DrawableIds.SERVICE_ICON
        }
    }
