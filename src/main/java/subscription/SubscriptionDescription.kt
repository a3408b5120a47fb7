package subscription

import android.content.Context
import app.creditcard.CreditCardBrands
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.SubscriptionData

/**
 * One line naming the card of an auto debit subscription, e.g. "Visa terminada en 1234"; the
 * brand comes from the subscription, or from the number when it has none.
 */
fun describeSubscription(context: Context, subscriptionData: SubscriptionData): String {
    val lastDigits = subscriptionData.number.takeLast(4)
    val brandName = subscriptionData.brand?.takeIf { it.isNotBlank() && it != "UNKNOWN" }
        ?: CreditCardBrands.findBrandByNumber(subscriptionData.number)?.name?.let { context.getString(it) }
    return if (brandName != null) {
        context.getString(StringResourceIds.autodebit_card_detail, brandName, lastDigits)
    } else {
        context.getString(StringResourceIds.autodebit_card_last_digits, lastDigits)
    }
}
