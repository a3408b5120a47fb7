/*
 * Ten logging calls for the onboarding flow, none returning a value. logSkip takes only a campaign
 * code, and logBenefitSelected takes a name and id instead.
 */
package ar.com.zalvafen.galnorix.analytics.interactor.onboarding

/** The onboarding pager's analytics events, each with the campaign and offer it happened on. */
interface OnboardingAnalyticsInteractor {
    fun logConfirm(campaignCode: String, offerCode: String)
    fun logSkip(campaignCode: String)
    fun logBenefitSelected(name: String, id: String)
    fun logTermsAccept(campaignCode: String, offerCode: String)
    fun logTermsView(campaignCode: String, offerCode: String)
    /**
     * code is Any?, so an error code of any type, or null, can be passed.
     */
    fun logBuyError(campaignCode: String, code: Any?, errorMessage: String, serverMessage: String)
    fun logOnboardingStart(campaignCode: String, offerCode: String)
    fun logOnboardingNext(campaignCode: String, offerCode: String)
    fun logOnboardingFinish(campaignCode: String, offerCode: String)
    fun logOnboardingBack(campaignCode: String, offerCode: String)
}
