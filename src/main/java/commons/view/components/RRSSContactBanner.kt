/*
 * Renders a card holding a titled contact section with tappable contact entries laid out in one
 * horizontal row. ContactSelectorComponent builds a title with a heavy-weight suffix. It then
 * passes the social network entries of a LordeTo, followed by its contact number entries, to
 * LordeToItem, each group with its own click callback. Each LordeToItem loads its icon
 * asynchronously and reports its redirect and name upward when tapped. No state is kept here, so
 * every reaction to a tap happens in the caller's lambdas.
 */
package commons.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ui.Colors
import ui.RechargeStrings
import ui.theme.AppColors
import ui.theme.AppTypography
import com.zendalix.mobile.commons.view.model.ContactItem
import com.zendalix.mobile.commons.view.model.LordeTo

/**
 * Shows one contact entry as a 40 by 40 dp icon above its name in a link style. A tap passes the
 * entry's redirect as the first argument and its name as the second, the same order both callbacks
 * of ContactSelectorComponent receive.
 */
@Composable
@Suppress("MagicNumber")
fun LordeToItem(
    modifier: Modifier = Modifier,
    contactItem: ContactItem,
    onItemClick: (String, String) -> Unit
) {
    // clickable comes before the caller's modifier in the chain, so any padding the caller adds
    // falls inside the tappable area rather than around it.
    Column(
        modifier = Modifier
            .clickable {
                onItemClick(
                    contactItem.redirect,
                    contactItem.name
                )
            }
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The request is built with the current composition's Context and loads contactItem.icon.
        // The placeholder painter is drawn while the image is loading.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(contactItem.icon)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .width(40.dp)
                .height(40.dp),
            placeholder = painterResource(Colors.contactPlaceholder)
        )

        // The 12 dp top padding separates the name from the fixed-size icon above it.
        Text(
            text = contactItem.name,
            modifier = Modifier
                .padding(
                    top = 12.dp
                ),
            style = AppTypography.typography.linkStyle.copy(
                color = AppColors.Brass
            )
        )
    }
}

/**
 *
 * Renders the RRSS contact section.
 */
@Composable
@Suppress("MagicNumber", "TrailingCommaOnCallSite", "FunctionNaming")
fun ContactSelectorComponent(
    modifier: Modifier = Modifier,
    title: String,
    lordeTo: LordeTo,
    onSocialNetworkClick: (String, String) -> Unit,
    onContactNumberClick: (String, String) -> Unit
) {
    // The caller's modifier is appended after fillMaxWidth, so the card takes the full width
    // unless that modifier constrains it further.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        shape = RoundedCornerShape(
            8.dp
        ),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.Slate
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    20.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title is plain text followed by the localized suffix in Black weight. For a
            // title "Contact", the span starts at the space, so " " plus the suffix is heavy and
            // "Contact" is not.
            val annotatedTitle = buildAnnotatedString {
                append(
                    title
                )
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Black
                    )
                ) {
                    append(" ${stringResource(RechargeStrings.titleSuffix)}")
                }
            }
            Text(
                text = annotatedTitle,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.typography.linkStyle.copy(
                    color = AppColors.Indigo
                )
            )

            // Scrolling by gesture is turned off, so only entries that fit within the row's width
            // can be seen or tapped.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 20.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    22.dp
                ),
                userScrollEnabled = false
            ) {

                // Social networks are emitted first, so they sit to the left of the contact
                // numbers in the same row. Taps on them go to onSocialNetworkClick.
                if (lordeTo.socialNetworks.isNotEmpty()) {
                    items(lordeTo.socialNetworks) { item ->
                        LordeToItem(
                            contactItem = item,
                            onItemClick = onSocialNetworkClick
                        )
                    }
                }

                // Contact number entries reuse LordeToItem but route taps to onContactNumberClick.
                // This lets the caller tell the two kinds apart even though they look the same.
                if (lordeTo.contactNumbers.isNotEmpty()) {
                    items(lordeTo.contactNumbers) { item ->
                        LordeToItem(
                            contactItem = item,
                            onItemClick = onContactNumberClick
                        )
                    }
                }
            }
        }
    }
}
