package formatting

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.Money

/** A rate as the LDI screens show it: the amount as the server formats it. */
fun Money.formatCost(context: Context): String = formatted
