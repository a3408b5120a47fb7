/*
 * Composables that host a modal bottom sheet and fill it with either a quick access editor or a
 * "see more" menu of services and contact entries. BottomSheetScreen stores the sheet state in
 * BottomSheetQuickAccessViewModel.bottomSheetState, and the other functions read it for isVisible
 * and hide(), so that screen must be composed before any body relies on it. The Mobile, Copper,
 * Home, Fwa and Transaction wrappers render BottomSheetQuickAccessBody only once their response is
 * a BasicSuccessResponse. Header events go through onClick. Taps on quick access items either
 * update the view model's selection or, outside transaction mode, insert the item and then go
 * through hideBottomAndNavigate, which closes the sheet before navigating.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.bottomsheet

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.components.bottomsheet.AppModalBottomSheet
import app.compose.BottomSheetHeader
import androidx.compose.material3.SheetValue
import app.components.sheet.rememberBottomSheetState
import app.copper.home.CopperHomeScreenUiState
import app.copper.home.StartFwaScreenUiState
import app.copper.home.StartHomeScreenUiState
import app.deeplink.BannerActionHandler
import app.home.start.MobileHomeScreenUiState
import app.lifecycle.getStringValue
import app.model.PostLogin
import app.quickaccess.components.QuickAccessGridItem
import app.quickaccess.performElementClick
import app.seemore.SeeMoreMenu
import app.seemore.components.SeeMoreItem
import app.transaction.TransactionUiState
import ar.com.zalvafen.galnorix.view.about.AboutApplicationActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import ui.theme.AppColors.IconTint as SeeMoreIconTint
import ui.theme.AppTypography as appTypography

/**
 * Wraps caller content in the app's modal sheet and ties the view model's quick access list to the
 * sheet's visibility, resetting it whenever the sheet ends up hidden.
 */
@Composable
fun BottomSheetScreen(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    content: @Composable () -> Unit,
) {
    // Scope bound to this composition; it runs the suspending hide() from the back handler and is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // The view model field is the one shared handle to the sheet state that every function below
    // reads, so this assignment must happen before any body calls isVisible or hide().
    bottomSheetViewModel.bottomSheetState = rememberBottomSheetState(
        initialValue = SheetValue.Hidden,
        skipHiddenState = true
    )

    // Dismissal, such as a tap outside or a swipe, is delegated to the view model rather than
    // handled here.
    AppModalBottomSheet(
        sheetState = bottomSheetViewModel.bottomSheetState,
        onDismissRequest = { bottomSheetViewModel.dismissBottomSheet() }
    ) {
        // wrapContentHeight lets the sheet size itself to the body instead of filling the screen.
        Column (
            modifier = Modifier
                .padding(8.dp)
                .wrapContentHeight()
        ){
            content()
        }
    }

    // Keyed on visibility, so it runs on every show/hide flip; only the change to not visible
    // resets the list, which covers every way the sheet can close.
    LaunchedEffect(bottomSheetViewModel.bottomSheetState.isVisible) {
        if (!bottomSheetViewModel.bottomSheetState.isVisible) {
            bottomSheetViewModel.resetQuickAccessList()
        }
    }

    // Enabled only while the sheet is visible, so at other times back presses fall through to
    // other handlers. hide() suspends and is launched, while the reset runs at once without
    // waiting for the animation.
    BackHandler(enabled = bottomSheetViewModel.bottomSheetState.isVisible) {
        scope.launch {
            bottomSheetViewModel.bottomSheetState.hide()
        }
        bottomSheetViewModel.resetQuickAccessList()
    }
}

/**
 * Draws two fixed four-column grids: items from filterContactItems under the services title, then
 * items from filterFlowItems under the contact title. Each click first reports the label, section
 * title and flow through onElementClick, then dispatches on buttonClick.
 */
@Composable
fun ShowSeeMoreGrid(
    onElementClick: (elementName: String, elementSection: String, elementPageName: String?) -> Unit,
    postLogin: PostLogin,
    showBlockItem: Boolean,
    showContactItem: Boolean
) {
    // Bottom padding equals the navigation bar inset, so the last row is not drawn under the
    // system navigation bar.
    Column(
        modifier = Modifier
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            .fillMaxWidth()
    ) {
        // Used only by the "/onboarding" branch below.
        val scope = rememberCoroutineScope()
        Text(
            text = stringResource(R.string.see_more_services_title),
        )

        val localContext = LocalContext.current
        // The contact flag is true only for a HOME service with showContactItem set; for example,
        // showContactItem true on a non-HOME service passes false.
        val contactComponents = SeeMoreMenu.filterContactItems(
            postLogin.customer,
            showBlockItem,
            postLogin.currentService.type == ServiceType.HOME && showContactItem
        )
        val flowItems = SeeMoreMenu.filterFlowItems(postLogin.customer)
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalArrangement = Arrangement.Center
        ) {
            // Items are addressed by index into the filtered list, so the count and the lookup
            // always come from the same list.
            items(contactComponents.size) { index ->
                val currentItem = contactComponents[index]
                SeeMoreItem(
                    icon = currentItem.buttonIcon,
                    label = currentItem.buttonName,
                    segment = currentItem.buttonSeeMoreSegment,
                    colorFilter = ColorFilter.tint(SeeMoreIconTint),
                    onClick = {
                        onElementClick(
                            currentItem.buttonName,
                            localContext.getString(R.string.see_more_services_title),
                            currentItem.flow
                        )

                        when (currentItem.buttonClick) {
                            "Atenci\u00f3n por\nchat" -> {
                                // The first literal case opens a web view whose URL is read from
                                // the CONFIG_URL_CHAT_ENTRY_POINT configuration value, passing the
                                // item's flow along.
                                val chatURL =
                                    getStringValue("CONFIG_URL_CHAT_ENTRY_POINT")
                                localContext.startActivity(
                                    GalnorixWebViewActivity.createIntent(
                                        localContext,
                                        currentItem.flow,
                                        chatURL
                                    )
                                )
                            }

                            "Acerca de\nla app" -> {
                                // The second literal case opens the about screen directly, with no
                                // config lookup.
                                localContext.startActivity(AboutApplicationActivity.createIntent(localContext))
                            }

                            "/onboarding" -> {
                                // Same handleAction call as the else branch, but run in a
                                // coroutine of the composition scope, so it is cancelled if this
                                // grid leaves composition.
                                scope.launch {
                                    BannerActionHandler.handleAction(
                                        localContext,
                                        getStringValue(currentItem.buttonClick)
                                    )
                                }
                            }

                            else -> {
                                // Any other value is used as a configuration key, and the value it
                                // maps to is handed to handleAction.
                                BannerActionHandler.handleAction(
                                    localContext,
                                    getStringValue(
                                        currentItem.buttonClick
                                    )
                                )
                            }
                        }
                    }
                )
            }
        }

        // The section name passed to onElementClick inside the click lambdas comes from getString,
        // because stringResource is composable and cannot be called from an onClick lambda.
        Text(
            text = stringResource(R.string.see_more_contact_title),
        )

        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalArrangement = Arrangement.Center
        ) {
            // Flow items have no special cases: every click is tracked and then sent through
            // handleAction using the configuration value for buttonClick.
            items(flowItems.size) { index ->
                val currentItem = flowItems[index]
                SeeMoreItem(
                    icon = currentItem.buttonIcon,
                    label = currentItem.buttonName,
                    segment = currentItem.buttonSeeMoreSegment,
                    onClick = {
                        onElementClick(
                            currentItem.buttonName,
                            localContext.getString(R.string.see_more_contact_title),
                            currentItem.flow
                        )

                        BannerActionHandler.handleAction(
                            localContext,
                            getStringValue(
                                currentItem.buttonClick
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * Fills the see-more sheet, turning each grid click into a trackElementView call on the view
 * model. The flags are passed by position in ShowSeeMoreGrid's order: showBlockItem, then
 * showContactItem.
 */
@Composable
fun BottomSheetSeeMoreBody(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    postLogin: PostLogin,
    showContactItem: Boolean,
    showBlockItem: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ShowSeeMoreGrid(
            onElementClick = { elementName, elementSection, elementPageName ->
                bottomSheetViewModel.trackElementView(elementName, elementSection, elementPageName)
            },
            postLogin,
            showBlockItem,
            showContactItem
        )
    }
}

// Each row of the grid is 140.dp high
fun calculateGridHeight(columns: Int, itemCount: Int): Dp {
    // Compute number of rows required to display the grid items
    val rowCount = if (itemCount % columns != 0)
        // Ceiling division. With columns 4 and itemCount 9: 9 % 4 = 1, so 9 / 4 + 1 = 3 rows,
        // giving 420.dp. With 8 items there are 2 rows (280.dp), and with 0 items there are 0 rows
        // (0.dp). A columns value of 0 throws ArithmeticException.
        itemCount / columns + 1
    else
        itemCount / columns

    // The row count is multiplied as a Float and then converted with .dp.
    return (rowCount * 140f).dp
}

/**
 * Shows a fixed-column grid of quick access items inside a box whose height comes from
 * calculateGridHeight. The grid scrolls by itself only when showSelection is true, and clicks are
 * forwarded unchanged to onQuickAccessClick.
 */
@Composable
fun ShowQuickAccessGrid(
    quickAccessList: List<QuickAccessApiModel>,
    isTransaction: Boolean = false,
    columns: Int,
    showSelection: Boolean = false,
    onQuickAccessClick: (quickAccess: QuickAccessApiModel) -> Unit = {}
) {
    // A fixed height gives the lazy grid bounded constraints. Inside the verticalScroll Column of
    // BottomSheetQuickAccessBody, a lazy grid with unbounded height would fail at layout.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(calculateGridHeight(columns, quickAccessList.size)),
        contentAlignment = Alignment.Center
    ) {

        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalArrangement = Arrangement.Center,
            userScrollEnabled = showSelection
        ) {
            // Uses the list overload of items, so each cell receives the model itself.
            items(quickAccessList) { pair ->
                QuickAccessGridItem(
                    component = pair,
                    isTransaction = isTransaction,
                    showSelection = false,
                    onQuickAccessClick = { item ->
                        onQuickAccessClick(item)
                    }
                )
            }
        }
    }
}

/**
 * Draws the header and one titled grid per section from getSections. Behaviour follows
 * isTransactionMode(): in transaction mode empty sections are shown and taps change the selection;
 * otherwise taps insert the item and navigate.
 */
@Composable
fun BottomSheetQuickAccessBody(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    isServiceSuspended: Boolean = false,
    onSaveClick:()->Unit
) {
    val scope = rememberCoroutineScope()
    val localContext = LocalContext.current

    // Captures the scope, context and onSaveClick once, so the header only has to emit
    // BottomSheetEvent values.
    val bottomSheetEventHandler = { event: BottomSheetEvent ->
        onClick(
            event = event,
            bottomSheetViewModel = bottomSheetViewModel,
            scope = scope,
            context = localContext,
            onSaveClick
        )
    }

    // The edit action is offered only in transaction mode, and the collapse action follows
    // saveStatus in the view model's UI state.
    BottomSheetHeader(
        showEdit = bottomSheetViewModel.isTransactionMode(),
        showCollapse = bottomSheetViewModel.getUiState().saveStatus,
        onBottomSheetEvent = bottomSheetEventHandler
    )

    Column (
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ){

        // The title condition reduces to "transaction mode, or the section has items": outside
        // that mode, empty sections get no title.
        bottomSheetViewModel.getSections(bottomSheetViewModel.isTransactionMode()).forEach { section ->
            if ((!bottomSheetViewModel.isTransactionMode() && section.quickAccessList.isNotEmpty()) ||
                bottomSheetViewModel.isTransactionMode()
            ) {
                Text(
                    text = section.topicName,
                    style = appTypography.sectionTitle,
                )
            }
            // The placeholder appears only in transaction mode. An empty section outside it
            // reaches the else branch, where calculateGridHeight returns 0.dp and nothing shows.
            if (section.quickAccessList.isEmpty() && bottomSheetViewModel.isTransactionMode()) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.quick_access_empty_section),
                        style = appTypography.bodyText,
                    )
                }
            } else {
                ShowQuickAccessGrid(
                    quickAccessList = section.quickAccessList,
                    isTransaction = bottomSheetViewModel.isTransactionMode(),
                    columns = 4,
                    showSelection = false,
                    onQuickAccessClick = { quickAccess ->
                        if (bottomSheetViewModel.isTransactionMode()) {
                            // In transaction mode only items flagged isNew reach
                            // onQuickAccessClick, but every tap is tracked with selected set to
                            // true.
                            if (quickAccess.isNew) {
                                bottomSheetViewModel.onQuickAccessClick(quickAccess)
                            }
                            bottomSheetViewModel.trackElementClick(
                                quickAccess.name,
                                quickAccess.typeName,
                                bottomSheetViewModel.getCustomerName(),
                                true
                            )
                        } else {
                            // The item is inserted before the sheet starts hiding, and navigation
                            // waits until hide() returns.
                            bottomSheetViewModel.insertQuickAccess(
                                quickAccessElement = quickAccess
                            )
                            hideBottomAndNavigate(
                                scope,
                                bottomSheetViewModel,
                                localContext,
                                quickAccess,
                                accountStatus,
                                postLogin
                            )
                        }
                    }
                )
            }
        }

        // Submits the list each time the sheet becomes visible outside transaction mode; its
        // position in the Column does not affect layout.
        LaunchedEffect(key1 = bottomSheetViewModel.bottomSheetState.isVisible){
            if(!bottomSheetViewModel.isTransactionMode() && bottomSheetViewModel.bottomSheetState.isVisible){
                bottomSheetViewModel.submitQuickAccessList()
            }
        }
    }
}

/**
 * Shows the quick access body for the mobile home only after a successful response. On save it
 * clears the selection and then passes the UI state's current list to saveQuickAccessList.
 */
@Composable
fun MobileBottomSheet(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    homeUIStateResponse: State<BasicResponse<MobileHomeScreenUiState>>,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    saveQuickAccessList: (quickAccessList: List<QuickAccessApiModel>) -> Unit
) {
    // Reading value during composition subscribes to the State, so the body appears once the
    // response turns successful; any other response draws nothing.
    if (homeUIStateResponse.value is BasicSuccessResponse) {
        BottomSheetQuickAccessBody(
            bottomSheetViewModel,
            accountStatus,
            postLogin,
            false, onSaveClick = {
                bottomSheetViewModel.clearSelection()
                saveQuickAccessList(bottomSheetViewModel.getUiState().quickAccessList)
            }
        )
    }
}

/**
 * Same as MobileBottomSheet, but gated on the copper home response.
 */
@Composable
fun CopperBottomSheet(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    copperUIStateResponse: State<BasicResponse<CopperHomeScreenUiState>>,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    saveQuickAccessList: (quickAccessList: List<QuickAccessApiModel>) -> Unit
) {
    if (copperUIStateResponse.value is BasicSuccessResponse) {
        BottomSheetQuickAccessBody(
            bottomSheetViewModel,
            accountStatus,
            postLogin,
            false, onSaveClick = {
                bottomSheetViewModel.clearSelection()
                saveQuickAccessList(bottomSheetViewModel.getUiState().quickAccessList)
            }
        )
    }
}

/**
 * Same as MobileBottomSheet, but gated on the start home response.
 */
@Composable
fun HomeBottomSheet(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    homeUIStateResponse: State<BasicResponse<StartHomeScreenUiState>>,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    saveQuickAccessList: (quickAccessList: List<QuickAccessApiModel>) -> Unit
) {
    if (homeUIStateResponse.value is BasicSuccessResponse) {
        BottomSheetQuickAccessBody(
            bottomSheetViewModel,
            accountStatus,
            postLogin,
            false,
            onSaveClick = {
                bottomSheetViewModel.clearSelection()
                saveQuickAccessList(bottomSheetViewModel.getUiState().quickAccessList)
            }
        )
    }
}

/**
 * Same as MobileBottomSheet, but gated on the FWA start response.
 */
@Composable
fun FwaBottomSheet(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    homeUIStateResponse: State<BasicResponse<StartFwaScreenUiState>>,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    saveQuickAccessList: (quickAccessList: List<QuickAccessApiModel>) -> Unit
) {
    if (homeUIStateResponse.value is BasicSuccessResponse) {
        BottomSheetQuickAccessBody(
            bottomSheetViewModel,
            accountStatus,
            postLogin,
            false,
            onSaveClick = {
                bottomSheetViewModel.clearSelection()
                saveQuickAccessList(bottomSheetViewModel.getUiState().quickAccessList)
            }
        )
    }
}

/**
 * Passes the flags by position; their order matches BottomSheetSeeMoreBody's parameters
 * (showContactItem, then showBlockItem).
 */
@Composable
fun SeeMoreBottomSheet(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    postLogin: PostLogin,
    showContactItem: Boolean,
    showBlockItem: Boolean
) {
    BottomSheetSeeMoreBody(
        bottomSheetViewModel = bottomSheetViewModel,
        postLogin = postLogin,
        showContactItem,
        showBlockItem
    )
}

/**
 * Like the other wrappers, but it takes a plain response instead of a State, so recomposition
 * depends on the caller, and it passes true as isServiceSuspended.
 */
@Composable
fun TransactionBottomSheet(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    transactionUIStateResponse: BasicResponse<TransactionUiState>,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    saveQuickAccessList: (quickAccessList: List<QuickAccessApiModel>) -> Unit
) {
    if (transactionUIStateResponse is BasicSuccessResponse) {
        BottomSheetQuickAccessBody(
            bottomSheetViewModel,
            accountStatus,
            postLogin,
            true, onSaveClick = {
                bottomSheetViewModel.clearSelection()
                saveQuickAccessList(bottomSheetViewModel.getUiState().quickAccessList)
            }
        )
    }
}

/**
 * Closes the sheet and only then runs performElementClick for the tapped item.
 */
fun hideBottomAndNavigate(
    scope: CoroutineScope,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    context: Context,
    quickAccess: QuickAccessApiModel,
    accountStatus: AccountUIState,
    postLogin: PostLogin
) {
    // The coroutine runs hide() and the navigation in sequence. If the scope is cancelled before
    // hide() completes, navigation does not happen.
    scope.launch {
        // Wait for the sheet to close before navigating
        async {
            bottomSheetViewModel.bottomSheetState.hide()
        }.await()
        performElementClick(context, postLogin, quickAccess, accountStatus)
    }
}

/**
 * Maps header events to view model actions. Loading opens the options sheet and enters edit mode;
 * Success resets the list and hides; Error runs onSaveClick and hides. Every branch tracks a click
 * labelled with the customer name.
 */
fun onClick(
    event: BottomSheetEvent,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    scope: CoroutineScope,
    context: Context,
    onSaveClick: () -> Unit
) {
    when (event) {
        is BottomSheetEvent.Loading -> {
            bottomSheetViewModel.showOptionsSheet()
            bottomSheetViewModel.trackElementClick(
                element = context.getString(R.string.quick_access_loading_event),
                label = bottomSheetViewModel.getCustomerName()
            )
            // Edit mode is switched on after the options sheet is requested and the click is
            // tracked.
            bottomSheetViewModel.setEditMode(true)
        }

        is BottomSheetEvent.Success -> {
            bottomSheetViewModel.trackElementClick(
                element = context.getString(R.string.quick_access_success_event),
                label = bottomSheetViewModel.getCustomerName(),
                selected = true
            )
            // The reset happens here, before hiding. The LaunchedEffect in BottomSheetScreen also
            // resets once the sheet becomes invisible.
            bottomSheetViewModel.resetQuickAccessList()
            scope.launch {
                bottomSheetViewModel.bottomSheetState.hide()
            }
        }

        is BottomSheetEvent.Error -> {
            bottomSheetViewModel.trackElementClick(
                element = context.getString(R.string.quick_access_error_event),
                label = bottomSheetViewModel.getCustomerName(),
                selected = true
            )
            // onSaveClick runs synchronously before the hide is launched. In the wrappers above it
            // clears the selection and then saves the current list.
            onSaveClick()
            scope.launch {
                bottomSheetViewModel.bottomSheetState.hide()
            }
        }
    }
}
