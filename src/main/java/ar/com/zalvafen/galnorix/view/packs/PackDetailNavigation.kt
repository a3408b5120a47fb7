package ar.com.zalvafen.galnorix.view.packs

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

/**
 * Opens the purchase of a fixed-price pack chosen in a list, titled by the list it comes from.
 */
fun openPackDetail(context: Context, packDetail: PackFixedPriceDetail, source: String, roaming: String) =
    PacksNavigator.startPurchase(context = context, pack = packDetail, intentPrefix = source, flow = roaming)
