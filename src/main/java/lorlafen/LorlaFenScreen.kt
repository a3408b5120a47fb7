/*
 * Renders prepaid packs. When there are offers, it shows an optional wallet credit header above a
 * lazy list of pack cards; otherwise it shows an empty card. addPackItems fills the list scope and
 * reports both clicks and the loaded offers through the same callback.
 */
package lorlafen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.packs.components.EmptyPackCard
import app.packs.components.MonthlyPackCardComponent
import app.recharge.components.CreditComponent
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid

@Composable
fun LorlaFenScreen(
    lorlaFen: PacksPrepaid,
    lorlaFenActions: (LorlaFenEvent2) -> Unit
) {
    // With zero offers the wallet credit is hidden too, and only the empty card renders.
    if (lorlaFen.offers.size != 0) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // A null wallet skips the credit header, but the list still renders.
            lorlaFen.wallet?.let { wallet ->
                CreditComponent(
                    Modifier.padding(
                        horizontal = 8.dp,
                        vertical = 14.dp,
                    ), wallet.credit.formatted
                )
            }
            LazyColumn(
                Modifier.padding(horizontal = 16.dp),
            ) {
                // this is the LazyListScope receiver, passed explicitly so addPackItems can add
                // rows to it.
                addPackItems(lorlaFen, lorlaFenActions, this)
            }
        }
    } else {
        EmptyPackCard(modifier = Modifier.padding(vertical = 24.dp)) 
    }
}

fun addPackItems(
    prepaid: PacksPrepaid,
    lorlaFenActions: (LorlaFenEvent2) -> Unit,
    lazyColumn: LazyListScope
) {
    // A fixed leading row comes first, so the first pack card is list row 1 while its reported
    // index is 0.
    lazyColumn.item(content = LorlaFenDetailsComposables.itemLambda)
    // Each click sends the pack's zero-based index within offers together with the whole offers
    // list, so the handler can place the pack among its siblings.
    lazyColumn.itemsIndexed(prepaid.offers) { index, pack ->
        MonthlyPackCardComponent(
            pack = pack,
            onClick = {
                lorlaFenActions.invoke(
                    LorlaFenEvent2.OnPackClicked(
                        index, pack, prepaid.offers
                    )
                )
            }
        )
    }
    // Reported each time the list content is built, not per item
    lorlaFenActions.invoke(LorlaFenEvent2.OnPacksLoaded(prepaid.offers))
}
