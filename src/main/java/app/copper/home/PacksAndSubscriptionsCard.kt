/*
 * Draws a titled card that lists the name of each pack passed in, one below another, with an inset
 * divider before every row except the first. The list is shown exactly as given, with no sorting,
 * filtering or deduplication, so a repeated pack appears twice and an empty list leaves only the
 * header.
 */
package app.copper.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R
import ar.com.zalvafen.galnorix.api.model.Pack
import commons.view.components.CardGeneric
import ui.theme.AppTypography

/**
 * The home service's contracted packs and subscriptions, one name a row.
 */
@Composable
fun PacksAndSubscriptionsCard(
    modifier: Modifier = Modifier,
    packs: List<Pack>
) {
    CardGeneric(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        header = {
            Text(
                text = stringResource(R.string.home_packs_and_subscriptions_title),
                modifier = Modifier.padding(16.dp),
                style = AppTypography.typography.headlineStyle
            )
        },
        content = {
            Column(modifier = Modifier.padding(bottom = 8.dp)) {
                // The index > 0 check keeps a divider off the top of the list, so three packs draw
                // two dividers, one pack draws none.
                packs.forEachIndexed { index, pack ->
                    if (index > 0) HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                    Text(
                        text = pack.name,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        style = AppTypography.typography.bodyStyle
                    )
                }
            }
        }
    )
}
