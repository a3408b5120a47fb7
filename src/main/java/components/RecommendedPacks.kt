package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R
import ar.com.zalvafen.galnorix.api.model.RecommendedPack

/**
 * The transaction screen's recommended packs: one row a pack (its title and price) and the "buy" footer. A tap on a
 * row gives the pack and its index, the footer gives its own text; each row is reported once as shown. An empty list
 * draws nothing.
 */
@Composable
fun RecommendedPacks(
    packs: List<RecommendedPack>,
    onPackClick: (RecommendedPack, Int) -> Unit,
    onSeeAllClick: (String) -> Unit,
    onPackShown: (RecommendedPack, Int) -> Unit,
) {
    if (packs.isEmpty()) return
    val footer = stringResource(R.string.product_purchase_button_title)
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        packs.forEachIndexed { index, pack ->
            LaunchedEffect(pack.id) { onPackShown(pack, index) }
            Row(
                Modifier.fillMaxWidth().clickable { onPackClick(pack, index) }.padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(pack.title)
                Text(pack.price.formatted)
            }
        }
        Text(footer, Modifier.clickable { onSeeAllClick(footer) }.padding(vertical = 12.dp))
    }
}
