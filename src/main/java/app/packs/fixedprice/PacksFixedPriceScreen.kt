/*
 * Draws the fixed-price packs screen from a loading, success or error response and sends
 * everything else to two callbacks: loader and error state go to lightBaseActions, while display
 * and tap events go to onPacksFixedPriceScreenActions. On success it puts an optional wallet
 * credit above a padded scrolling column. The column holds an optional best-deal card, one titled
 * group of entry cards per pack type, and an HTML onboarding note. A card tap first reports a
 * tracking action, then dispatches the element's own action through BannerActionHandler with a
 * LinkManager built from postLogin.
 */
package app.packs.fixedprice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.PostLogin
import app.offline.ScreenAction
import app.packs.ui.RtdPackCard
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.HTMLTextComponent
import commons.view.components.PillComponent
import kotlinx.coroutines.launch
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.components.EntryPointCard
import app.recharge.components.CreditComponent

/**
 * The loader calls in the loading and success branches run during composition, so they are sent
 * again on each recomposition of that branch rather than once per state.
 */
@Composable
fun PacksFixedPriceScreen(
    modifier: Modifier = Modifier,
    packsFixedPriceUiState: BasicResponse<PacksFixedPriceUiState>,
    postLogin: PostLogin,
    onPacksFixedPriceScreenActions: (PacksFixedPriceAction) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit
) {
    when (packsFixedPriceUiState) {
        is BasicLoading -> {
            lightBaseActions(ScreenAction.OnShowLoader)
        }
        is BasicSuccessResponse -> {
            // Captured here so the click and effect lambdas below can resolve strings and dispatch
            // links after composition.
            val context = LocalContext.current
            // Bound to this composition, so card-click work launched in it is cancelled when the
            // screen leaves composition.
            val coroutineScope = rememberCoroutineScope()
            val content = packsFixedPriceUiState.body.content
            val wallet = content.wallet
            // the credit above the scrolling content, one under the other
            Column {
            // With no wallet, both the credit component and the credit banner event are skipped.
            if (wallet != null) {
                val walletCreditAmount = wallet.credit.formatted
                CreditComponent(Modifier.padding(horizontal = 12.dp, vertical = 14.dp), creditAmount = walletCreditAmount)
                // Emitted once per credit amount shown, same as the seen event below.
                LaunchedEffect(walletCreditAmount) {
                    onPacksFixedPriceScreenActions(
                        PacksFixedPriceAction.OnCreditBannerShown(
                            context.getString(StringResourceIds.creditBannerMessage),
                            walletCreditAmount
                        )
                    )
                }
            }
            // The caller's modifier is chained after the padding and scroll, so it applies inside
            // them rather than around the whole column.
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, top = 1.dp, bottom = 15.dp)
                    .verticalScroll(rememberScrollState())
                    .then(modifier),
            ) {
                val rtdOffer = content.bestDeal
                // With no best deal, both the card and its seen event are skipped.
                if (rtdOffer != null) {
                    RtdPackCard(
                        modifier = Modifier.padding(top = 16.dp),
                        fixedPriceElement = rtdOffer,
                        onClick = {
                            onPacksFixedPriceScreenActions(PacksFixedPriceAction.OnRtdPackBannerClicked(rtdOffer))
                        }
                    )
                    // Sent in an effect, so the seen event fires once per best deal shown.
                    LaunchedEffect(rtdOffer) {
                        onPacksFixedPriceScreenActions(PacksFixedPriceAction.OnRtdPackBannerSeen(rtdOffer))
                    }
                }
                // Each pack type yields a heading (empty text when its title is null), then its
                // cards and a 7 dp gap. An empty types list leaves only the best-deal card and the
                // note.
                content.types.forEach { packsFixedPrice ->
                    Text(
                        text = packsFixedPrice.title.orEmpty(),
                        modifier = Modifier.padding(top = 14.dp, bottom = 8.dp),
                        color = AppColors.Indigo,
                        style = AppTypography.title.copy(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 28.sp
                        )
                    )
                    // Each element becomes one card. Its pill appears only when the element has a
                    // tag, and the tag icon only when showIcon is true.
                    packsFixedPrice.elements.forEach { element ->
                        EntryPointCard(
                            title = element.title.orEmpty(),
                            subtitle = element.description,
                            pillContent = {
                                element.tag?.let { tag ->
                                    PillComponent(
                                        type = tag.type,
                                        emphasis = tag.emphasis,
                                        text = tag.text,
                                        iconRes = if (tag.showIcon) {
                                            DrawableIds.tagIcon
                                        } else {
                                            null
                                        }
                                    )
                                }
                            },
                            action = {
                                coroutineScope.launch {
                                    // Tracking is sent before the redirect and tagged with the
                                    // group title, which may be null.
                                    onPacksFixedPriceScreenActions(
                                        PacksFixedPriceAction.OnTrackCardClick(
                                            element,
                                            packsFixedPrice.title
                                        )
                                    )

                                    // Type and redirect are both null when the element has no
                                    // action, and dispatchByType decides what happens then. A new
                                    // LinkManager is built on every tap.
                                    BannerActionHandler.dispatchByType(
                                        context = context,
                                        type = element.action?.type,
                                        action = element.action?.redirect,
                                        linkManager = LinkManager(postLogin)
                                    )
                                }
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(7.dp))
                }
                Spacer(modifier = Modifier.height(18.dp))
                // The link callback does not use which link was tapped; it always reports the
                // onboarding element string from resources.
                HTMLTextComponent(
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTypography.body.copy(
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    ),
                    spanStyle = SpanStyle(color = AppColors.brass2),
                    text = stringResource(id = StringResourceIds.onboardingText),
                    onLinkClick = {
                        onPacksFixedPriceScreenActions(
                            PacksFixedPriceAction.OnOnboardingLinkClicked(
                                context.getString(StringResourceIds.onboardingLinkElement)
                            )
                        )
                    }
                )
            }
            }
            // Runs after the success content is emitted, so the loader shown while loading is
            // cleared once content is on screen.
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is BasicErrorResponse -> {
            // The failed response is converted and handed to the host for its generic error
            // handling.
            lightBaseActions(ScreenAction.OnGenericError(packsFixedPriceUiState.toErrorResponse()))
        }
    }
}
