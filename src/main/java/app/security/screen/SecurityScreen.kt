/*
 * Renders the security operations screen from a SecurityUiState and turns what it shows into
 * SecurityScreenAction and ScreenAction callbacks, keeping no state of its own. SecurityScreen
 * picks one of four branches: a callback result, loading, a whole-screen error, or the content
 * list. buildLazyColumnContent fills the list with the unverified-device banner and the two pills,
 * then either the pending section or the historical section, depending on which pill is selected.
 * An empty section shows a card through PendingHeaderItem or HistoryHeaderItem, and each operation
 * row goes through ItemList to SecurityStatusOperationCard.
 */
package app.security.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.OperationState
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.security.screen.SecurityScreenAction.OnCallbackTransactionAction
import app.security.screen.SecurityScreenAction.OnError
import app.security.screen.SecurityScreenAction.OnListOfHistoryImpressed
import app.security.screen.SecurityScreenAction.OnListOfPendingImpressed
import app.security.screen.SecurityScreenAction.OnNotVerifiedDeviceBannerClicked
import app.security.screen.SecurityScreenAction.OnNotVerifiedDeviceBannerShown
import app.security.screen.SecurityScreenAction.OnPillClicked
import app.security.screen.SecurityScreenAction.OnScreenShown
import app.view.security.isFinalState
import app.view.security.isPendingState
import commons.view.components.AlertBanner
import commons.view.components.GenericEmptyCard as genericEmptyCard
import commons.view.components.SelectablePillComponent as selectablePillComponent
import components.SecurityStatusOperationCard

/**
 * Data flows one way: the operation lists and the state come in, and every display or user event
 * leaves through securityActions or lightBaseActions.
 */
@Composable
fun SecurityScreen(
    modifier: Modifier,
    pendingSecurityOperations: List<SecurityOperation>,
    listOfHistoricalOperations: List<SecurityOperation>,
    securityUIState: SecurityUiState,
    lightBaseActions: (ScreenAction) -> Unit,
    securityActions: (SecurityScreenAction) -> Unit,
) {
    // Used as the key of the error effect and the shown effect below, so both rerun only when the
    // pending transaction list is replaced by one that is not equal to it.
    val transactionsList = securityUIState.content.pendingTransactionList
    // A successful callback takes precedence over loading and error. While it is set, nothing else
    // is drawn and only the callback action is sent, once for each value of isFromApprovedButton.
    if (securityUIState.content.isSuccessCallbackTransaction) {
        LaunchedEffect(key1 = securityUIState.content.isFromApprovedButton) {
            securityActions(
                OnCallbackTransactionAction(
                    securityUIState.content.isFromApprovedButton
                )
            )
        }
    } else {
        // Called directly in composition rather than in an effect, so the loader request repeats
        // on every recomposition while loading is true. It is hidden again at the end of
        // buildLazyColumnContent.
        if (securityUIState.loading) {
            lightBaseActions(ScreenAction.OnShowLoader)
        } else if (securityUIState.error) {
            // Reached only when loading is false. Both calls go out together once for each
            // distinct transactionsList.
            LaunchedEffect(key1 = transactionsList){
                securityActions(OnError)
                lightBaseActions(ScreenAction.OnGenericError())
            }

        } else {
            // Read in composition and passed down so that item builders and click lambdas can
            // resolve strings with getString.
            val context = LocalContext.current
            // Reported once for each distinct error held in the state.
            securityUIState.transactionalError?.let {
                LaunchedEffect(key1 = it) {
                    securityActions(SecurityScreenAction.OnOperationFailed(it))
                }
            }
            // The LazyColumn receiver is passed both as the extension receiver and as the explicit
            // lazyListScope argument, so both refer to the same scope.
            LazyColumn(modifier = modifier.fillMaxWidth()) {
                buildLazyColumnContent(
                    securityUIState,
                    pendingSecurityOperations,
                    securityActions,
                    listOfHistoricalOperations,
                    lightBaseActions,
                    context,
                    this
                )
            }
            // Declared after the list, this effect sends OnScreenShown once for each distinct
            // transactionsList, not on every recomposition.
            LaunchedEffect(key1 = transactionsList){
                securityActions(OnScreenShown)
            }
        }
    }
}

/**
 * Adds rows in a fixed order: the banner-and-pills item, a section header, then either an empty
 * card or one slot per operation. The actions sent here run in this builder block, not in effects,
 * so they repeat each time the block runs.
 */
private fun LazyListScope.buildLazyColumnContent (
    securityUIState: SecurityUiState,
    listOfPendingOperations: List<SecurityOperation>,
    securityActions: (SecurityScreenAction) -> Unit,
    listOfHistoricalOperations: List<SecurityOperation>,
    lightBaseActions: (ScreenAction) -> Unit,
    context: Context,
    lazyListScope: LazyListScope
){
    lazyListScope.item {
        WarningBannerItem(securityUIState, securityActions, context)
    }

    // Only pendingPill.selected decides the section. The selected flag of historyPill is not read
    // here.
    if (securityUIState.pendingPill.selected) {
        lazyListScope.item {
            PendingSectionHeader()
        }
        if (listOfPendingOperations.isEmpty()) {
            lazyListScope.item { PendingHeaderItem(securityUIState, securityActions, context) }
        } else {
            // One slot is made per operation, but a row is drawn only when isPendingState accepts
            // its statusId. For example, with three operations where one has a final status, three
            // slots exist and one of them is empty, while the impression below still reports all
            // three.
            lazyListScope.items(listOfPendingOperations.size) { index ->
                val operation = listOfPendingOperations[index]
                if (isPendingState(operation.statusId)) {
                    ItemList(
                        operation = operation,
                        isVerifiedDevice = securityUIState.content.isVerified,
                        onEvent = { securityActions(it) }
                    )
                }
            }
            securityActions(OnListOfPendingImpressed(listOfPendingOperations))
        }
    } else {
        lazyListScope.item {
            HistorySectionHeader()
        }
        if (listOfHistoricalOperations.isEmpty()) {
            lazyListScope.item { HistoryHeaderItem(securityUIState, securityActions, context) }
        } else {
            // Filters the same way as the pending branch but uses isFinalState, so operations not
            // in a final status leave an empty slot.
            lazyListScope.items(listOfHistoricalOperations.size) { index ->
                val operation = listOfHistoricalOperations[index]
                if (isFinalState(operation.statusId)) {
                    ItemList(
                        Modifier,
                        operation = operation,
                        isVerifiedDevice = securityUIState.content.isVerified,
                        onEvent = { securityActions(it) }
                    )
                }
            }
            securityActions(OnListOfHistoryImpressed(listOfHistoricalOperations))
        }
    }
    // Sent after the section is built, pairing with the OnShowLoader call made while loading.
    lightBaseActions(ScreenAction.OnHideLoader)
    // Checks content.pendingTransactionList, not the listOfPendingOperations argument, and runs
    // whichever pill is selected. One operation with statusId OPERATION_SEND is enough to send the
    // action.
    if (securityUIState.content.pendingTransactionList.any { it.statusId == OperationState.OPERATION_SEND }) {
        securityActions(SecurityScreenAction.OnPendingTransactionView)
    }
}

/**
 * Draws the unverified-device warning and the two pills inside one list item, followed by 16dp of
 * space.
 */
@Composable
private fun WarningBannerItem(
    securityUIState: SecurityUiState,
    securityActions: (SecurityScreenAction) -> Unit,
    context: Context
){
    // Shown only while the device is not verified. The OnNotVerifiedDeviceBannerShown call inside
    // runs in composition, so it is sent on each composition of this block rather than once.
    AnimatedVisibility(visible = !securityUIState.content.isVerified) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner text uses stringResource, while the click lambda resolves the description
            // and the action label with context.getString, because composables cannot be called
            // inside it.
            AlertBanner(
                alertModel = AlertBannerModel(
                    title = stringResource(StringResourceIds.notVerifiedDeviceTitle),
                    description = stringResource(StringResourceIds.notVerifiedDeviceDescription),
                    styleType = AlertStyle.WARNING
                ),
                onClick = {
                    securityActions(
                        OnNotVerifiedDeviceBannerClicked(
                            message = context.getString(StringResourceIds.notVerifiedDeviceDescription),
                            element = context.getString(StringResourceIds.notVerifiedDeviceAction)
                        )
                    )
                }
            )
            Spacer(Modifier.height(24.dp))

            securityActions(
                OnNotVerifiedDeviceBannerShown(
                    context.getString(
                        StringResourceIds.notVerifiedDeviceTitle
                    )
                )
            )
        }
    }
    // The pill order is fixed, pending first and then history. A click sends the pill itself, and
    // the selection change is left to whatever handles OnPillClicked.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp), userScrollEnabled = true) {
        val pillsList = listOf(
            securityUIState.pendingPill,
            securityUIState.historyPill
        )
        items(pillsList.size) { index ->
            pillsList[index].let { pill ->
                selectablePillComponent(
                    modifier = Modifier,
                    onPillClicked = { securityActions(OnPillClicked(pill)) },
                    selected = pill.selected,
                    title = stringResource(pill.title)
                )
            }
        }
    }
    Spacer(Modifier.height(16.dp))
}

/**
 * Empty-state card for the pending section. Its effect reports the displayed text once for each
 * distinct content.pendingTransactionList.
 */
@Composable
private fun PendingHeaderItem(
    securityUIState: SecurityUiState,
    securityActions: (SecurityScreenAction) -> Unit,
    context: Context
) {
    genericEmptyCard(
        Modifier,
        DrawableIds.emptyOperationsIcon,
        description = stringResource(StringResourceIds.emptyPendingOperations)
    )
    Spacer(Modifier.height(16.dp))
    LaunchedEffect(key1 = securityUIState.content.pendingTransactionList){
        securityActions(
            SecurityScreenAction.OnEmptyContentView(
                context.getString(StringResourceIds.emptyPendingOperations)
            )
        )
    }
}

/**
 * Mirrors PendingHeaderItem with the historical text. Its effect is also keyed on
 * content.pendingTransactionList, so a change to that list, rather than to the history list, makes
 * it report again.
 */
@Composable
private fun HistoryHeaderItem(
    securityUIState: SecurityUiState,
    securityActions: (SecurityScreenAction) -> Unit,
    context: Context
) {
    genericEmptyCard(
        Modifier,
        DrawableIds.emptyOperationsIcon,
        description = stringResource(StringResourceIds.emptyHistoricalOperations)
    )
    Spacer(Modifier.height(16.dp))
    LaunchedEffect(key1 = securityUIState.content.pendingTransactionList){
        securityActions(
            SecurityScreenAction.OnEmptyContentView(
                context.getString(StringResourceIds.emptyHistoricalOperations)
            )
        )
    }
}

/**
 * Adds 20dp of bottom padding to the given modifier and passes each card event unchanged to
 * onEvent.
 */
@Composable
private fun ItemList(
    modifier: Modifier = Modifier,
    operation: SecurityOperation,
    isVerifiedDevice: Boolean,
    onEvent: (SecurityScreenAction) -> Unit
) {
    SecurityStatusOperationCard(
        modifier.padding(bottom = 20.dp),
        verified = isVerifiedDevice,
        securityOperationModel = operation,
        onClick = { event ->
            onEvent(event) // Forward the event to the provided callback
        }
    )
}
