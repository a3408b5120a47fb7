/*
 * Routes the user into the pack purchase screens by building Intents and starting activities on
 * the given Context, keeping no state. startPurchase chooses the error, confirmation or
 * payment-selector screen from a pack's payment methods and availability. startZenvaDor chooses
 * the payment-method screen or the offer flow from the cart flag.
 */
package ar.com.zalvafen.galnorix.view.packs

import app.analytics4.AnalyticsUtils
import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPriceConfirmationActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity
import app.packs.PacksUtils

object PacksNavigator {

/**
 * Suspends while PacksUtils resolves the destination Intent for the flow; the caller is left to
 * start it.
 */
suspend fun getFlowIntent(context: Context, flow: String): Intent =
    PacksUtils.getPackDestination(context, flow)

fun startPaymentMethodScreen(
    context: Context,
    flow: String,
    paymentMethod: PaymentMethod
) {
    // CREDIT opens the buy-without-funds screen for the flow, while INVOICE goes straight to the
    // purchase error screen with code 109 and no flow.
    when (paymentMethod) {
        PaymentMethod.CREDIT -> context.startActivity(
            BuyPacksWithoutFoundsActivity.createIntent(
                context,
                flow,
            )
        )

        PaymentMethod.INVOICE -> context.startActivity(
            PacksPurchaseErrorActivity.createIntent(
                context,
                109
            )
        )
    }
}


fun startPurchase(
    context: Context,
    pack: PackFixedPriceDetail,
    intentPrefix: String?,
    flow: String
) {
    // Exactly one method means no choice is needed. Zero or several methods both fall to the
    // selector: for example, a size of 0 takes the else branch, so the two branches that call
    // first() are never reached with an empty list.
    val isUniquePayment = pack.paymentMethods.size == 1

    if (isUniquePayment && !pack.available) {
        startPurchaseError(
            context,
            flow,
            pack
        )
    } else if (isUniquePayment && pack.available) {
        startConfirmation(
            context,
            flow,

            pack.toFixedPricePackDetail()
        )
    } else {
        startPaymentSelector(
            context,
            intentPrefix,
            pack.id
        )
    }
}

/**
 * The title parameter is forwarded as the confirmation screen's flow, and the sub-flow is the
 * analytics label of the pack's selected payment method.
 */
fun startConfirmation(
    context: Context,
    title: String,
    fixedPricePackDetail: FixedPricePackDetail
) {
    context.startActivity(
        PacksFixedPriceConfirmationActivity.createIntent(
            context,
            fixedPricePackDetail,
            null,
            flow = title,
            subFlow = AnalyticsUtils.getPaymentMethodLabel(
                fixedPricePackDetail.selectedPaymentMethod
            )
        )
    )
}

fun startPurchaseError(
    context: Context,
    title: String,
    packFixedPriceDetail: PackFixedPriceDetail
) {
    // first() throws on an empty list, so callers need at least one payment method; startPurchase
    // only calls this when there is exactly one.
    val paymentMethod = packFixedPriceDetail.paymentMethods.first()

    context.startActivity(
        PacksPurchaseErrorActivity.createIntent(
            context,
            PacksUtils.getPaymentMethodCode(paymentMethod.paymentMethod),
            flow = title
        )
    )
}

fun startPaymentSelector(
    context: Context,
    intentPrefix: String?,
    packId: String
) {
    context.startActivity(
        FixedPricePaymentSelectorActivity.createIntent(
            context,
            packId,
            intentPrefix
        )
    )
}

fun startOfferFlow(
    context: Context,
    market: String,
    offerId: String,
    category: String = "",
    flow: String = "",
    product: String? = null
) {
    // A null product is sent as an empty string, matching the empty defaults of category and flow.
    context.startActivity(
        PacksUtils.buildPurchaseIntent(
            context,
            market,
            offerId,
            category,
            flow,
            product ?: ""
        )
    )
}

fun startZenvaDor(
    context: Context,
    market: String,
    hasCartItems: Boolean?,
    packId: String,
    paymentMethod: PaymentMethod,
    flow: String = "",
) {
    // Only an explicit false goes to the payment-method screen with the fixed FLOW_BUY_PACK flow.
    // Both true and null open the offer flow, with packId used as the offer id and the category
    // left empty.
    if (hasCartItems == false) {
        startPaymentMethodScreen(
            context,
            "FLOW_BUY_PACK",
            paymentMethod,
        )
    } else {
        startOfferFlow(
            context,
            market,
            packId,
            flow = flow
        )
    }
}

/**
 * Convierte [PackFixedPriceDetail] a [FixedPricePackDetail] tomando el primer método de pago.
 */
fun PackFixedPriceDetail.toFixedPricePackDetail(): FixedPricePackDetail =
    FixedPricePackDetail(
        id = id,
        type = type,
        subType = subType.name,
        category = category,
        name = name,
        price = price,
        priceWithoutTax = priceWithOutTaxes,
        duration = duration,
        paymentMethods = emptyList(),
        available = available,
        infoRoaming = infoRoaming,
        isRtd = isRtd,
        selectedPaymentMethod = paymentMethods.first().paymentMethod
    )
}
