/*
 * Builds the Intent that opens a roaming packs screen, picking the activity class from the market
 * string.
 */
package app.telephony

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.view.roaming.RoamingPacksActivity
import ar.com.zalvafen.galnorix.view.roaming.RoamingPacksFixedPriceActivity

class RoamingPacksRouter {
    companion object {
        fun createIntent(context: Context, market: String): Intent {
            // Case-sensitive exact match: only "prepago" opens RoamingPacksActivity, while
            // "abono", "pospago", "Prepago" and any other value open the fixed-price screen.
            return if (market == "prepago") {
                Intent(context, RoamingPacksActivity::class.java)
            } else {
                Intent(context, RoamingPacksFixedPriceActivity::class.java)
            }
        }
    }
}
