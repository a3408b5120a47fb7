/*
 * Renders the home products and services tab from the view model's BasicResponse state.
 * HomeProductsAndServicesScreen reads that state and passes down a composable analytics callback
 * that sends events to the view model from inside a LaunchedEffect. HomeProductsAndServicesContent
 * branches on the response. Error calls onReload, loading shows a spinner, and a success either
 * shows an error screen or a column with an optional sales banner, the products card, promotions,
 * an OTT banner and a packs card. HomeProductsComponent draws the families inside one card. Every
 * user action and tracking event leaves through onMyServicesClick as a ScreenEvent.
 */
package app.copper.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.FamilyType
import ar.com.zalvafen.galnorix.api.model.HomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeSmartHomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeTelephoneFamilyDetail
import ar.com.zalvafen.galnorix.api.model.PackType
import ar.com.zalvafen.galnorix.view.model.BasicPromotion
import com.zendalix.mobile.commons.api.model.ServiceType
import com.zendalix.mobile.commons.api.model.Style
import app.res.R
import app.styles.PillStyles
import commons.view.components.BadgeType
import app.model.AlertBannerModel
import app.model.AlertStyle
import commons.view.components.AlertBanner
import commons.view.components.CardGeneric
import commons.view.components.GenericCardFooter
import commons.view.components.PillComponent as Pill
import commons.view.components.Loader as CircularLoader
import commons.view.components.PromotionBanner as imageBannerFromUrl
import commons.view.components.GenericPillComponent
import app.bottomsheet.BaseColumn
import app.offline.GenericErrorScreen
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ui.theme.AppColors
import view.main.components.ActiveHomePromotionsComponent
import view.main.components.SmartHomeServiceContainer
import view.main.components.TelephoneServicesContainer
import view.main.components.ServicesContainer as HomeServiceContainer
import app.dashboard.products.HomeProductsAndServicesViewModel

@Composable
fun HomeProductsAndServicesScreen(
    modifier: Modifier = Modifier,
    viewModel: HomeProductsAndServicesViewModel,
    onLogOut: () -> Unit,
    margin: Float,
    onMyServicesClick: (ScreenEvent) -> Unit,
    serviceType: ServiceType,
    showSaleOfServices: Boolean
) {
    // The state holder is remembered once for this composable instance, and reading state.value
    // below makes this composable recompose on each new response.
    val state = remember { viewModel.state }
    // True only for a BasicSuccessResponse. It keys the LaunchedEffect below, so the effect
    // restarts each time the state moves into or out of success.
    val trackScreenTrigger = state.value is BasicSuccessResponse
    // Remembered across recompositions and read before each analytics event is sent.
    val isScreenTracked = remember { mutableStateOf(false) }

    // onReload receives onLogOut, so an error response ends in the logout callback.
    HomeProductsAndServicesContent(
        state = state.value,
        serviceType = serviceType,
        onReload = onLogOut,
        margin = margin,
        modifier = modifier,
        showSaleOfServices = showSaleOfServices,
        onMyServicesClick = onMyServicesClick,
        onNavigationFlowPersonalPay = { screenAnalytics ->
            LaunchedEffect(trackScreenTrigger) {
                // The event is sent only when the effect starts, which happens when the calling
                // composable enters composition or trackScreenTrigger changes, and only while
                // isScreenTracked is false.
                if (!isScreenTracked.value) {
                    viewModel.onAnalyticsEvent(screenAnalytics)
                }
            }
        }
    )
}

@Composable
private fun HomeProductsAndServicesContent(
    state: BasicResponse<HomeProductAndServicesUiState>,
    serviceType: ServiceType,
    onReload: () -> Unit,
    margin: Float,
    modifier: Modifier = Modifier,
    showSaleOfServices: Boolean,
    onMyServicesClick: (ScreenEvent) -> Unit,
    onNavigationFlowPersonalPay: @Composable (ScreenNavigationEvent) -> Unit
) {
    // Captured here because the onClick lambdas below are not composable and must use getString
    // instead of stringResource.
    val context = LocalContext.current
    // BasicErrorResponse calls onReload directly during composition, so it runs again on every
    // recomposition while the state stays an error. BasicLoading draws the loader only when
    // isLoading is true.
    when (state) {
        is BasicErrorResponse -> onReload()
        is BasicLoading -> if (state.isLoading) CircularLoader()
        is BasicSuccessResponse -> {
            // The body carries its own error flag, so a success wrapper can still show the error
            // screen.
            if (!state.body.error) {
                // Goes through the LaunchedEffect set up in HomeProductsAndServicesScreen, so it
                // reaches viewModel.onAnalyticsEvent when the effect starts rather than on each
                // recomposition.
                onNavigationFlowPersonalPay(ScreenNavigationEvent.NoOpNavigation)
                // Called directly in composition, so this survey event is emitted again on every
                // recomposition of the success branch.
                onMyServicesClick(ScreenEvent.OnShowMyPlanSurvey("servicios contratados"))
                BaseColumn(modifier, margin.dp) {
                    // showSaleOfServices gates both the view-tracking event and the banner itself,
                    // so the two always appear together.
                    if (showSaleOfServices) {
                        onMyServicesClick(ScreenEvent.OnTrackBenefitsBannerView(stringResource(R.string.stb_gtm_home_tab_personalPay_card_serviceTitleTag), stringResource(R.string.stb_gtm_home_tab_personalPay_card_discountTag)))
                        // The click handler first sends the interaction event with the title,
                        // discount and policies labels, and then sends the navigation event.
                        imageBannerFromUrl(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp),
                            icon = R.drawable.img_wallet_galaxy,
                            actionText = stringResource(R.string.stb_gtm_home_tab_personalPay_card_discountTag),
                            title = stringResource(R.string.stb_gtm_home_tab_personalPay_card_serviceDescriptionTag),
                            description = stringResource(R.string.stb_gtm_home_tab_personalPay_card_policies),
                            style = Style.PERSONAL_PAY,
                            onClick = {
                                onMyServicesClick(ScreenEvent.OnTrackBenefitsBannerInteraction(context.getString(R.string.stb_gtm_home_tab_personalPay_card_serviceTitleTag), context.getString(R.string.stb_gtm_home_tab_personalPay_card_discountTag),  context.getString(R.string.stb_gtm_home_tab_personalPay_card_policies)))
                                onMyServicesClick(ScreenEvent.OnGoToFlowLinkClick)
                            },
                        )
                    }
                    // hasFrozenPrice is passed as the flag that shows the historical payment notice.
                    // Content with a frozen-price product therefore always gets that notice.
                    HomeProductsComponent(
                        state.body.content,
                        state.body.content.hasFrozenPrice,
                        onMyServicesClick,
                        serviceType
                    )
                    // Copies each API promotion field one to one into the BasicPromotion view
                    // model. An empty list still reaches ActiveHomePromotionsComponent.
                    val promotionsActive = state.body.content.homeProducts.promotions.map {
                        BasicPromotion(
                            name = it.name,
                            description = it.description,
                            timeline = it.timeline,
                            duration = it.duration,
                            dateApplied = it.dateApplied,
                            dateEndApplied = it.dateEndApplied
                        )
                    }
                    ActiveHomePromotionsComponent(promotionsActive, onMyServicesClick)

                    val packs = state.body.content.homeProducts.packs
                    // One matching pack is enough. For example, packs of types [X, OTT_SWITCHABLE]
                    // show a single banner, and packs without that type show none.
                    if ( packs.any { it.type == PackType.OTT_SWITCHABLE }) {
                        AlertBanner(
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
                            alertModel = AlertBannerModel(
                                description = stringResource(R.string.stb_gtm_home_tab_ahora_card_descripcionTag),
                                styleType = AlertStyle.INFORMATIVE
                            ),
                            onClick = {
                                onMyServicesClick(ScreenEvent.OnTrackOTTBannerInteraction(context.getString(R.string.stb_gtm_home_tab_ahora_card_descripcionTag)))
                                onMyServicesClick(ScreenEvent.OnGoToFlowLinkClick)
                            }
                        )
                        // Keyed on Unit, so it runs once each time the banner enters composition.
                        // It sends the same OnTrackOTTBannerInteraction event type that the click
                        // handler sends.
                        LaunchedEffect(Unit) {
                            val bannerLabel = context.getString(R.string.stb_gtm_home_tab_ahora_card_descripcionTag)
                            onMyServicesClick(ScreenEvent.OnTrackOTTBannerInteraction(bannerLabel))
                        }
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The packs card is left out when the list is empty, leaving an empty
                        // full-width column.
                        if (state.body.content.homeProducts.packs.isNotEmpty()) {
                            PacksAndSubscriptionsCard(
                                packs = state.body.content.homeProducts.packs
                            )
                        }
                    }
                }
            } else {
                // The screen name and message from the secondary action are forwarded as
                // OnTrackErrorScreen through the same LaunchedEffect analytics path.
                GenericErrorScreen(
                    secondaryAction = { screenName, message ->
                        onNavigationFlowPersonalPay(
                            ScreenNavigationEvent.OnTrackErrorScreen(screenName, message)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Draws one card listing every home family ordered by FamilyPendingComparator. A divider separates
 * neighbouring families, a pending pill can follow the last family, and an optional historical
 * payment notice closes the card.
 */
@Composable
internal fun HomeProductsComponent(
    content: HomeContentUiState,
    showFayHistoricalPaymentNotice: Boolean,
    onFooterClick: (ScreenEvent) -> Unit,
    serviceType: ServiceType
) {
    // Used for both the horizontal and the vertical card padding.
    val margin = 16.dp

    CardGeneric(
        modifier = Modifier.padding(horizontal = margin, vertical = margin),
        footer = {
            if (!content.onlySmarthome && serviceType != ServiceType.FWA) {
                // The footer appears only when the content is not smart-home-only and the service
                // type is not FWA. The same label string is the visible text and the tracking
                // payload.
                val trackLabel = stringResource(R.string.home_services_footer_label)
                GenericCardFooter(
                    text = trackLabel,
                    color = AppColors.Saffron
                ) { onFooterClick(ScreenEvent.OnServiceStatusClick(trackLabel)) }
            }
        },
        content = {
            content.homeProducts.family.sortedWith(FamilyPendingComparator()).apply {
                // The index refers to the sorted copy, but the sorted copy has the same size as
                // the original list, so comparing it with lastIndex still finds the last drawn
                // family.
                forEachIndexed { index, familyDetail ->
                    when (familyDetail.familyType) {
                        // TELEPHONE entries must be HomeTelephoneFamilyDetail, because the hard
                        // cast throws otherwise. The other branches use as? and draw nothing for a
                        // mismatched type, although the else branch still adds its padded Column.
                        FamilyType.TELEPHONE -> (familyDetail as HomeTelephoneFamilyDetail).let { detail ->
                            TelephoneServicesContainer(
                                modifier = Modifier,
                                type = detail.familyType,
                                title = detail.familyName,
                                products = detail.products,
                                highlighted = detail.pending
                            )
                        }

                        FamilyType.SMARTHOME -> (familyDetail as? HomeSmartHomeFamilyDetail)?.let { detail ->
                            SmartHomeServiceContainer(
                                detail = detail
                            )
                        }

                        else -> Column(
                            modifier = Modifier.padding(vertical = 12.dp)
                        ) {
                            (familyDetail as? HomeFamilyDetail)?.let { detail ->
                                HomeServiceContainer(
                                    modifier = Modifier.padding(top = 6.dp),
                                    type = detail.familyType,
                                    title = detail.familyName,
                                    products = detail.products,
                                    highlighted = detail.pending
                                )
                            }
                        }
                    }
                    // For example, with three families the check matches only at index 2. The pill
                    // appears there only when pillStatus is exactly "pending_products", and a null
                    // status shows nothing.
                    if (index == content.homeProducts.family.lastIndex) {
                        content.homeProducts.pillStatus?.let { paymentCaption ->
                            if (paymentCaption == "pending_products") {
                                Pill(
                                    modifier = Modifier
                                        .padding(start = 16.dp, bottom = 16.dp),
                                    type = PillStyles.of(paymentCaption).priceTagType,
                                    emphasis = PillStyles.of(paymentCaption).emphasis,
                                    text = stringResource(R.string.home_pending_products_pill),
                                    iconRes = PillStyles.of(paymentCaption).icon
                                )
                            }
                        }
                    }
                    // With three families, dividers follow indices 0 and 1 but not 2. With a
                    // single family, no divider is drawn.
                    if (content.homeProducts.family.size > 1 && index != content.homeProducts.family.lastIndex) {
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                    }
                }
            }
            if (showFayHistoricalPaymentNotice) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                ) {
                    // The notice is styled with the PROMOTIONAL_DISCOUNT badge type and shows only
                    // a title.
                    GenericPillComponent(
                        title = stringResource(R.string.home_historical_payment_notice),
                        style = BadgeType.PROMOTIONAL_DISCOUNT
                    )
                }
            }
        }
    )
}
