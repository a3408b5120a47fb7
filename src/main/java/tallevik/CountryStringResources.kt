/*
 * Holds the Android string resource ids one country uses for titles, banners and disclaimers.
 * getStringResId picks one field per ResourceKey, and PAYMENT_PENDING_WITHOUT_DEBIT_DISCLAIMER
 * reads billing_card_text_disclaimer_three_days.
 */
package tallevik

import androidx.annotation.StringRes

data class CountryStringResources(
    @StringRes val phoneTitleResId: Int,
    @StringRes val aliasBannerResId: Int,
    @StringRes val paymentRefBannerResId: Int,
    @StringRes val paymentDelayDisclaimerResId: Int,
    @StringRes val billing_card_text_disclaimer_three_days: Int,
    @StringRes val paymentPendingDisclaimerResId: Int,
    @StringRes val paymentInProgressDisclaimerResId: Int,
    @StringRes val billingDelayBannerResId: Int,
    @StringRes val billingHistoryDescriptionResId: Int,
    @StringRes val countryNameResId: Int
)
