/*
 * Turns an incoming deep link Uri into the Intent of the screen it should open, and falls back to
 * the main screen whenever a link is malformed, too short or does not fit the selected service.
 * getLinkedDestination is the entry point: it may first switch the selected service from a
 * serviceId query parameter, then takes the path segments either straight from the Uri or, for
 * links on the Adjust domain, by suspending until the Adjust SDK resolves them. The trimmed first
 * segment picks a branch from the PATH_ constants, and later segments and query parameters pick
 * the variant or supply ids. Many branches read postLogin's current service and its market, so the
 * same link can open different screens for prepago lines, other mobile lines and non-mobile
 * services. The recharge repository, when given, supplies stored checkout state to two of the
 * payment routes.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.bottomsheet.AccountUIState
import app.lifecycle.getStringWithParams
import app.model.FwaServiceModel
import app.model.HomeServiceModel
import app.model.MobileService
import app.model.PostLogin
import app.packs.PacksUtils
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import app.telephony.RoamingPacksRouter
import app.telephony.TelephonyUtils
import ar.com.zalvafen.galnorix.view.about.AboutApplicationActivity
import ar.com.zalvafen.galnorix.view.account.MyAccountActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.availables.MyAvailableDetailMobileActivity
import ar.com.zalvafen.galnorix.view.billing.BillingActivity
import ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity
import ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillActivity
import ar.com.zalvafen.galnorix.view.billing.BillingMyBillsActivity
import ar.com.zalvafen.galnorix.view.billing.CopperBillingActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.consumptions.ConsumptionsActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.mercadopago.payment.MercadopagoErrorPaymentActivity
import ar.com.zalvafen.galnorix.view.mercadopago.payment.MercadopagoPaymentSuccessActivity
import ar.com.zalvafen.galnorix.view.mercadopago.recharge.RechargeMPErrorActivity
import ar.com.zalvafen.galnorix.view.mercadopago.recharge.RechargeMPSuccessActivity
import ar.com.zalvafen.galnorix.view.mySIM.CheckoutInProgressSIMRequestActivity
import ar.com.zalvafen.galnorix.view.mySIM.ErrorCheckoutESIMRequestActivity
import ar.com.zalvafen.galnorix.view.mySIM.MySIMActivity
import ar.com.zalvafen.galnorix.view.mySIM.ValidateESIMActivity
import ar.com.zalvafen.galnorix.view.onboarding.AppOnboardingActivity
import ar.com.zalvafen.galnorix.view.onboarding.OrderTrackingOnboardingActivity
import ar.com.zalvafen.galnorix.view.packs.PrepaidRtdZenvaDorActivity
import ar.com.zalvafen.galnorix.view.packs.dallaBex.DallaBexBenefitActivity
import ar.com.zalvafen.galnorix.view.packs.dallaBex.DallaBexCodeDetailActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceFlowPassActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceNightPacksActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceVideoPassActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceWifiPassActivity
import ar.com.zalvafen.galnorix.view.packs.packs.internet.TelmeLinActivity
import ar.com.zalvafen.galnorix.view.packs.packs.monthly.ActiveLorlaFenActivity
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSwitcherActivity
import ar.com.zalvafen.galnorix.view.payments.ChooseAmountActivity
import ar.com.zalvafen.galnorix.view.payments.PaymentMethodSelectionActivity
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayCheckoutActivity
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayErrorActivity
import ar.com.zalvafen.galnorix.view.pdfViewer.PdfViewerActivity
import ar.com.zalvafen.galnorix.view.recharge.CardRechargeActivity
import ar.com.zalvafen.galnorix.view.recharge.ModalActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity
import ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity
import ar.com.zalvafen.galnorix.view.recharge.ppay.CheckOutWebViewActivity
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPayRechargeErrorActivity
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPaySuccessRechargeActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosOptionsActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosPackActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosPackConfirmActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosRechargeActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosRechargeConfirmActivity
import ar.com.zalvafen.galnorix.view.roaming.RoamingDetailsActivity
import ar.com.zalvafen.galnorix.view.savedCards.SavedCardsActivity
import ar.com.zalvafen.galnorix.view.security.SecurityActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import ar.com.zalvafen.galnorix.view.wifi.ExtensorWifiOnboardingActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.adjust.sdk.OnDeeplinkResolvedListener
import com.zendalix.mobile.commons.CommonsApplication
import com.zendalix.mobile.commons.api.model.DataSourceType
import tallevik.getCountryCode
import datastore.proto.RechargeRepository
import datastore.proto.getOrderTrackingOnboardingSeen
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * postLogin is read each time a route needs the current service, the mobile service's market or
 * the country code, so the result follows whatever it holds at that moment. checkoutRepository may
 * be null; the checkout and method-selector routes then end on the main screen.
 */
class LinkManager(
    private val postLogin: PostLogin,
    private val checkoutRepository: RechargeRepository? = null
) {

    /**
     * Reopens the checkout web view of a stored recharge when the link carries its transaction id
     * as the third segment. Callers must pass at least three segments, since paths[2] is read
     * without a size check. For "recarga-cho/success-operation/abc", the stored state is used only
     * if its transactionId equals "abc".
     */
    suspend fun getCheckOutDestination(context: Context, paths: List<String>): Intent {
        // A missing repository gives null here, and so the main screen for every checkout link.
        val currentState = checkoutRepository?.getRechargeState()

        return if (currentState != null && currentState.transactionId == paths[2]) {
            // The URL comes from the stored state, not from the link, so the link only selects
            // which stored transaction may be reopened.
            CheckOutWebViewActivity.createIntent(
                context = context,
                url = currentState.transactionUrl
            )
        } else {
            // Covers a missing state and a transaction id that differs from the stored one.
            getDefaultDestination(context)
        }
    }

    /**
     * Routes "beneficio-club" links by segment count alone, so the value of the middle segment in
     * a three-segment link is never inspected.
     */
    private fun getDallaBexDestination(context: Context, paths: List<String>): Intent =
        when (paths.size) {
            2 -> {
                // "beneficio-club/123" opens the code detail with offerId "123".
                DallaBexCodeDetailActivity.createIntent(
                    context = context,
                    offerId = paths[1]
                )
            }

            3 -> {
                // "beneficio-club/x/456" opens the benefit screen with offerId "456"; "x" is
                // ignored.
                DallaBexBenefitActivity.createIntent(
                    context = context,
                    offerId = paths[2]
                )
            }

            else -> {
                // A bare "beneficio-club", or four or more segments, lands here.
                getDefaultDestination(context)
            }
        }

    /**
     * Shared fallback for routes that cannot be resolved: the main screen with no deep-link extra.
     */
    fun getDefaultDestination(context: Context): Intent =
        MainActivity.buildIntent(
            context = context
        )

    /**
     * Handles "packs-adicionales" links by segment count, the first segment included. The
     * postLogin parameter shadows the property of the same name; the only caller passes that same
     * property.
     */
    private suspend fun getExtraDestination(
        context: Context,
        paths: List<String>,
        postLogin: PostLogin
    ): Intent {
        return when (paths.size) {
            2 -> {
                // Two segments: the second names a sub-section such as packs, pases or planes.
                getExtraMainDestination(context, paths, postLogin)
            }

            3 -> {
                // Three segments: a pack purchase, with "rtd" in the second position selecting the
                // RTD flow.
                getRtdPackDestination(context, paths)
            }

            4 -> {
                // Four segments: only the "rtd" form is honoured, the fourth segment carrying the
                // RTD type. The market comes from mobileService rather than currentService.
                getPackPrepaidDestination(context, paths, postLogin.mobileService?.market)
            }

            else -> {
                // One segment, or five or more: the generic packs screen for the current mobile
                // service's market.
                val service = postLogin.currentService as? MobileService
                service?.let {
                    // The Elvis below also catches a null returned from inside let, so a market
                    // PacksUtils cannot map still ends on the main screen.
                    PacksUtils.getPackDestination(
                        context = context,
                        market = it.market
                    )
                } ?: getDefaultDestination(context)
            }
        }
    }

    /**
     * Reads paths[2] unguarded, relying on the caller's check that there are exactly three
     * segments.
     */
    private fun getRtdPackDestination(context: Context, paths: List<String>): Intent {
        if (paths[1] == "rtd") {
            // The market is taken from postLogin.mobileService; when that is null the comparison
            // fails and the fixed-price selector is chosen.
            return if (postLogin.mobileService?.market == "prepago") {
                // "packs-adicionales/rtd/55" on a prepago line opens the prepaid RTD screen for
                // pack "55".
                PrepaidRtdZenvaDorActivity.newInstance(
                    context = context,
                    packId = paths[2]
                )
            } else {
                // Any other market, or no mobile service at all, takes the fixed-price payment
                // selector in RTD mode.
                FixedPricePaymentSelectorActivity.createIntent(
                    context = context,
                    packId = paths[2],
                    isRtd = true
                )
            }
        }
        // Non-"rtd" links: the second segment is ignored and the third is used as the pack id.
        val currentService = postLogin.currentService

        return if (currentService is MobileService) {
            // buildPurchaseIntent can return null; the Elvis then sends the user to the main
            // screen.
            PacksUtils.buildPurchaseIntent(
                context = context,
                market = currentService.market,
                packId = paths[2]
            ) ?: getDefaultDestination(context)
        } else {
            // Non-mobile services cannot buy packs through this route.
            getDefaultDestination(context)
        }
    }

    /**
     * Maps the second segment of a two-segment "packs-adicionales" link; pases, packs and
     * vivi-recargado all lead to the same market-based packs screen.
     */
    private suspend fun getExtraMainDestination(
        context: Context,
        paths: List<String>,
        postLogin: PostLogin
    ): Intent =
        when (paths[1]) {
            PATH_PACKS, PATH_PASSES, PATH_PACKS_RECHARGED -> {
                // Despite its name this holds the service; its market is read inside let.
                val market = postLogin.currentService as? MobileService
                market?.let {
                    getPurchaseDestination(context, it.market)
                } ?: getDefaultDestination(context)
            }

            // "packs-adicionales/planes" opens the plan switcher whatever the service type.
            PATH_PLANS -> AlsalorSwitcherActivity.createIntent(context)

            else -> getDefaultDestination(context)
        }

    /**
     * market may be null, which counts as non-prepago.
     */
    private fun getPackPrepaidDestination(context: Context, paths: List<String>, market: String?): Intent {
        if (paths[1] == "rtd") {
            return if (market == "prepago") {
                // Only the prepago path forwards paths[3] as rtdType:
                // "packs-adicionales/rtd/55/promo" gives packId "55" and rtdType "promo".
                PrepaidRtdZenvaDorActivity.newInstance(
                    context = context,
                    packId = paths[2],
                    rtdType = paths[3]
                )
            } else {
                // The fourth segment is dropped on this path.
                FixedPricePaymentSelectorActivity.createIntent(
                    context = context,
                    packId = paths[2],
                    isRtd = true
                )
            }
        }

        // Four-segment links whose second segment is not "rtd".
        return getDefaultDestination(context)
    }

    /**
     * Nullable so that callers can fall back with an Elvis when PacksUtils has no destination for
     * the market.
     */
    private suspend fun getPurchaseDestination(context: Context, market: String): Intent? =
        PacksUtils.getPackDestination(
            context = context,
            market = market
        )

    /**
     * Entry point; always returns an Intent, with unmatched or incomplete links ending on the main
     * screen or the packs screen. tokenJwt is forwarded to the order tracking and roaming helpers,
     * and a null accountCards is replaced by an empty AccountUIState for the account screens.
     */
    @Suppress("SpreadOperator")
    suspend fun getLinkedDestination(
        context: Context,
        uri: Uri,
        tokenJwt: String? = null,
        accountCards: AccountUIState? = null
    ): Intent {
        // The service switch runs before the path is read; when it fails, routing stops and the
        // main screen opens whatever the path was.
        val serviceId = uri.getQueryParameter("serviceId")
        if (serviceId != null) {
            val success = CommonsApplication.sessionModule.sessionManager
                .changeSelectedServiceByRegisterId(serviceId)

            if (!success) {
                return getDefaultDestination(context)
            }
        }
        // Awaits our Resolved callback to get the url path segments or uses them directly
        val paths = if (uri.toString().contains(context.getString(StringResourceIds.adjustDeeplinkDomain)))
            // Plain links use the Uri's decoded path segments directly, with no network or SDK
            // round trip.
            awaitDeeplinkPathSegments(context, uri) else uri.pathSegments

        // A link with no path, such as a bare host, has no segments and opens the main screen.
        if (paths.isNotEmpty()) {
            // Only the first segment is trimmed; later segments are compared as they are, except
            // the last segment in the pases branch.
            val firstSegment = paths.first().trim()
            return when (firstSegment) {
                // Opens onboarding unconditionally, unlike "seguimiento-pedidos", which skips it
                // once it has been seen.
                PATH_ORDER_TRACKING_ONBOARDING -> Intent(context, OrderTrackingOnboardingActivity::class.java)
                PATH_ORDER_TRACKING -> getOrderTrackingDestination(context, tokenJwt)
                // "estado-servicios/continuidad" opens the continuity section; any other or
                // missing second segment opens service support.
                PATH_SERVICE_CONTINUITY -> {
                    if (paths.size > 1 && paths[1] == PATH_CONTINUITY) {
                        GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                            context = context,
                            url = WebViewUrls.buildSectionUrlForHost(
                                context = context,
                                sectionUrl = WebViewSection.CONTINUITY
                            )
                        )
                    } else {
                        GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                            context = context,
                            url = WebViewUrls.buildSectionUrlForHost(context = context, sectionUrl = WebViewSection.SERVICE_SUPPORT)
                        )
                    }
                }
                PATH_SETTINGS -> Intent(context, SecurityActivity::class.java)
                // "inicio" alone or with an unknown second segment opens the main screen;
                // "inicio/mi-cuenta" opens the account screen.
                PATH_HOME -> {
                    if (paths.size > 1) {
                        when (paths[1]) {
                            PATH_MY_ACCOUNT -> MyAccountActivity.createIntent(
                                context = context,
                                uiState = accountCards ?: AccountUIState()
                            )

                            // force_update builds the same plain main-screen intent as the
                            // fallback.
                            PATH_FORCE_UPDATE ->
                                MainActivity.buildIntent(
                                    context = context
                                )

                            else -> getDefaultDestination(context)
                        }
                    } else {
                        getDefaultDestination(context)
                    }
                }

                PATH_ABOUT -> Intent(context, AboutApplicationActivity::class.java)
                PATH_SIM -> Intent(context, MySIMActivity::class.java)
                // Same screen as "inicio/mi-cuenta", reached with a single segment.
                PATH_ACCOUNT -> MyAccountActivity.createIntent(
                    context,
                    uiState = accountCards ?: AccountUIState()
                )

                PATH_PLANS -> AlsalorSwitcherActivity.createIntent(context = context)
                // The tab switcher is not a separate screen: the main screen receives the "switch"
                // deep-link extra.
                PATH_TAB_SWITCHER -> MainActivity.buildIntent(
                    context = context,
                    deepLink = "switch"
                )

                // With a second segment, two keywords are reserved and anything else is an invoice
                // id. Without one, the screen depends on the service type, and a null or unmatched
                // service falls to the copper billing screen.
                PATH_BILLING -> {
                    if (paths.size > 1) {
                        // "facturacion/12345" opens the detail of invoice "12345", while
                        // "facturacion/pagos" opens the amount chooser.
                        when (paths[1]) {
                            PATH_BILLS -> Intent(context, BillingDigitalBillActivity::class.java)
                            PATH_PAYMENTS -> ChooseAmountActivity.createIntent(context)
                            else -> BillingDetailActivity.create(
                                context = context,
                                invoiceId = paths[1]
                            )
                        }
                    } else
                        when (postLogin.currentService) {
                            is MobileService -> {
                                // Every mobile service uses BillingActivity, whatever its data
                                // source.
                                BillingActivity.createIntent(context)
                            }

                            is HomeServiceModel -> {
                                // Home and FWA services share one rule: a SALESFORCE data source
                                // uses BillingActivity, any other source the my-bills list.
                                if ((postLogin.currentService as HomeServiceModel).dataSource == DataSourceType.SALESFORCE)
                                    BillingActivity.createIntent(context)
                                else
                                    BillingMyBillsActivity.createIntent(context)
                            }

                            is FwaServiceModel -> {
                                if ((postLogin.currentService as FwaServiceModel).dataSource == DataSourceType.SALESFORCE)
                                    BillingActivity.createIntent(context)
                                else
                                    BillingMyBillsActivity.createIntent(context)
                            }
                            else -> CopperBillingActivity.createIntent(context)
                        }
                }

                // Two segments mean a pack id, three with "rtd" mean an RTD pack, and anything
                // else opens the market's packs screen.
                PATH_PACKS -> {
                    when (paths.size) {
                        2 -> {
                            // "packs/77" on a mobile service builds the purchase intent for pack
                            // "77"; a null result or a non-mobile service gives the main screen.
                            val currentService = postLogin.currentService as? MobileService
                            currentService?.let { service ->
                                PacksUtils.buildPurchaseIntent(
                                    context = context,
                                    market = service.market,
                                    packId = paths[1]
                                )
                            } ?: getDefaultDestination(context)
                        }

                        3 -> {
                            if (paths[1] == "rtd") {
                                val currentService = postLogin.currentService as? MobileService
                                val intentCreated = currentService?.let { service ->
                                    if (service.market != "prepago") {
                                        FixedPricePaymentSelectorActivity.createIntent(
                                            context = context,
                                            packId = paths[2],
                                            isRtd = true
                                        )
                                    } else {
                                        PrepaidRtdZenvaDorActivity.newInstance(
                                            context = context,
                                            packId = paths[2]
                                        )
                                    }
                                } ?: getDefaultDestination(context)
                                intentCreated
                            } else {
                                // Three segments without "rtd", such as "packs/a/b", open the
                                // packs screen rather than a purchase.
                                getPacksDefaultDestination(context)
                            }
                        }

                        else -> getPacksDefaultDestination(context)
                    }
                }

                // Same result as a pases link without a pack id.
                PATH_PACKS_RECHARGED -> {
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let { service ->
                        getPurchaseDestination(context, service.market)
                    } ?: getDefaultDestination(context)
                }

                PATH_RECHARGE -> Intent(context, RechargeActivity::class.java)
                PATH_RECHARGE_SOS -> {
                    // "recarga-sos/7" confirms SOS recharge "7"; the bare path opens the SOS
                    // recharge screen.
                    if (paths.size > 1) {
                        SosRechargeConfirmActivity.createIntent(
                            context = context,
                            sosRechargeId = paths[1]
                        )
                    } else {
                        Intent(context, SosRechargeActivity::class.java)
                    }
                }
                PATH_RECHARGE_CREDIT_CARD -> {
                    if (paths.size > 1) {
                        // The second segment is passed on as the RTD id for the card payment.
                        RechargePaymentActivity.createRtdIntent(context, paths[1])
                    } else {
                        CardRechargeActivity.createIntent(context)
                    }
                }
                PATH_RECHARGE_PROGRAM -> DetailAutoPayActivity.createIntent(context = context, isPackAutopayCall = false)
                PATH_CONSUMPTION_DETAIL -> Intent(context, ConsumptionsActivity::class.java)
                PATH_RECHARGE_CARDS -> Intent(context, SavedCardsActivity::class.java)
                PATH_PROMOTION -> {
                    if (paths.size > 1) {
                        // "modal-promocional/abc" opens the modal with id "abc"; without an id
                        // there is nothing to show, so the main screen opens.
                        ModalActivity.createIntent(
                            context = context,
                            idModal = paths[1]
                        )
                    } else {
                        getDefaultDestination(context)
                    }
                }
                // Only two second segments are recognised. A success link with a third segment
                // consults the stored checkout, as in "recarga-cho/success-operation/abc"; without
                // it the plain success screen opens.
                PATH_PAYMENT_CHO -> {
                    if (paths.size > 1) {
                        when (paths[1]) {
                            "fail-operation" -> Intent(context, PPayRechargeErrorActivity::class.java)
                            "success-operation" -> {
                                if (paths.size > 2) {
                                    getCheckOutDestination(context, paths)
                                } else {
                                    PPaySuccessRechargeActivity.createIntent(context = context)
                                }
                            }
                            else -> getDefaultDestination(context)
                        }
                    } else {
                        getDefaultDestination(context)
                    }
                }

                PATH_AUTOPAY -> Intent(context, AutoDebitActivity::class.java)
                // Same deep-link extra as "mi-plan", so both links open the same main-screen
                // section.
                PATH_PRODUCT_SERVICES -> MainActivity.buildIntent(
                    context = context,
                    deepLink = "mi-plan"
                )

                PATH_PERKS -> MainActivity.buildIntent(
                    context = context,
                    deepLink = "beneficios"
                )

                PATH_MY_PLAN -> MainActivity.buildIntent(
                    context = context,
                    deepLink = "mi-plan"
                )

                PATH_COPPER_BILLING -> CopperBillingActivity.createIntent(context)
                // The whole list, first segment included, is passed on, so the helper counts
                // "packs-adicionales" as one of its segments.
                PATH_PACKS_PERKS -> getExtraDestination(context, paths, postLogin)
                PATH_TERMS -> {
                    // The country code is read even when the segment count then leads to the main
                    // screen.
                    val countryCode = postLogin.getCountryCode()
                    if (paths.size == 3) {
                        // "terminos-condiciones/compra/t1" gives flow "compra" and both idTerms
                        // and type "t1"; "terminos-condiciones/t1" gives only idTerms "t1".
                        TermsAndConditionsWhiteActivity.buildIntent(
                            context = context,
                            flow = paths[1],
                            idTerms = paths[2],
                            type = paths[2],
                            country = countryCode
                        )
                    } else if (paths.size == 2) {
                        TermsAndConditionsWhiteActivity.buildIntent(
                            context = context,
                            idTerms = paths[1],
                            country = countryCode
                        )
                    } else {
                        getDefaultDestination(context)
                    }
                }
                // Non-prepago mobile lines get the fixed-price internet packs, prepago lines the
                // standard internet packs, and other services the main screen.
                PATH_PACKS_INTERNET -> {
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let { service ->
                        if (service.market != "prepago") {
                            FixedPriceTelmeLinActivity.createIntent(
                                context = context
                            )
                        } else {
                            TelmeLinActivity.createIntent(
                                context = context
                            )
                        }
                    } ?: getDefaultDestination(context)
                }
                // Only prepago lines have this screen; every other case opens the main screen.
                PATH_MONTHLY_PACKS -> {
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let { service ->
                        if (service.market == "prepago") {
                            ActiveLorlaFenActivity.createIntent(
                                context = context
                            )
                        } else {
                            getDefaultDestination(context)
                        }
                    } ?: getDefaultDestination(context)
                }
                // This branch and the wifi, video and flow pass branches below share one rule: the
                // screen is offered only to non-prepago mobile lines, otherwise the main screen
                // opens.
                PATH_NIGHT_PACKS -> {
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let { service ->
                        if (service.market != "prepago") {
                            FixedPriceNightPacksActivity.createIntent(
                                context = context
                            )
                        } else {
                            getDefaultDestination(context)
                        }
                    } ?: getDefaultDestination(context)
                }
                PATH_WIFI_PASSES -> {
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let { service ->
                        if (service.market != "prepago") {
                            FixedPriceWifiPassActivity.createIntent(
                                context = context
                            )
                        } else {
                            getDefaultDestination(context)
                        }
                    } ?: getDefaultDestination(context)
                }
                PATH_VIDEO_PASSES -> {
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let { service ->
                        if (service.market != "prepago") {
                            FixedPriceVideoPassActivity.createIntent(
                                context = context
                            )
                        } else {
                            getDefaultDestination(context)
                        }
                    } ?: getDefaultDestination(context)
                }
                PATH_FLOW_PASSES -> {
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let { service ->
                        if (service.market != "prepago") {
                            FixedPriceFlowPassActivity.createIntent(
                                context = context
                            )
                        } else {
                            getDefaultDestination(context)
                        }
                    } ?: getDefaultDestination(context)
                }
                PATH_TRANSACTIONAL_FILTERS -> {
                    // The service value itself is unused; the cast only limits the transactional
                    // tab to mobile services.
                    val currentService = postLogin.currentService as? MobileService
                    currentService?.let {
                        MainActivity.buildIntent(
                            context = context,
                            deepLink = "transaccional"
                        )
                    } ?: getDefaultDestination(context)
                }
                PATH_ROAMING -> getRoamingDestination(context, tokenJwt, paths)
                PATH_MPAGO_BILLING -> getMercadopagoPaymentDestination(context, uri, paths)
                PATH_MPAGO_RECHARGE -> getRechargeMercadopagoDestination(context, uri, paths)
                // Failure shows the error screen marked as coming from a deep link; success needs
                // a payment_id; method-selector reads the stored recharge options.
                PATH_PPAY_BILLING -> {
                    if (paths.size > 1) {
                        when (paths[1]) {
                            "fail-operation" -> RedirectPersonalPayErrorActivity.createIntent(
                                context = context,
                                isFromDeepLink = true
                            )
                            "success-operation" -> {
                                val paymentId = uri.getQueryParameter("payment_id")
                                // isNullOrEmpty rejects both a missing parameter and an empty
                                // "payment_id=".
                                if (!paymentId.isNullOrEmpty()) {
                                    RedirectPersonalPayCheckoutActivity.createIntent(
                                        context = context,
                                        paymentId = paymentId
                                    )
                                } else {
                                    getDefaultDestination(context)
                                }
                            }
                            "method-selector" -> getPaymentMethodSelectorDestination(context)
                            else -> getDefaultDestination(context)
                        }
                    } else {
                        getDefaultDestination(context)
                    }
                }
                PATH_WEBVIEW -> {
                    // Everything after the first segment forms the web path, so
                    // "webview/ayuda/faq" gives "ayuda/faq"; the link's query string is not passed
                    // on.
                    if (paths.size >= 2) {
                        val fullPath = paths.drop(1).joinToString("/")
                        GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                            context = context,
                            url = WebViewUrls.buildPathUrl(
                                context = context,
                                path = fullPath
                            )
                        )
                    } else {
                        getDefaultDestination(context)
                    }
                }
                PATH_PASSES -> {
                    // The test reads the last segment, so with exactly two segments it matches
                    // only "pases/packs", where paths[1] and the last segment are both "packs";
                    // that value goes in as both packId and flow.
                    if (paths.last().trim() == "packs" && paths.size == 2) {
                        val currentService = postLogin.currentService as? MobileService
                        val intentCreated = currentService?.let { service ->
                            PacksUtils.buildPurchaseIntent(
                                context = context,
                                market = service.market,
                                packId = paths[1],
                                flow = paths.last().trim()
                            )
                        } ?: getDefaultDestination(context)
                        intentCreated
                    } else {
                        // Every other pases link, "pases" alone included, opens the market's packs
                        // screen.
                        val currentService = postLogin.currentService as? MobileService
                        currentService?.let { service ->
                            getPurchaseDestination(context, service.market)
                        } ?: getDefaultDestination(context)
                    }
                }

                // The chat URL comes from the configuration key, not from the link.
                PATH_CHAT -> GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                    context = context,
                    url = getStringWithParams("CONFIG_URL_CHAT_ENTRY_POINT")
                )
                PATH_RECHARGES -> {
                    // getOrNull keeps a bare "recargas" from failing on index; it lands on the
                    // main screen.
                    when (paths.getOrNull(1)) {
                        PATH_SOS_OPTIONS -> SosOptionsActivity.createIntent(context)
                        PATH_SOS_PACK -> getSosPackDestination(paths, context)
                        else -> getDefaultDestination(context)
                    }
                }
                PATH_WIFI_EXTENDER -> Intent(context,  ExtensorWifiOnboardingActivity::class.java)
                PATH_SURVEY -> {
                    // "encuesta/inicio/abc" opens the main screen with survey intercept "abc" for
                    // screen "inicio"; with fewer than three segments no survey data is attached.
                    if (paths.size > 2) {
                        val pririmexData = PririmexWrapper(
                            surveyInterceptId = paths[2],
                            screen = paths[1]
                        )
                        MainActivity.buildIntent(
                            context = context,
                            customSurvey = pririmexData
                        )
                    } else MainActivity.buildIntent(
                        context = context
                    )
                }
                // The PDF url and title come from query parameters and are passed as read,
                // possibly null.
                PATH_PDF_VIEWER -> getPdfViewerDestination(context, uri)
                PATH_ONBOARDING -> AppOnboardingActivity.createIntent(
                    context = context,
                    country = postLogin.getCountryCode()
                )
                PATH_CLUB_PERSONAL -> getDallaBexDestination(context, paths)
                PATH_MS -> {
                    // "credito" and "roaming" preset the screen's title from string resources; any
                    // other value, or none, uses the overload without a title.
                    if (paths.size > 1) {
                        when (paths[1]) {
                            "credito" -> MyAvailableDetailMobileActivity.newIntent(
                                context,
                                context.getString(StringResourceIds.availableCreditTitle)
                            )
                            "roaming" -> MyAvailableDetailMobileActivity.newIntent(
                                context,
                                context.getString(StringResourceIds.availableRoamingTitle)
                            )
                            else -> MyAvailableDetailMobileActivity.newIntent(context)
                        }
                    } else {
                        MyAvailableDetailMobileActivity.newIntent(context)
                    }
                }
                PATH_SIM_ESIM -> {
                    // Second-segment values are the public SIM_ constants; anything else, or no
                    // second segment, opens the main screen.
                    if (paths.size > 1)
                        when (paths[1]) {
                            SIM_FAIL -> Intent(context, ErrorCheckoutESIMRequestActivity::class.java)
                            SIM_IN_PROGRESS -> Intent(
                                context,
                                CheckoutInProgressSIMRequestActivity::class.java
                            )
                            SIM_SUCCESS -> Intent(context, ValidateESIMActivity::class.java)
                            else -> getDefaultDestination(context)
                        }
                    else getDefaultDestination(context)
                }
                // Unknown segments fall back to the packs destination
                else -> getPacksDefaultDestination(context)
            }
        } else return getDefaultDestination(context)
    }

    /**
     * Shared fallback for pack links and unknown first segments: the market's packs screen for
     * mobile services, otherwise the main screen.
     */
    private suspend fun getPacksDefaultDestination(context: Context): Intent {
        val currentService = postLogin.currentService as? MobileService
        return currentService?.let { service ->
            getPurchaseDestination(context, service.market)
        } ?: getDefaultDestination(context)
    }

    /**
     * Builds the payment method selector from recharge options stored earlier; no repository or no
     * stored options gives the main screen.
     */
    private suspend fun getPaymentMethodSelectorDestination(context: Context): Intent {
        val optionsState = checkoutRepository?.getRechargeOptionsState()
        return optionsState?.let{ options ->
            val totalDue = options.dueAmount.toBigDecimalOrNull() ?: BigDecimal(0)
            val amountPaidOnDue = options.amountToPay.toBigDecimalOrNull() ?: BigDecimal(0)
            // Strict parsing accepts only exactly "true" or "false"; "True" gives null and so
            // false. The value is passed on as hasSavedCards.
            val whitDollarOption = options.whitDollarOption.toBooleanStrictOrNull() ?: false
            // The stored text is read as milliseconds since the epoch.
            val dueDate = java.util.Date(options.expirationDate.toLong())
            PaymentMethodSelectionActivity.createIntent(
                context = context,
                dueAmount = totalDue,
                amountToPay = amountPaidOnDue,
                hasSavedCards = whitDollarOption,
                expirationDate = dueDate
            )
        } ?: getDefaultDestination(context)
    }

    private fun getPdfViewerDestination(context: Context, uri: Uri): Intent =
        PdfViewerActivity.createIntent(
            context = context,
            pdfUrl = uri.getQueryParameter("url"),
            pdfTitle = uri.getQueryParameter("title")
        )

    private fun getRoamingDestination(
        context: Context,
        tokenJwt: String?,
        paths: List<String>
    ): Intent {

        // A second segment picks a native screen; a bare "roaming" opens the roaming web section.
        if (paths.size > 1) {
            return when (paths[1]) {
                // The country code comes from the device's telephony data, not from postLogin.
                ROAMING_NAVIGATION -> RoamingDetailsActivity.createIntent(
                    context = context,
                    countryCode = TelephonyUtils.getCountryCode(context)
                )

                // "roaming/packs" needs a mobile service to supply the market; otherwise the main
                // screen opens.
                ROAMING_PACKS -> {
                    (postLogin.currentService as? MobileService)?.let { mobileService ->
                        RoamingPacksRouter.createIntent(
                            context = context,
                            market = mobileService.market,
                        )
                    } ?: getDefaultDestination(context)
                }

                else -> {
                    getDefaultDestination(context)
                }
            }

        } else {
            return GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                context = context,
                url = WebViewUrls.buildSectionUrl(
                    context = context,
                    section = WebViewSection.ROAMING
                )
            )

        }
    }

    /**
     * "recargas/pack-sos/9" confirms SOS pack "9"; "recargas/pack-sos" opens the pack screen.
     */
    private fun getSosPackDestination(paths: List<String>, context: Context): Intent {
        return if (paths.size > 2) {
            SosPackConfirmActivity.createIntent(context, id = paths[2])
        } else {
            SosPackActivity.createIntent(context)
        }
    }

    // The second path segment tells whether the Mercado Pago bill payment succeeded or failed;
    // on success the preference_id query param identifies the payment
    private fun getMercadopagoPaymentDestination(
        context: Context,
        uri: Uri,
        paths: List<String>
    ): Intent {
        // Guards the paths[1] read below.
        if (paths.size <= 1) return getDefaultDestination(context)

        // Read before the segment check but used only on success.
        val preferenceId = uri.getQueryParameter("preference_id")

        when (paths[1]) {
            "success-operation" -> {

                // A missing preference_id gives the main screen rather than a success screen with
                // no id.
                return preferenceId?.let { preferenceId ->
                    MercadopagoPaymentSuccessActivity.createIntent(context, preferenceId)
                } ?: getDefaultDestination(context)
            }
            "fail-operation" -> return MercadopagoErrorPaymentActivity.createIntent(
                context,
                context.getString(StringResourceIds.mercadopagoPaymentErrorMessage)
            )
        }

        // Any second segment other than the two keywords.
        return getDefaultDestination(context)
    }

    // The second path segment tells whether the Mercado Pago recharge succeeded or failed;
    // external_reference and payment_id come as query params
    private fun getRechargeMercadopagoDestination(
        context: Context,
        uri: Uri,
        paths: List<String>
    ): Intent {
        // Guards the paths[1] read below.
        if (paths.size <= 1) return getDefaultDestination(context)
        val externalReference = uri.getQueryParameter("external_reference")
        val paymentId = uri.getQueryParameter("payment_id")
        // Both query values are passed on even when missing; only the two keywords are recognised.
        when (paths[1]) {
            "success-operation" -> return RechargeMPSuccessActivity.createIntent(
                context,
                externalReference,
                paymentId
            )
            "fail-operation" -> return RechargeMPErrorActivity.createIntent(
                context,
                externalReference,
                2
            )
        }

        // Any second segment other than the two keywords.
        return getDefaultDestination(context)
    }

    /**
     * Whether onboarding was seen is read from the datastore on every call, so once it is marked
     * seen the next link goes straight to the tracking web view.
     */
    private suspend fun getOrderTrackingDestination(context: Context, tokenJwt: String?): Intent =
        if (getOrderTrackingOnboardingSeen(context)) {
            GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                context,
                url = WebViewUrls.buildSectionUrl(context, WebViewSection.ORDER_TRACKING_VIEW)
            )
        } else Intent(context, OrderTrackingOnboardingActivity::class.java)

    // Resolves the deeplink through the Adjust SDK and suspends until the path segments
    // of the resolved url are delivered to the listener.
    private suspend fun awaitDeeplinkPathSegments(context: Context, uri: Uri): List<String> =
        suspendCancellableCoroutine { continuation ->
            val adjustDeeplink = AdjustDeeplink(uri)
            // The coroutine waits only for the listener below; if the caller is cancelled the wait
            // ends, and a later resume on the cancelled continuation is ignored.
            Adjust.processAndResolveDeeplink(
                adjustDeeplink,
                context,
                DeeplinkResolvedListener(continuation)
            )
        }

    // Resumes the waiting coroutine with the path segments of the resolved deeplink
    class DeeplinkResolvedListener(
        private val continuation: CancellableContinuation<List<String>>
    ) : OnDeeplinkResolvedListener {
        override fun onDeeplinkResolved(deeplink: String) {
            // The resolved link arrives as text and is parsed again only to split its path.
            val uri = Uri.parse(deeplink)
            // These segments become the paths list dispatched in getLinkedDestination, so resolved
            // links are routed exactly like direct ones.
            continuation.resume(uri.pathSegments)
        }
    }

    /**
     * Segment texts matched during routing; some are matched only as a first segment, others only
     * as a second. The SIM_ values are public and share their text with the payment success and
     * failure keywords.
     */
    companion object {
        const val SIM_FAIL = "fail-operation"
        const val SIM_IN_PROGRESS = "in-progress"
        const val SIM_SUCCESS = "success-operation"
        /**
         * First segment of pack links, also a second segment under "packs-adicionales".
         */
        private const val PATH_PACKS = "packs"
        private const val PATH_PACKS_INTERNET = "packs-internet"
        private const val PATH_MONTHLY_PACKS = "packs-mensuales"
        private const val PATH_NIGHT_PACKS = "packs-noche"
        private const val PATH_WIFI_PASSES = "wifi-pases"
        private const val PATH_VIDEO_PASSES = "video-pases"
        private const val PATH_FLOW_PASSES = "flow-pases"
        private const val PATH_PACKS_PERKS = "packs-adicionales"
        private const val PATH_PASSES = "pases"
        private const val PATH_TRANSACTIONAL_FILTERS = "transaccional"
        private const val PATH_PERKS = "beneficios"
        private const val PATH_PLANS = "planes"
        private const val PATH_PRODUCT_SERVICES = "productos-servicios"
        private const val PATH_MY_PLAN = "mi-plan"
        private const val PATH_MPAGO_BILLING = "pago-factura-mp"
        private const val PATH_MPAGO_RECHARGE = "recarga-mp"
        private const val PATH_PPAY_BILLING = "pago-factura-personal-pay"
        private const val PATH_WEBVIEW = "webview"
        private const val PATH_ROAMING = "roaming"
        private const val PATH_ONBOARDING = "onboarding"
        private const val PATH_ORDER_TRACKING = "seguimiento-pedidos"
        private const val PATH_ORDER_TRACKING_ONBOARDING = "seguimiento-pedidos-onboarding"
        private const val PATH_SETTINGS = "seguridad"
        private const val PATH_HOME = "inicio"
        /**
         * Matched only as the second segment after "inicio".
         */
        private const val PATH_MY_ACCOUNT = "mi-cuenta"
        private const val PATH_ACCOUNT = "perfil"
        private const val PATH_SIM = "mi-sim"
        private const val PATH_BILLING = "facturacion"
        /**
         * Matched only as the second segment after "facturacion", as is "pagos" below.
         */
        private const val PATH_BILLS = "factura-online"
        private const val PATH_PAYMENTS = "pagos"
        private const val PATH_RECHARGE = "recarga"
        private const val PATH_RECHARGES = "recargas"
        private const val PATH_RECHARGE_CREDIT_CARD = "recarga-tc"
        private const val PATH_PAYMENT_CHO = "recarga-cho"
        private const val PATH_CONSUMPTION_DETAIL = "detalle-consumos"
        private const val PATH_COPPER_BILLING = "copper"
        private const val PATH_RECHARGE_CARDS = "tarjetas-guardadas"
        private const val PATH_RECHARGE_PROGRAM = "recarga-programada"
        private const val PATH_PROMOTION = "modal-promocional"
        private const val PATH_AUTOPAY = "debito-automatico"
        private const val PATH_TERMS = "terminos-condiciones"
        private const val PATH_CHAT = "chat-in-app"
        private const val PATH_RECHARGE_SOS = "recarga-sos"
        /**
         * Matched only as the second segment after "recargas", as is "pack-sos" below.
         */
        private const val PATH_SOS_OPTIONS = "options-sos"
        private const val PATH_SOS_PACK = "pack-sos"
        private const val PATH_WIFI_EXTENDER = "extensor-wifi"
        private const val PATH_PACKS_RECHARGED = "vivi-recargado"
        /**
         * Matched only as the second segment after "inicio".
         */
        private const val PATH_FORCE_UPDATE = "force_update"
        private const val PATH_SERVICE_CONTINUITY = "estado-servicios"
        /**
         * Matched only as the second segment after "estado-servicios".
         */
        private const val PATH_CONTINUITY = "continuidad"
        private const val PATH_SURVEY = "encuesta"
        private const val PATH_TAB_SWITCHER = "switch"
        /**
         * Contains spaces, so it must arrive percent-encoded in the link and matches the decoded
         * segment.
         */
        private const val PATH_ABOUT = "acerca de la app"
        private const val PATH_PDF_VIEWER = "pdf-viewer"
        private const val PATH_MS = "mis-disponibles"
        private const val PATH_CLUB_PERSONAL = "beneficio-club"
        private const val PATH_SIM_ESIM = "esim"
        /**
         * Matched only as the second segment after "roaming".
         */
        private const val ROAMING_NAVIGATION = "countryDetail"
        /**
         * Shares its text with PATH_PACKS but is compared only as the second segment of a roaming
         * link.
         */
        private const val ROAMING_PACKS = "packs"
    }
}
