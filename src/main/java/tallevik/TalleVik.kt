/*
 * Most helpers here resolve a country code via CountryRegistry.getConfig, so an unknown code
 * throws IllegalArgumentException. getCurrency skips the lookup for a null code or a USD override,
 * and getCountryCode only reads the customer's country.
 */
package tallevik

import app.model.PostLogin
import app.model.payment.PaymentOption2
import app.model.payment.PaymentOption2.NONE
import app.model.payment.PaymentOption2.USD_PAYMENT
import androidx.appcompat.app.AppCompatActivity
import com.zendalix.mobile.commons.api.model.Customer
import tallevik.ResourceKey.*

fun getCancellationUrl(country: String): String {
    return CountryRegistry.getConfig(country).accountCancellationURL
}

fun getCurrency(
    countryCode: String?,
    override: PaymentOption2 = NONE
): String? {
    // With no else branch, this when must cover every PaymentOption2 case. Example: ("UY", NONE)
    // gives "UYU", (null, NONE) gives null, and ("AR", USD_PAYMENT) gives "USD" without a lookup.
    return when(override){
        USD_PAYMENT -> "USD"
        NONE -> countryCode?.let { CountryRegistry.getConfig(it).defaultAnalyticsCurrency }
    }
}

fun PostLogin.getCountryCode(): String {
    return customer.country
}

fun getProspectActivityClass(country: String): Class<out AppCompatActivity> {
    return CountryRegistry.getConfig(country).prospectActivityClass
}

fun getStringResId(country: String, type: ResourceKey): Int {
    val stringResources = CountryRegistry.getConfig(country).stringResources
    // Example: ("AR", PHONE_TITLE) returns R.string.phone_title_ar. A new ResourceKey constant
    // will not compile here until it is mapped.
    return when (type) {
        PHONE_TITLE -> stringResources.phoneTitleResId
        ALIAS_BANNER -> stringResources.aliasBannerResId
        PAYMENT_REF_BANNER -> stringResources.paymentRefBannerResId
        PAYMENT_DELAY_DISCLAIMER -> stringResources.paymentDelayDisclaimerResId
        PAYMENT_PENDING_DISCLAIMER -> stringResources.paymentPendingDisclaimerResId
        PAYMENT_IN_PROGRESS_DISCLAIMER -> stringResources.paymentInProgressDisclaimerResId
        BILLING_DELAY_BANNER -> stringResources.billingDelayBannerResId
        BILLING_HISTORY_DESCRIPTION -> stringResources.billingHistoryDescriptionResId
        COUNTRY_NAME -> stringResources.countryNameResId
        PAYMENT_PENDING_WITHOUT_DEBIT_DISCLAIMER -> stringResources.billing_card_text_disclaimer_three_days
    }
}

fun Customer.isRuleEnabled(ruleKey: FeatureFlag): Boolean {
    // The country's rule wins, then the default, then false, so HIDE_HOW_TO_READ_MY_INVOICE is
    // true for a UY customer. An unknown country throws before the defaults are checked.
    return CountryRegistry.getConfig(country).ruleConfig.rules[ruleKey]
        ?: CountryRegistry.getDefaultRuleConfig()[ruleKey]
        ?: false
}
