/*
 * Builds one display label per recommended pack, in input order; an empty list gives an empty
 * list.
 */
package app.banner

import android.content.Context
import app.res.StringResourceIds
import app.ui.common.getDurationLabelRes
import ar.com.zalvafen.galnorix.api.model.RecommendedPack

fun formatPacks(context: Context, packs : List<RecommendedPack>): List<String> {
    // Each label is the formatted price, a space, then packDurationFormat filled with the duration
    // amount as text and its localized unit label.
    return packs.map { pack ->
        pack.price.formatted + " " +
        context.getString(
            StringResourceIds.packDurationFormat,
            pack.duration.amount.toString(),
            context.getString(pack.duration.getDurationLabelRes())
        )
    }
}
