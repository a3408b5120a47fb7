/*
 * Renders the plan tab of the current service from a view-model state that moves from loading to
 * either an error or a success body. planScreen starts the fetch on first composition and feeds
 * each state into mobileProductsAndServicesContent, which shows a loader, logs out on error, draws
 * the generic error screen when the success body flags an error, and otherwise builds a column of
 * cards. That column holds either an empty-plan banner or the alsalor status card with an optional
 * promotion banner and the plan card, followed in both cases by one planDetailComponent per
 * detail, any promotions and a terms link. planDetailComponent lays out rows through item, which
 * uses textWithLinkView for descriptions carrying a link. User actions and view analytics leave as
 * ScreenEvent values or plain strings, and the state held here is the remembered state holder, the
 * screen-view flag and each row's tooltip state.
 */
package app.copper.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Item
import ar.com.zalvafen.galnorix.api.model.ItemDetail
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.billing.components.SuperScriptComponent
import app.bottomsheet.BaseColumn
import app.dashboard.products.PlanViewModel
import view.main.components.ActiveMobilePromotionsComponent
import app.model.PostLogin
import app.offline.GenericErrorScreen
import app.res.R
import app.alsalor.screens.PlanBannerComponent as AlsalorStatusCard
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.Style
import commons.view.components.CardGeneric
import commons.view.components.LeadingBanner
import commons.view.components.LoaderComponent
import commons.view.components.PillComponent as Pill
import androidx.compose.material3.Text as PriceText
import commons.view.components.PrimaryButton
import designsystem.ArrowPosition
import commons.view.components.PromotionBanner as promotionBanner
import designsystem.TooltipContent as tooltip
import ui.theme.AppTypography
import ui.theme.AppColors.Brass as BrassLight700
import ui.theme.Moss
import ui.theme.Ocean
import ui.theme.Slate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import icons.IconType
import mapping.clickableWithoutEffect as noRippleClickable

/**
 * Binds PlanViewModel to the stateless content below. The market string is attached to every
 * banner and tooltip message sent to trackMarketMessage, action clicks with an element and message
 * go to trackContentClickWithMessage, and the logout handler and spacing pass through untouched,
 * spacing being read as dp further down.
 */
@Composable
fun planScreen(
    modifier: Modifier = Modifier,
    viewModel: PlanViewModel,
    postLogin: PostLogin,
    onClickAction: (ScreenEvent) -> Unit,
    onLogOut: () -> Unit,
    spacing: Float,
    showPersonalPayBanner: Boolean,
    market: String
) {
    // uiState is captured once and read through .value. Changes to that state object's value
    // trigger recomposition.
    val stateHolder =
        remember { viewModel.getState() }
    // The plan of the current line is loaded once, when the tab first shows it.
    LaunchedEffect(Unit) {
        // Data is requested only while the state is still loading when the effect first runs; if
        // the holder already carries a success or error, re-entering composition shows it again
        // without a new fetch.
        if (stateHolder.value is BasicLoading) {
            // The current service and the customer's country are handed to the view model before
            // the market-wide fetch is issued, and both calls run in this order inside the same
            // effect.
            viewModel.selectServiceForCountry(postLogin.currentService, postLogin.customer.country)
            viewModel.fetchAllData(market)
        }
    }
    // This is remembered once, so it keeps reading the state object the view model held on first
    // composition.
    val screenVisible = stateHolder.value is BasicSuccessResponse
    // remember keeps the flag across recompositions only; if planScreen leaves composition and
    // returns, the flag starts false again and one more screen view can be sent.
    val screenTracked =
        remember { mutableStateOf(false) }

    // The lambdas below either add the market, forward to the view model or pass the caller's
    // handlers through, so the content function never touches PlanViewModel itself.
    mobileProductsAndServicesContent(
        state = stateHolder.value,
        postLogin = postLogin,
        onBannerMessage = { banner ->
            viewModel.trackMarketMessage(banner, market)
        },
        onMessage = { element, message ->
            viewModel.trackContentClickWithMessage(element, message)
        },
        onLogOut = onLogOut,
        spacing = spacing,
        modifier = modifier,
        showPersonalPayBanner = showPersonalPayBanner,
        trackScreen = { screenAnalytics ->
            LaunchedEffect(screenVisible) {
                // LaunchedEffect restarts whenever screenVisible changes. This flag makes sure the
                // screen-view analytics go out at most once for as long as this composition keeps
                // the remembered state.
                if (!screenTracked.value) {
                    // Whichever event reaches this point first is the only one sent: once the
                    // success content has reported NoOpNavigation, a later error-screen event in
                    // the same composition is dropped, and the reverse holds if an error screen
                    // reports first.
                    viewModel.onAnalyticsEvent(screenAnalytics)
                    screenTracked.value = true
                }
            }
        },
        onClickAction = onClickAction,
        onTooltipClick = { toolTipMessage ->
            viewModel.trackMarketMessage(toolTipMessage, market)
        },
    )
}

/**
 * Draws one BasicResponse with no state of its own. Clicks and views go back as ScreenEvent values
 * through onClickAction, as plain strings through onBannerMessage, onMessage and onTooltipClick,
 * or as a call to onLogOut, so the caller decides what each one does.
 */
@Composable
@Suppress("kotlin:S107", "kotlin:S3776")
fun mobileProductsAndServicesContent(
    state: BasicResponse<MobileProductAndServicesUiState>,
    postLogin: PostLogin,
    onBannerMessage: (String) -> Unit,
    onMessage: (String, String) -> Unit,
    onLogOut: () -> Unit,
    spacing: Float,
    modifier: Modifier = Modifier,
    showPersonalPayBanner: Boolean,
    trackScreen: @Composable (ScreenNavigationEvent) -> Unit,
    onClickAction: (ScreenEvent) -> Unit,
    onTooltipClick: ((String) -> Unit)? = null,
) {
    // The context is read here so that click lambdas and effects, which run outside composition,
    // can still load strings with getString, since stringResource may only be called while
    // composing.
    val context = LocalContext.current

    // An error response triggers onLogOut once, and nothing is drawn for this state.
    when (state) {
        is BasicErrorResponse -> LaunchedEffect(Unit) { onLogOut() }

        is BasicLoading -> {
            // If a BasicLoading has loading set to false, it renders nothing.
            if (state.isLoading) LoaderComponent()
        }

        is BasicSuccessResponse -> {
            // A success body with its error flag set is shown as the generic error screen, not as
            // content.
            if (!state.body.error) {
                // This is called from the composition body, so the event is sent again on every
                // recomposition of this branch.
                onClickAction(ScreenEvent.OnShowMyPlanSurvey("detalle del plan"))
                // The success path reports NoOpNavigation, which spends planScreen's once-only
                // screen-view guard for as long as that composition keeps it.
                trackScreen(ScreenNavigationEvent.NoOpNavigation)
                // spacing arrives as a raw float and becomes the column's bottom inset in dp; for
                // example, 56f reserves 56.dp below the content.
                BaseColumn(modifier = modifier, bottom = spacing.dp) {
                    val content = state.body.content

                    // For an empty plan, the empty banner appears only when alsalor has no
                    // banner of its own. Either way, the alsalor card and plan card are skipped.
                    if (content.planStatus.showEmptyState) {
                        if (content.planStatus.banner == null) {
                            // The click event pairs the banner's title with the plan's own title,
                            // so the handler can tell which plan was shown as empty when the
                            // banner was tapped.
                            LeadingBanner(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                idIcon = R.drawable.ic_plan_empty,
                                title = stringResource(id = R.string.plan_empty_banner_title),
                                description = stringResource(id = R.string.plan_empty_banner_description),
                                iconType = IconType.GENERIC,
                                action = {
                                    onClickAction(
                                        ScreenEvent.OnLeadingBannerClick(
                                            context.getString(R.string.plan_empty_banner_title),
                                            state.body.content.plan.title
                                        )
                                    )
                                }
                            )
                            // Keyed on showEmptyState, which is always true here, so the banner
                            // view is tracked once while this banner stays in composition.
                            LaunchedEffect(content.planStatus.showEmptyState) {
                                onClickAction(
                                    ScreenEvent.OnTrackBenefitsBannerView(
                                        context.getString(R.string.plan_empty_banner_title),
                                        context.getString(R.string.plan_empty_banner_description)
                                    )
                                )
                            }
                        }
                    } else {
                        // The status card receives the whole planStatus and postLogin; its
                        // description clicks reach onBannerMessage and its action clicks reach
                        // onMessage, which planScreen routes to trackMarketMessage and
                        // trackContentClickWithMessage.
                        AlsalorStatusCard(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp),
                            postLogin = postLogin,
                            status = content.planStatus,
                            onDescriptionClick = { message -> onBannerMessage(message) },
                            onActionClick = { element, message -> onMessage(element, message) }
                        )

                        // Unlike the empty banner, this view event is sent from the composition
                        // body, so it repeats on each recomposition.
                        if (showPersonalPayBanner) {
                            onClickAction(
                                ScreenEvent.OnTrackBenefitsBannerView(
                                    stringResource(id = R.string.personal_pay_banner_name),
                                    stringResource(id = R.string.personal_pay_banner_title)
                                )
                            )
                            // A click sends two events in a fixed order: first the interaction
                            // with banner name, title and button text, then OnGoToFlowLinkClick,
                            // so the interaction is handed over before the navigation event.
                            promotionBanner(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 16.dp),
                                icon = R.drawable.ic_personal_pay,
                                title = stringResource(id = R.string.personal_pay_banner_title),
                                description = stringResource(id = R.string.personal_pay_banner_description),
                                actionText = stringResource(id = R.string.personal_pay_banner_button),
                                style = Style.PERSONAL_PAY,
                                onClick = {
                                    onClickAction(
                                        ScreenEvent.OnTrackBenefitsBannerInteraction(
                                            context.getString(R.string.personal_pay_banner_name),
                                            context.getString(R.string.personal_pay_banner_title),
                                            context.getString(R.string.personal_pay_banner_button)
                                        )
                                    )
                                    onClickAction(ScreenEvent.OnGoToFlowLinkClick)
                                }
                            )
                        }

                        // This is always true inside this else branch. It keeps planComponent out
                        // of the empty-plan case.
                        if (!content.planStatus.showEmptyState) {
                            // canUpsell is true only for PHYSICAL_PERSON customers; for any other
                            // client type planComponent hides the upgrade button whatever
                            // showAlsalorButton says.
                            planComponent(
                                plan = content.plan,
                                status = content.planStatus,
                                canUpsell = postLogin.customer.type == ClientType.PHYSICAL_PERSON,
                                onEvent = onClickAction
                            )
                        }
                    }

                    // Details and terms are drawn for empty and non-empty plans alike.
                    content.plan.details.forEachIndexed { _, detail ->
                        planDetailComponent(
                            detail = detail,
                            onEvent = { onClickAction(it) },
                            onTooltipClick = { toolTipMessage -> onTooltipClick?.invoke(toolTipMessage) }
                        )
                    }

                    // An empty promotions list skips the section entirely instead of drawing an
                    // empty component.
                    if (content.plan.promotions.isNotEmpty()) {
                        ActiveMobilePromotionsComponent(content.plan.promotions, onClickAction)
                    }

                    // termsAction is read during composition, so the click below uses the redirect
                    // and type of the plan that was shown at that time.
                    val termsAction = content.plan.termsAction
                    Text(
                        text = AnnotatedString(
                            stringResource(id = R.string.plan_terms_and_conditions),
                            SpanStyle(color = Ocean, textDecoration = TextDecoration.Underline)
                        ),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .clickable {
                                // The redirect and its type are passed on exactly as the plan
                                // provides them; resolving them is left to the handler of the
                                // event.
                                onClickAction(
                                    ScreenEvent.OnGoToTermsAndConditions(termsAction.redirect, termsAction.type)
                                )
                            },
                        style = TextStyle(textAlign = TextAlign.Center)
                    )

                    // The bottom padding on an empty spacer reserves 40dp at the end of the
                    // column.
                    Spacer(modifier = Modifier.padding(bottom = 40.dp))
                }
            } else {
                // Each reported error screen goes through trackScreen. Its once-only guard applies
                // here as well.
                GenericErrorScreen(secondaryAction = { screenName, message ->
                    trackScreen(ScreenNavigationEvent.OnTrackErrorScreen(screenName, message))
                })
            }
        }
    }
}

/**
 * Plan card with a header holding the title, an optional subtitle and a full-width divider, then a
 * price block and an optional upgrade button. Prices arrive already formatted from the model; the
 * only logic here is which of them appear and the list-versus-final text comparison.
 */
@Composable
@Suppress("kotlin:S3776")
fun planComponent(
    modifier: Modifier = Modifier,
    plan: Plan,
    status: AlsalorStatus,
    canUpsell: Boolean,
    onEvent: (ScreenEvent) -> Unit,
) {
    CardGeneric(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        header = {
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = plan.title, modifier = Modifier.padding(horizontal = 16.dp),
                    style = AppTypography.title.copy(fontSize = 18.sp)
                )

                // A null additionalTitle drops this row, so the divider follows the title directly
                // with the column's 8dp spacing between them.
                plan.additionalTitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .padding(horizontal = 16.dp),
                        style = AppTypography.body.copy(color = Slate, fontWeight = FontWeight.Bold)
                    )
                }
                // Without padding this divider spans the full card width, unlike the inset
                // dividers between detail rows.
                HorizontalDivider()
            }
        },
        content = {
            Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
                Column(modifier = Modifier.padding(bottom = 8.dp)) {
                    // The struck-through list price shows only when its text differs from the
                    // final price's formatted text. For example, a list price 1000 against a final
                    // price formatted 800 shows both, equal texts hide the list price, and a
                    // missing finalPrice makes the right side null, so the list price still shows,
                    // struck through, on its own.
                    plan.listPrice?.let { listPrice ->
                        if (listPrice != plan.finalPrice?.formatted) {
                            // plan_list_price receives listPrice as its format argument, so the
                            // surrounding wording comes from resources.
                            PriceText(
                                modifier = Modifier.padding(bottom = 8.dp),
                                text = stringResource(R.string.plan_list_price, listPrice),
                                textDecoration = TextDecoration.LineThrough
                            )
                        }
                    }

                    // A null finalPrice removes this whole row, taking the superscript amount and
                    // any price pill with it.
                    plan.finalPrice?.let { finalPrice ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // SuperScriptComponent gets the whole finalPrice object and two sizes,
                            // 28sp for the integer part and 16sp for the decimals, on a 36sp line
                            // height from the headline style.
                            SuperScriptComponent(
                                style = AppTypography.headline.copy(lineHeight = 36.sp),
                                integerFontSize = 28.sp,
                                decimalFontSize = 16.sp,
                                dueAmount = finalPrice,
                            )

                            // The price pill sits in the final-price row, so it can only appear
                            // when finalPrice is present.
                            plan.priceTag?.let {
                                Pill(
                                    modifier = Modifier.padding(start = 6.dp),
                                    type = it.type,
                                    emphasis = it.emphasis,
                                    text = it.text
                                )
                            }
                        }
                    }

                    // This line depends only on listPriceWithoutTaxes, so it can appear even when
                    // both other prices are null.
                    plan.listPriceWithoutTaxes?.let { listPriceWithoutTaxes ->
                        PriceText(
                            modifier = Modifier.padding(vertical = 8.dp),
                            text = stringResource(R.string.plan_list_price_without_taxes, listPriceWithoutTaxes)
                        )
                    }
                }
                // The button shows only when both conditions hold. isAvailableToAlsalor decides
                // only whether it is enabled, not whether it appears.
                if (status.showAlsalorButton && canUpsell) {
                    // The label is read once and reused in the click event, so the event carries
                    // the same text the button shows.
                    val alsalorText = stringResource(id = R.string.plan_alsalor_button)
                    // The button has a fixed 40dp height while its width wraps the label.
                    PrimaryButton(
                        modifier = Modifier
                            .padding(start = 4.dp, top = 8.dp, bottom = 12.dp)
                            .height(40.dp)
                            .wrapContentWidth(),
                        text = alsalorText,
                        enabled = status.isAvailableToAlsalor,
                        onClick = { onEvent(ScreenEvent.OnAlsalorClick(alsalorText, plan)) }
                    )
                    // This is sent from composition whenever the button is shown, so it repeats on
                    // each recomposition.
                    onEvent(ScreenEvent.OnTrackPlanUpgradeAlsalorView(plan))
                }
            }
        }
    )
}

/**
 * One card per ItemDetail: the title, a divider, then one row per item through item. The tooltip
 * lambda passed to item is never null, so a null onTooltipClick here only silences the callback
 * while tooltips still open.
 */
@Composable
@Suppress("kotlin:S3776")
fun planDetailComponent(
    modifier: Modifier = Modifier,
    detail: ItemDetail,
    onEvent: (ScreenEvent) -> Unit,
    onTooltipClick: ((String) -> Unit)? = null,
) {
    CardGeneric(
        modifier = modifier.padding(16.dp),
        content = {
            Column(modifier = Modifier.padding(vertical = 16.dp)) {
                Text(
                    text = detail.title,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = AppTypography.title.copy(fontSize = 18.sp)
                )
                HorizontalDivider(modifier = Modifier.padding(top = 12.dp, bottom = 8.dp))

                // With one item, index 0 equals lastIndex 0, so no divider follows it; with three
                // items, dividers follow indexes 0 and 1 only.
                detail.items.forEachIndexed { index, detailItem ->
                    item(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        item = detailItem,
                        onDescriptionLinkClick = { onEvent(it) },
                        onTooltipClick = { toolTipMessage -> onTooltipClick?.invoke(toolTipMessage) }
                    )

                    // Dividers go only between items, never after the last one. An empty list
                    // draws none.
                    if (index != detail.items.lastIndex) {
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                    }
                }
            }
        }
    )
}

/**
 * A row holding the title with an optional info tooltip, an optional description that may carry a
 * link, and the value at the end. The value colour marks which kind of row it is: BrassLight700
 * when there is no description and Moss when there is one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun item(
    modifier: Modifier = Modifier,
    item: Item,
    onDescriptionLinkClick: (ScreenEvent) -> Unit,
    onTooltipClick: ((String) -> Unit)? = null,
) {
    // Each item creates its own MutatorMutex on every composition, so tooltips in different rows
    // do not share one.
    val tooltipState = rememberTooltipState(isPersistent = false, mutatorMutex = MutatorMutex())

    // The weighted inner row takes all the width left over after the value text, which pushes the
    // value to the end of the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {

            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {

                Row {
                    // The title is kept to one line and ends in an ellipsis when it does not fit.
                    Text(
                        text = item.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.body
                    )

                    // The tooltip opens only through tooltipState.show() from the icon click
                    // below; being non-persistent, it closes on its own, and its close callback
                    // does nothing.
                    item.infoToolTip?.let { infoToolTip ->
                        TooltipBox(
                            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                            tooltip = {
                                tooltip(
                                    text = infoToolTip.text,
                                    arrowPosition = ArrowPosition.Horizontal(Arrangement.Center),
                                    onCloseClick = {}
                                )
                            },
                            state = tooltipState
                        ) {
                            // contentDescription is null, so accessibility services skip the icon
                            // as decorative.
                            Image(
                                painter = painterResource(id = R.drawable.ic_info),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .noRippleClickable {
                                        // The tooltip callback runs before the tooltip is shown.
                                        onTooltipClick?.invoke(infoToolTip.text)
                                        // Shows the tooltip anchored to this icon
                                        CoroutineScope(Dispatchers.Default).launch { tooltipState.show() }
                                    },
                                colorFilter = ColorFilter.tint(Ocean)
                            )
                        }
                    }
                }

                // When clickableText is present the description goes through textWithLinkView, and
                // a tap sends the link text with description.action; otherwise the elvis branch
                // draws plain 12sp text in Moss with no click handling. A null description removes
                // both and leaves the value in BrassLight700.
                item.description?.let { description ->
                    description.clickableText?.let { clickableText ->
                        textWithLinkView(
                            modifier = modifier.padding(top = 8.dp, end = 16.dp),
                            text = description.text,
                            colorState = Moss,
                            linkedText = clickableText,
                            onLinkClick = {
                                onDescriptionLinkClick(
                                    ScreenEvent.OnGoToRoamingDesriptionLinkClick(
                                        clickableText,
                                        description.action
                                    )
                                )
                            }
                        )
                    } ?: Text(
                        text = description.text,
                        modifier = modifier.padding(top = 8.dp, end = 16.dp),
                        color = Moss,
                        style = AppTypography.body.copy(fontSize = 12.sp, lineHeight = 16.sp)
                    )
                }
            }
        }

        // The value sits outside the weighted row, so it keeps its full measured width.
        Text(
            text = item.value,
            color = if (item.description == null) BrassLight700 else Moss,
            style = AppTypography.value
        )
    }
}

/**
 * Styles the first match of linkedText as an underlined link in Ocean, while the rest of the text
 * takes colorState from the ClickableText style.
 */
@Composable
fun textWithLinkView(
    modifier: Modifier = Modifier,
    text: String,
    colorState: Color,
    linkedText: String,
    onLinkClick: () -> Unit
) {
    val annotatedText = buildAnnotatedString {
        // Only the first occurrence of linkedText is styled. If it is absent, the whole text is
        // shown plain, but the click handler below still fires.
        val index = text.indexOf(linkedText)
        // An empty linkedText matches at index 0, so nothing is underlined and the whole text
        // follows an empty prefix and an empty styled part.
        if (index != -1) {
            // This prefix is empty when the link starts the text.
            append(text.substring(0, index))
            withStyle(SpanStyle(color = Ocean, textDecoration = TextDecoration.Underline)) {
                append(linkedText)
            }
            // This slice starts just past the linked part. For example, with text "see more here"
            // and linkedText "more", index is 4, so the slice starts at 8 and appends " here".
            append(text.substring(index + linkedText.length))
        } else {
            append(text)
        }
    }

    // The click offset is ignored, so a tap anywhere in the text calls onLinkClick, not only on
    // the underlined part.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = TextStyle(color = colorState, textAlign = TextAlign.Start),
        onClick = { _ ->
            onLinkClick()
        }
    )
}
