/*
 * Builds the signed-in main screen with Jetpack Compose. MainView sets up a Scaffold with bottom
 * navigation, a snackbar host and an optional docked centre button, and fills its body through
 * DefaultPreview. It then draws BottomSheetScreen, whose content depends on the selected
 * navigation tab and the service type. DefaultPreview stacks a header, an animated sticky alert
 * and the content for the current service type. Each service branch first configures its view
 * model, then forwards sticky status as a HomeAction through ChangeMainServiceStatus, then shows
 * the content. Shared state lives in the view models held by MainViewUIState and is read during
 * composition; user actions leave through the mainActions, onStickyClick and onAvailablesClick
 * callbacks.
 */
package app.bottomsheet

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.account.MyAccountActivity
import ar.com.zalvafen.galnorix.view.notifications.NotificationCenterActivity
import ar.com.zalvafen.galnorix.view.switcher.SwitchActivity
import app.galnorix.ui.PackEvent as BillingContentAction
import app.bottomsheet.HomeAction as ClickEvent
import app.bottomsheet.ClickEvent as StickyAction
import com.zendalix.mobile.commons.api.model.ServiceType
import commons.view.components.GalnorixSnackBar
import commons.view.components.Loader as CircularLoader
import commons.view.components.SecondaryIconButton
import mapping.clickableWithoutEffect as noRippleClickable
import tallevik.FeatureFlag
import tallevik.isRuleEnabled
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import mapping.BusinessUnitMapper
import app.home.start.HomeAction
import kotlinx.coroutines.launch
import mainscreen.MainBottomNavigation
import mainscreen.MainScreenContent
import app.navbar.NavigationItem
import mainscreen.TransactionalNavigationButton
import app.model.HeaderModel
import app.model.PostLogin
import resources.R
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ui.theme.AppTheme
import ui.theme.AppColors.headerBackground as HeaderBackground
import ui.theme.Coral as NotificationBadge
import ui.theme.AppColors.screenBackground as ScaffoldBackground
import quickaccess.viewmodel.BaseTabDashboardQuickContainerViewModel
import ui.components.StickyAlert
import ui.components.rememberSnackbarState

/**
 * Calls fetchServiceStatus each time this function composes, then keys a LaunchedEffect on the
 * current sticky state so the forwarding block runs again only when that state object changes.
 * Loading states are skipped. A SuccessState forwards its body as the status. Any other
 * non-loading state forwards an OnSetMainServiceStatus built with no argument.
 */
@Composable
fun RefreshHomeServiceStatus(viewModel: BaseTabDashboardQuickContainerViewModel, onHomeClick: (action: HomeAction) -> Unit) {
    viewModel.fetchServiceStatus()
    val stickyState = viewModel.getStickyState()
    LaunchedEffect(stickyState) {
        // The state is read again inside the effect rather than reusing the captured stickyState,
        // so the check sees whatever getStickyState returns when the effect starts.
        if (viewModel.getStickyState() !is LoadingState<*>) {
            val state = viewModel.getStickyState()
            if (state is SuccessState<*>) {
                // The safe cast yields null instead of throwing when the body is not a
                // StickyApiModel, so a body of another type reaches the handler as a null status.
                onHomeClick(HomeAction.OnSetMainServiceStatus(state.body as? StickyApiModel))
            } else {
                // Error states and any other non-loading, non-success state end up here and use
                // the no-argument form of the action.
                onHomeClick(HomeAction.OnSetMainServiceStatus())
            }
        }
    }
}

/**
 * Shows the shared loader while the main view model reports loading; otherwise it delegates to
 * MainScreenContent. It adapts mainActions into two single-purpose callbacks by wrapping the
 * incoming value in OnHomeClick or OnMyServicesClick.
 */
@Composable
fun ShowMainView(
    navController: NavHostController,
    mainViewUiState: MainViewUIState,
    bottomPadding: Dp,
    postLogin: PostLogin,
    mainActions: (event: ClickEvent) -> Unit,
    onAvailablesClick: (action: BillingContentAction) -> Unit,
    showSnackbar: (message: String, duration: SnackbarDuration) -> Unit
) {
    // Reads uiState.value during composition, so a change in the loading flag recomposes this
    // function and swaps the loader for the content.
    if (mainViewUiState.mainViewModel.uiState.value.loading) {
        CircularLoader()
    } else {
        // Arguments are positional, so their order must follow MainScreenContent's parameter list;
        // the two lambdas sit between onAvailablesClick and showSnackbar.
        MainScreenContent(
            navController,
            mainViewUiState,
            bottomPadding,
            postLogin,
            mainActions,
            onAvailablesClick,
            { mainActions(ClickEvent.OnHomeClick(it)) },
            { mainActions(ClickEvent.OnMyServicesClick(it)) },
            showSnackbar
        )
    }
}

/**
 * Has the same body as RefreshHomeServiceStatus. This is the variant DefaultPreview calls in every
 * service branch, passing whichever view model matches the current service type; all four of them
 * are BaseTabDashboardQuickContainerViewModel instances.
 */
@Composable
fun ChangeMainServiceStatus(viewModel: BaseTabDashboardQuickContainerViewModel, onHomeClick: (action: HomeAction) -> Unit) {
    viewModel.fetchServiceStatus()
    val stickyState = viewModel.getStickyState()
    // With stickyState as the key, recompositions that return the same state object do not rerun
    // the block. A new object, for example a move from a loading state to a success state, cancels
    // and restarts it.
    LaunchedEffect(stickyState) {
        if (viewModel.getStickyState() !is LoadingState<*>) {
            val state = viewModel.getStickyState()
            if (state is SuccessState<*>) {
                onHomeClick(HomeAction.OnSetMainServiceStatus(state.body as? StickyApiModel))
            } else {
                onHomeClick(HomeAction.OnSetMainServiceStatus())
            }
        }
    }
}

/**
 * Builds the scaffold body as a column: header, sticky alert, service-specific content and a
 * bottom spacer. bottomPadding is the bottom inset the scaffold computes for its bottom bar.
 */
@Composable
fun DefaultPreview(
    navController: NavHostController,
    mainViewUiState: MainViewUIState,
    bottomPadding: Dp,
    postLogin: PostLogin,
    mainActions: (event: ClickEvent) -> Unit,
    onAvailablesClick: (action: BillingContentAction) -> Unit,
    onStickyClick: (event: StickyAction) -> Unit,
    showSnackbar: (message: String, duration: SnackbarDuration) -> Unit
) {
    // The delegated read makes any replacement of the main UI state recompose this function,
    // including the header, the sticky alert and the service branch.
    val uiState by mainViewUiState.mainViewModel.uiState

    // These three values become the remember keys. For example, switching to a line with the same
    // name but a different id still produces a new header model.
    val serviceId = uiState.content.service.id
    val serviceName = uiState.content.service.name
    val serviceAlias = uiState.content.service.alias
    // The header model is only rebuilt when the service or its alias changes
    val headerModel = remember(serviceId, serviceName, serviceAlias) { uiState.content.service }
    // The context is captured here because the click lambdas below run outside composition and
    // cannot read LocalContext themselves.
    val context = LocalContext.current

    // Bottom padding equal to the navigation-bar inset keeps the column's content above the system
    // navigation bar.
    Column(
        modifier = Modifier.padding(
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        )
    ) {
        // My account opens MyAccountActivity with the current profile state, then sets the title
        // to the my_account string with getLineNumber(true). Notifications calls
        // onNotificationsOpen and onNotificationsClosed in that order before opening
        // NotificationCenterActivity. Switch opens SwitchActivity and then calls onSwitchOpen.
        HeaderScreen(
            model = headerModel,
            hasNewNotifications = uiState.content.hasNewNotification,
            showNotifications = mainViewUiState.mainViewModel.showNotifications,
            isFanMode = postLogin.isFan,
            postLogin = postLogin,
            onMyAccountClick = {
                context.startActivity(
                    MyAccountActivity.createIntent(
                        context,
                        mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.headerState.profileState
                    )
                )
                mainViewUiState.mainViewModel.updateTitle(
                    context.getString(R.string.my_account),
                    mainViewUiState.mainViewModel.getLineNumber(true)
                )
            },
            onNotificationsClick = {
                mainViewUiState.mainViewModel.onNotificationsOpen()
                mainViewUiState.mainViewModel.onNotificationsClosed()
                context.startActivity(Intent(context, NotificationCenterActivity::class.java))
            },
            onSwitchClick = {
                context.startActivity(
                    Intent(context, SwitchActivity::class.java)
                )
                mainViewUiState.mainViewModel.onSwitchOpen()
            },
            showNotificationIndicator = { visible ->
                LaunchedEffect(uiState.content.title, uiState.lineNumber) {
                    // The indicator lambda is composable, so the effect keyed on title and line
                    // number calls onPreviewClick once per title or line change rather than on
                    // every recomposition. HeaderScreen invokes it only when the notification icon
                    // is shown, so without the icon this call never happens.
                    mainViewUiState.mainViewModel.onPreviewClick(visible)
                }
            }
        )

        // The alert is visible only when a sticky type exists and the UI state is not in error;
        // AnimatedVisibility animates both entering and leaving.
        AnimatedVisibility(visible = uiState.content.sticky.stickyType != null && !uiState.error) {
            // The nullable type is read again because the visible flag does not smart-cast it;
            // when it is null, nothing is drawn inside the animated block.
            uiState.content.sticky.stickyType?.let { stickyType ->
                Box {
                    // A hypertext tap first records the message, element and type, then forwards
                    // the action through onStickyClick. The trailing composable receives the
                    // displayed message and type.
                    StickyAlert(
                        type = stickyType,
                        onHyperTextClick = { message, element, type, action ->
                            mainViewUiState.mainViewModel.trackStickyAction(message, element, type)
                            onStickyClick(action)
                        }
                    ) { message, type ->
                        LaunchedEffect(uiState.content.title, uiState.lineNumber) {
                            // Keyed on title and line number, so trackStickyClick fires once each
                            // time the alert composes for a new title or line, not on every
                            // recomposition.
                            mainViewUiState.mainViewModel.trackStickyClick(message, type)
                        }
                    }
                }
            }
        }

        // The branch follows the logged-in service type. The configuration calls run during
        // composition, so they repeat whenever DefaultPreview recomposes.
        when (postLogin.currentService.type) {
            ServiceType.HOME -> {
                // The last argument is the inverse of the remote flag: when
                // TURN_OFF_BENEFITS_BANNER is available, false is passed, and otherwise true.
                mainViewUiState.homeViewModel.configureSession(
                    postLogin.customer.country,
                    postLogin.currentService,
                    BusinessUnitMapper.map(postLogin.currentService.type),
                    !isFeatureAvailable(RemoteConfigFlag.TURN_OFF_BENEFITS_BANNER)
                )
                // Sticky status from the home view model is forwarded as an OnHomeClick event, the
                // same path the content's home actions use.
                ChangeMainServiceStatus(mainViewUiState.homeViewModel) { mainActions(ClickEvent.OnHomeClick(it)) }
                // Every branch ends with the same ShowMainView call; only the view-model setup
                // before it differs.
                ShowMainView(navController, mainViewUiState, bottomPadding, postLogin, mainActions, onAvailablesClick, showSnackbar)
            }

            ServiceType.FWA -> {
                // FWA takes the same four arguments as HOME, including the negated banner flag,
                // but through selectService.
                mainViewUiState.fwaViewModel.selectService(
                    postLogin.customer.country,
                    postLogin.currentService,
                    BusinessUnitMapper.map(postLogin.currentService.type),
                    !isFeatureAvailable(RemoteConfigFlag.TURN_OFF_BENEFITS_BANNER)
                )
                ChangeMainServiceStatus(mainViewUiState.fwaViewModel) { mainActions(ClickEvent.OnHomeClick(it)) }
                ShowMainView(navController, mainViewUiState, bottomPadding, postLogin, mainActions, onAvailablesClick, showSnackbar)
            }

            ServiceType.COPPER -> {
                // Copper setup needs only the current service, not the country, business unit or
                // banner flag.
                mainViewUiState.copperViewModel.selectService(postLogin.currentService)
                ChangeMainServiceStatus(mainViewUiState.copperViewModel) { mainActions(ClickEvent.OnHomeClick(it)) }
                ShowMainView(navController, mainViewUiState, bottomPadding, postLogin, mainActions, onAvailablesClick, showSnackbar)
            }

            else -> {
                // MOBILE and any type not matched above land here. This branch passes the whole
                // postLogin and its fan flag instead of a single service.
                mainViewUiState.mobileViewModel.applyPostLogin(
                    postLogin.customer.country,
                    postLogin,
                    postLogin.isFan
                )
                ChangeMainServiceStatus(mainViewUiState.mobileViewModel) { mainActions(ClickEvent.OnHomeClick(it)) }
                ShowMainView(navController, mainViewUiState, bottomPadding, postLogin, mainActions, onAvailablesClick, showSnackbar)
            }
        }

        // Reserves space equal to the scaffold's bottom padding so the last content is not hidden
        // behind the bottom bar.
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}

/**
 * Draws a two-part header. The first is a 60dp ConstraintLayout row with the logo, optional
 * notification controls and the account icon. Below it is a button showing the service alias, or
 * the name when the alias is empty, which opens the switcher.
 */
@Composable
fun HeaderScreen(
    model: HeaderModel,
    hasNewNotifications: Boolean,
    isFanMode: Boolean,
    showNotifications: Boolean,
    postLogin: PostLogin,
    onMyAccountClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onSwitchClick: () -> Unit,
    showNotificationIndicator: @Composable (Boolean) -> Unit
) {
    val simsCount = postLogin.services.size
    // The shadow is not clipped so it falls below the header. statusBarsPadding pushes the content
    // under the status bar while the background still fills behind it.
    Column(
        modifier = Modifier
            .shadow(2.dp, clip = false)
            .background(HeaderBackground)
            .statusBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .background(HeaderBackground)
                .fillMaxWidth()
                .height(60.dp)
        ) {
            // The badge and divider refs are only constrained when the notification branch
            // composes; otherwise they stay unused.
            val (logo, notifications, badge, divider, myAccount) = createRefs()

            // The logo row is pinned to the parent's start and centred vertically by linking both
            // top and bottom.
            Row(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .offset(y = 2.dp)
                    .constrainAs(logo) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(R.drawable.ic_logo), null, Modifier.size(20.dp, 30.dp))
                Spacer(modifier = Modifier.width(11.dp))
                Image(painterResource(R.drawable.ic_logo_text), null, Modifier.size(98.dp, 43.dp))
            }

            // The notification controls need both the remote config key and showNotifications;
            // when either is false, only the logo and the account icon are drawn.
            if (GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("NOTIFICATION_CENTER_ENABLED")) {
                if (showNotifications) {
                    Image(
                        painterResource(R.drawable.ic_notifications),
                        null,
                        Modifier
                            .padding(end = 23.dp)
                            .constrainAs(notifications) {
                                // Linking the bell's end to the account icon's start keeps it just
                                // left of the account icon.
                                end.linkTo(myAccount.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .noRippleClickable { onNotificationsClick() },
                        Alignment.CenterEnd
                    )

                    // The badge is a circle anchored to the bell's top-start corner and shifted by
                    // its start padding. It uses the same click handler, so tapping the dot also
                    // opens notifications.
                    if (hasNewNotifications) {
                        Box(
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(NotificationBadge)
                                .constrainAs(badge) {
                                    top.linkTo(notifications.top)
                                    start.linkTo(notifications.start)
                                }
                                .noRippleClickable { onNotificationsClick() },
                            contentAlignment = Alignment.Center
                        ) {}
                    }

                    // The divider is constrained between the bell's end and the account icon's
                    // start and centred vertically in the row.
                    Box(
                        modifier = Modifier
                            .padding(end = 23.dp)
                            .width(1.dp)
                            .height(20.dp)
                            .background(Color.Magenta)
                            .constrainAs(divider) {
                                start.linkTo(notifications.end)
                                end.linkTo(myAccount.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                    )

                    // Called after the icons are placed, with the same flag that controls the
                    // badge.
                    showNotificationIndicator(hasNewNotifications)
                }
            }

            // The account icon is anchored to the parent's end, and the bell and divider are
            // positioned relative to it.
            Image(
                painterResource(R.drawable.ic_my_account),
                null,
                Modifier
                    .padding(end = 16.dp)
                    .constrainAs(myAccount) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .noRippleClickable { onMyAccountClick() },
                Alignment.CenterEnd
            )
        }

        // The switch button spans the width with horizontal margins; the shadow is applied before
        // the rounded clip.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 8.dp)
                .align(Alignment.CenterHorizontally)
                .shadow(8.dp)
                .clip(RoundedCornerShape(5.dp))
        ) {
            // ifEmpty falls back to the name only for an empty alias; for example, alias "" and
            // name "Line A" shows "Line A".
            SecondaryIconButton(
                text = model.alias.ifEmpty { model.name },
                icon = R.drawable.ic_switch_line,
                action = { onSwitchClick() }
            )
        }
    }
}

/**
 * Root composable for the main screen. Inside AppTheme it composes the Scaffold and then
 * BottomSheetScreen, so the sheet is drawn above the scaffold. The pending startSnackBarState is
 * shown once and then reset in the main view model.
 */
@Composable
fun MainView(
    postLogin: PostLogin,
    navController: NavHostController,
    mainViewUiState: MainViewUIState,
    mainActions: (event: ClickEvent) -> Unit,
    onStickyClick: (event: StickyAction) -> Unit,
    onAvailablesClick: (action: BillingContentAction) -> Unit,
    showMain: Boolean,
    startSnackBarState: SnackbarUIState
) {
    // Collecting the back stack entry as state makes the bottom bar and centre button recompose on
    // every navigation change.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // The scope belongs to this composition, so a refresh launched from the bottom bar is
    // cancelled when MainView leaves composition.
    val scope = rememberCoroutineScope()
    // The remembered snackbar state owns the scaffold state. Both the startup snackbar and the
    // showSnackbar callback passed to the content go through it.
    val state = rememberSnackbarState()

    AppTheme {
        Scaffold(
            scaffoldState = state.scaffoldState,
            bottomBar = {
                MainBottomNavigation(
                    Modifier,
                    navController,
                    currentBackStackEntry,
                    showMain,
                    postLogin.customer.isRuleEnabled(FeatureFlag.EVEN_DISTRIBUTION_NAV),
                    mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.bottomBarState,
                    { navButtonTitle ->
                        mainViewUiState.mainViewModel.updateTitle(
                            navButtonTitle,
                            mainViewUiState.mainViewModel.getLineNumber()
                        )
                    },
                    {
                        // The second bottom-bar callback triggers a refresh of the main view model
                        // in the composition scope. The first updates the title with the tapped
                        // button's title and the current line number.
                        scope.launch {
                            mainViewUiState.mainViewModel.refresh()
                        }
                    }
                )
            },
            snackbarHost = { hostState ->
                SnackbarHost(hostState = hostState) { data ->
                    GalnorixSnackBar(
                        snackbarData = data,
                        dismissible = true,
                        onAction = { mainActions(ClickEvent.OnSnackbarAction) }
                    )
                }
            },
            floatingActionButton = {
                if (postLogin.customer.isRuleEnabled(FeatureFlag.TRANSACTIONAL_NAV)) {
                    // Shown only when the customer has the TRANSACTIONAL_NAV rule. It is enabled
                    // only when showMain is true and the bottom-bar state allows transactional
                    // access, and its click updates the title the same way the bottom bar does.
                    TransactionalNavigationButton(
                        navController = navController,
                        currentBackStackEntry = currentBackStackEntry,
                        enabled = showMain && mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.bottomBarState.transactionalEnabled,
                        onClick = { navButtonTitle ->
                            mainViewUiState.mainViewModel.updateTitle(
                                navButtonTitle,
                                mainViewUiState.mainViewModel.getLineNumber()
                            )
                        }
                    )
                }
            },
            floatingActionButtonPosition = FabPosition.Center,
            isFloatingActionButtonDocked = true,
            backgroundColor = ScaffoldBackground
        ) { padding ->
            DefaultPreview(
                navController,
                mainViewUiState,
                padding.calculateBottomPadding(),
                postLogin,
                mainActions,
                onAvailablesClick,
                onStickyClick,
                showSnackbar = { message, duration -> state.showSnackbar(message, duration) }
            )
            // This check runs during composition of the scaffold content. A null or empty button
            // label gives a Short snackbar; for example, a label of "Retry" gives Indefinite.
            if (startSnackBarState.showSnackbar) {
                // Snackbars with an action stay until dismissed
                state.showSnackbar(
                    startSnackBarState.message,
                    if (!startSnackBarState.buttonLabel.isNullOrEmpty()) SnackbarDuration.Indefinite else SnackbarDuration.Short,
                    startSnackBarState.buttonLabel
                )
                // Replaces the view model's snack state with a new default SnackbarUIState once
                // the request has been handed to the snackbar state.
                mainViewUiState.mainViewModel.setSnackState(SnackbarUIState())
            }
        }

        // The sheet content is chosen from the bottom-sheet view model's current section each time
        // it composes.
        BottomSheetScreen(mainViewUiState.bottomSheetViewModel) {
            // The context is read inside the sheet content because the save callbacks need
            // localised title and message strings.
            val context = LocalContext.current
            when (mainViewUiState.bottomSheetViewModel.getUiState().sectionUI) {
                // The transaction sheet receives the current value of the transaction state flow,
                // a snapshot taken at composition time, plus the profile state and postLogin.
                NavigationTab.TRANSAC -> {
                    TransactionBottomSheet(
                        mainViewUiState.bottomSheetViewModel,
                        mainViewUiState.transactionViewModel.stateFlow.value,
                        mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.headerState.profileState,
                        postLogin
                    ) { items ->
                        mainViewUiState.transactionViewModel.saveQuickAccess(
                            items,
                            context.getString(R.string.quick_access_saved_title),
                            context.getString(R.string.quick_access_saved_message)
                        )
                    }
                }

                // The third argument is true only for a HOME service whose sticky type is
                // HOME_PENDING_INSTALLATION_SERVICES; the fourth comes from the
                // MORE_SECTION_CHAT_BOT_ENABLED remote flag.
                NavigationTab.MORE -> {
                    SeeMoreBottomSheet(
                        mainViewUiState.bottomSheetViewModel,
                        postLogin,
                        postLogin.currentService.type == ServiceType.HOME &&
                            mainViewUiState.mainViewModel.uiState.value.content.sticky.stickyType ==
                            StickyHeaderType.HOME_PENDING_INSTALLATION_SERVICES,
                        isFeatureAvailable(RemoteConfigFlag.MORE_SECTION_CHAT_BOT_ENABLED)
                    )
                }

                // This branch uses the bottom-sheet view model's own serviceType, not
                // postLogin.currentService.type, which DefaultPreview uses.
                NavigationTab.HOME -> {
                    when (mainViewUiState.bottomSheetViewModel.serviceType) {
                        // Each service sheet saves quick-access items through its own view model
                        // with the same two saved-confirmation strings.
                        ServiceType.MOBILE -> {
                            MobileBottomSheet(
                                mainViewUiState.bottomSheetViewModel,
                                mainViewUiState.mobileViewModel.homeState,
                                mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.headerState.profileState,
                                postLogin
                            ) { items ->
                                mainViewUiState.mobileViewModel.saveQuickAccess(
                                    items,
                                    context.getString(R.string.quick_access_saved_title),
                                    context.getString(R.string.quick_access_saved_message)
                                )
                            }
                        }

                        // The home sheet receives the summary flow itself rather than its current
                        // value.
                        ServiceType.HOME -> {
                            HomeBottomSheet(
                                mainViewUiState.bottomSheetViewModel,
                                mainViewUiState.homeViewModel.summaryStateFlow,
                                mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.headerState.profileState,
                                postLogin
                            ) { items ->
                                mainViewUiState.homeViewModel.saveQuickAccess(
                                    items,
                                    context.getString(R.string.quick_access_saved_title),
                                    context.getString(R.string.quick_access_saved_message)
                                )
                            }
                        }

                        // The FWA sheet reads homeState from the FWA view model, just as the
                        // mobile sheet reads it from the mobile one.
                        ServiceType.FWA -> {
                            FwaBottomSheet(
                                mainViewUiState.bottomSheetViewModel,
                                mainViewUiState.fwaViewModel.homeState,
                                mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.headerState.profileState,
                                postLogin
                            ) { items ->
                                mainViewUiState.fwaViewModel.saveQuickAccess(
                                    items,
                                    context.getString(R.string.quick_access_saved_title),
                                    context.getString(R.string.quick_access_saved_message)
                                )
                            }
                        }

                        else -> {
                            // Any service type other than MOBILE, HOME or FWA gets the copper
                            // sheet, fed by the copper view model's home result LiveData.
                            CopperBottomSheet(
                                mainViewUiState.bottomSheetViewModel,
                                mainViewUiState.copperViewModel.homeResultLiveData,
                                mainViewUiState.mainViewModel.uiState.value.content.serviceStatusUIState.headerState.profileState,
                                postLogin
                            ) { items ->
                                mainViewUiState.copperViewModel.saveQuickAccess(
                                    items,
                                    context.getString(R.string.quick_access_saved_title),
                                    context.getString(R.string.quick_access_saved_message)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
