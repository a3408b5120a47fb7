/*
 * Turns a roaming-pack response state into UI and events. RoamingPacksScreen switches on the
 * response type, sending loader, hero, empty and error actions through lightBaseActions. When
 * offers are present it shows the wallet credit if there is one, the pack list and a confirmation
 * dialog. RoamingPacksContent splits offers by payment method, reports the shown lists and passes
 * both lists to addPackSections, which builds a lazy list of a banner, then invoice packs for
 * postpaid markets and credit packs for prepaid markets. Clicks become RoamingPackListEvent values
 * sent to onRoamingPackScreenAction, and dialog visibility and the selected pack are read from
 * RoamingPacksUiState.
 */
package roaming.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.MobileService
import app.offline.ScreenAction
import app.packs.components.EmptyPackCard
import app.packs.components.RoamingPackComponent
import app.recharge.components.CreditComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.telephony.PlanGroups
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import commons.view.components.CardDialog
import commons.view.components.InformativeBanner
import ui.components.TitleText

/**
 * Splits the offers, sends list-shown events and lays out the pack sections; takes
 * isRoamingModalState only to hold back those events while the dialog is open.
 */
@Composable
fun RoamingPacksContent(
    modifier: Modifier = Modifier,
    packs: PacksPrepaid,
    mobileService: MobileService,
    isRoamingModalState: Boolean,
    onRoamingPackScreenAction: (RoamingPackListEvent) -> Unit
) {
    // Offers whose payment method is neither INVOICE nor CREDIT land in neither list, so they are
    // never shown or reported.
    val invoiceRoamingPacks = packs.offers.filter { it.paymentMethod == PaymentMethod.INVOICE }
    val creditPrepaidRoamingPacks = packs.offers.filter { it.paymentMethod == PaymentMethod.CREDIT }
    // Each section title is used both as the caption text and as the section value in events, so
    // the reported section always matches the visible caption.
    val invoicePackSectionPath = stringResource(StringResourceIds.invoicePacksSectionTitle)
    val creditPackSectionPath = stringResource(StringResourceIds.creditPacksSectionTitle)
    val selectedPackToolbarTitle = stringResource(StringResourceIds.selectedPackTitle)
    // Reports the visible pack lists once per mobile service, unless the modal is open
    LaunchedEffect(mobileService) {
        // The effect is keyed only on mobileService, so a later change to the offers or to the
        // modal flag does not rerun it. If the modal is open when a service first appears, nothing
        // is reported until the service changes.
        if (PlanGroups.postpaidPlans.contains(mobileService.market) &&
            invoiceRoamingPacks.isNotEmpty() && !isRoamingModalState
        ) {
            onRoamingPackScreenAction(
                RoamingPackListEvent.OnListOfPacksShown(
                    invoiceRoamingPacks,
                    invoicePackSectionPath
                )
            )
        }
        // This check is independent of the invoice one, so a market listed in both plan groups
        // would send two events, one per section.
        if (PlanGroups.prepaidPlans.contains(mobileService.market) &&
            creditPrepaidRoamingPacks.isNotEmpty() && !isRoamingModalState
        ) onRoamingPackScreenAction(
            RoamingPackListEvent.OnListOfPacksShown(
                creditPrepaidRoamingPacks,
                creditPackSectionPath
            )
        )
    }
    // padding() with no arguments adds no space, so any spacing comes from the modifier the caller
    // passes in.
    LazyColumn(modifier.padding()) {
        addPackSections(
            mobileService = mobileService,
            invoicePacks = invoiceRoamingPacks,
            creditPacks = creditPrepaidRoamingPacks,
            onRoamingPackScreenAction = onRoamingPackScreenAction,
            invoiceSection = invoicePackSectionPath,
            dialogTitle = selectedPackToolbarTitle,
            creditSection = creditPackSectionPath
        )
    }
}

/**
 * Item order is fixed as banner, invoice section, credit section, and each section appears only
 * when its plan-group check passes and its list is non-empty.
 */
fun LazyListScope.addPackSections(
    mobileService: MobileService,
    invoicePacks: List<PackDetailPrepaid>,
    creditPacks: List<PackDetailPrepaid>,
    onRoamingPackScreenAction: (RoamingPackListEvent) -> Unit,
    invoiceSection: String,
    dialogTitle: String,
    creditSection: String
) {
    // The banner is always the first item, even when both pack sections are skipped.
    item {
        addSectionHeader(onRoamingPackScreenAction = onRoamingPackScreenAction)
    }
    // Invoice packs are listed for postpaid plans, credit packs for prepaid plans
    if (PlanGroups.postpaidPlans.contains(mobileService.market) && invoicePacks.isNotEmpty()) {
        item {
            invoiceCaption(invoiceSection)
        }
        // Items are built by index. With three invoice packs, indices 0 to 2 each read
        // invoicePacks[it].
        items(invoicePacks.size) {
            val invoicePack = invoicePacks[it]
            // The click lambda captures the pack and the invoice section title, so the event
            // records which list the tap came from.
            RoamingPackComponent(pack = invoicePack, onClick = {
                onRoamingPackScreenAction(
                    RoamingPackListEvent.OnSelectedPack(
                        pack = invoicePack,
                        dialogTitle = dialogTitle,
                        section = invoiceSection
                    )
                )
            })
        }
    }
    if (PlanGroups.prepaidPlans.contains(mobileService.market) && creditPacks.isNotEmpty()) {
        item {
            creditCaption(creditSection)
        }
        items(creditPacks.size) {
            val creditPack = creditPacks[it]
            // Same as the invoice items, but tagged with the credit section title.
            RoamingPackComponent(pack = creditPack, onClick = {
                onRoamingPackScreenAction(
                    RoamingPackListEvent.OnSelectedPack(
                        pack = creditPack,
                        dialogTitle = dialogTitle,
                        section = creditSection
                    )
                )
            })
        }
    }
}

/**
 * The banner link sends OnBannerClicked and is the only event raised from the header.
 */
@Composable
fun LazyItemScope.addSectionHeader(onRoamingPackScreenAction: (RoamingPackListEvent) -> Unit) {
    val bannerContent = stringResource(StringResourceIds.roamingBannerMessage)
    val icon = DrawableIds.bannerIcon
    InformativeBanner(
        modifier = Modifier.padding(top = 25.dp),
        iconRes = icon,
        description = bannerContent,
        onLinkClick = {
            onRoamingPackScreenAction(RoamingPackListEvent.OnBannerClicked)
        }
    )
}

/**
 * Differs from creditCaption only in its top padding, 21 dp here against 18 dp.
 */
@Composable
fun LazyItemScope.invoiceCaption(caption: String) =
    TitleText(
        modifier = Modifier.padding(top = 21.dp, bottom = 8.dp),
        text = caption,
    )

@Composable
fun LazyItemScope.creditCaption(caption: String) =
    TitleText(
        modifier = Modifier.padding(top = 18.dp, bottom = 8.dp),
        text = caption
    )

/**
 * lightBaseActions is called directly during composition in several branches, so those calls
 * repeat on every recomposition of the branch. Calls wrapped in LaunchedEffect run once per
 * response instead.
 */
@Composable
fun RoamingPacksScreen(
    modifier: Modifier = Modifier,
    roamingPacksState: RoamingPacksUiState,
    mobileService: MobileService,
    lightBaseActions: (ScreenAction) -> Unit,
    onRoamingPackScreenAction: (RoamingPackListEvent) -> Unit
) {
    // The context resolves strings inside click callbacks, where stringResource cannot be used
    // because it is composable.
    val context = LocalContext.current
    when (val roamingPackResponse = roamingPacksState.roamingPackResponse) {
        is LoadingState -> lightBaseActions(ScreenAction.OnShowLoader)
        is SuccessState -> {
            val roamingPacks = roamingPackResponse.data
            // A successful response with no offers is handled like an empty response and shows the
            // empty card instead of the list.
            if (roamingPacks.offers.isNotEmpty()) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With a null wallet no credit amount is shown and the pack list starts at the
                    // top of the column.
                    roamingPacks.wallet?.let {
                        CreditComponent(
                            modifier = Modifier.padding(
                                horizontal = 8.dp,
                                vertical = 14.dp
                            ),
                            creditAmount = it.credit.formatted
                        )
                    }
                    // The caller's modifier goes to the content and to the dialog, not to the
                    // enclosing Column.
                    RoamingPacksContent(
                        modifier
                            .padding(horizontal = 16.dp),
                        roamingPacks,
                        mobileService,
                        roamingPacksState.roamingModalState,
                        onRoamingPackScreenAction
                    )
                    // Visibility comes only from roamingModalState in the UI state. The same flag
                    // suppresses list-shown events in RoamingPacksContent.
                    if (roamingPacksState.roamingModalState) CardDialog(
                        modifier = modifier.padding(horizontal = 16.dp),
                        title = stringResource(StringResourceIds.selectedPackTitle),
                        subtitle = stringResource(StringResourceIds.roamingPackDialogMessage),
                        primaryText = stringResource(StringResourceIds.roamingPackDialogButton),
                        showCloseIcon = true,
                        onDismissRequest = {
                            onRoamingPackScreenAction(
                                RoamingPackListEvent.OnCloseButtonClicked(
                                    dialogTitle = context.getString(StringResourceIds.selectedPackTitle),
                                    element = context.getString(StringResourceIds.closeButtonName)
                                )
                            )
                        },
                        onPrimaryAction = {
                            roamingPacksState.selectedPack?.let {
                                // The continue event is sent only when a pack is selected. With
                                // selectedPack null, the primary button does nothing.
                                onRoamingPackScreenAction(
                                    RoamingPackListEvent.OnContinueDialogButtonClicked(
                                        dialogTitle = context.getString(StringResourceIds.selectedPackTitle),
                                        pack = it
                                    )
                                )
                            }
                        },
                        onSecondaryAction = {
                            onRoamingPackScreenAction(
                                RoamingPackListEvent.OnCancelDialogButtonClicked(
                                    dialogTitle = context.getString(StringResourceIds.selectedPackTitle),
                                    element = context.getString(StringResourceIds.cancelButtonName)
                                )
                            )
                        }
                    )
                }
            } else {
                // Hiding the hero happens only on empty results. The list branch leaves the hero
                // as it is.
                lightBaseActions(ScreenAction.OnHideHero)
                EmptyPackCard(modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp))
                // Keyed on the response, so the event is sent once per new response.
                LaunchedEffect(roamingPackResponse) {
                    onRoamingPackScreenAction(
                        RoamingPackListEvent.OnEmptyCardShown(
                            message = context.getString(StringResourceIds.emptyPacksMessage),
                        )
                    )
                }
            }
            // Runs for both the list and empty outcomes of a success, so the loader is hidden
            // whichever way the offers check goes.
            lightBaseActions(ScreenAction.OnHideLoader)
            // OnEmpty is sent once per response on every success, including one with offers.
            LaunchedEffect(roamingPackResponse) {
                lightBaseActions(ScreenAction.OnEmpty)
            }
        }
        is BusinessErrorResponse,
        is ErrorResponse -> {
            // Business and general errors share this path and pass the whole response object to
            // the generic error action.
            lightBaseActions(ScreenAction.OnGenericError(roamingPackResponse))
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is BasicEmptyResponse -> {
            // Mirrors the empty-offers success branch: hide the hero, show the empty card, hide
            // the loader, then report OnEmpty and the empty-card event once per response.
            lightBaseActions(ScreenAction.OnHideHero)
            EmptyPackCard(modifier = Modifier.padding(vertical = 24.dp))
            lightBaseActions(ScreenAction.OnHideLoader)
            LaunchedEffect(roamingPackResponse) {
                lightBaseActions(ScreenAction.OnEmpty)
            }
            // Keyed on the response like the other empty-card event, so it fires once per
            // response.
            LaunchedEffect(roamingPackResponse) {
                onRoamingPackScreenAction(
                    RoamingPackListEvent.OnEmptyCardShown(
                        message = context.getString(StringResourceIds.emptyPacksMessage),
                    )
                )
            }
        }
    }
}
