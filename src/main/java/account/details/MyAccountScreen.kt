/*
 * Builds the account menu screen. MyAccountScreen hands everything to MyAccountContent, which
 * picks menu items from MyAccountMenuProvider according to the current service type and draws them
 * with ListAccountComponent. A logout row sits at the bottom. Every tap goes upward as a
 * MyAccountDetailsEvent through a single onClick callback, and screen-level outcomes go through
 * onBaseActions. The logout dialog is driven by a saveable Boolean that is passed inside the
 * events. This code only reads that flag, so the dialog opens and closes only when the onClick
 * handler changes it.
 */
package account.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import components2.ItemListAccount
import app.bottomsheet.AccountUIState
import app.model.PostLogin
import app.offline.ScreenAction
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import com.zendalix.mobile.commons.api.model.ServiceType
import commons.view.components.CardDialog
import telecom.myaccount.menu.MyAccountMenuProvider
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountFeatureFlagHolder as MyAccountFeatureFlags
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuItem
import ui.theme.AppColors

/**
 * Draws one ItemListAccount per item, in list order. It passes isLoggedIn as the row's isSelected
 * and isSuspended as its isMySimAllowed.
 */
@Composable
fun ListAccountComponent(
    isLoggedIn: Boolean = true,
    isSuspended: Boolean = false,
    items: List<MyAccountMenuItem>,
    onClick: (MyAccountDetailsEvent) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        items.forEachIndexed { index, item ->
            ItemListAccount(isSelected = isLoggedIn, isMySimAllowed = isSuspended, item = item) {
                // Forwards the row's event unchanged, so every row shares the caller's single
                // handler.
                onClick(it)
            }
            // Dividers go only between rows, never after the last one. Three items give two
            // dividers, one item gives none, and an empty list draws nothing.
            if (index != items.size - 1) {
                Divider(color = AppColors.indigo)
            }
        }
    }
}

/**
 * Chooses the menu source for postLogin.currentService.type and renders it, then always adds the
 * logout row.
 */
@Composable
fun MyAccountContent(
    modifier: Modifier = Modifier,
    accountUIState: AccountUIState,
    myAccountFeatureFlagHolder: MyAccountFeatureFlags,
    onClick: (MyAccountDetailsEvent) -> Unit,
    postLogin: PostLogin,
    onBaseActions: (ScreenAction) -> Unit,
) {
    // The white background, full size and vertical scroll are applied first, and the caller's
    // modifier is chained after them with then.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each known type draws its menu only when its matching service object is non-null. If
        // that object is null, nothing is drawn and onBaseActions is not called for that type.
        when (postLogin.currentService.type) {
            ServiceType.FWA -> {
                postLogin.fwaService?.let { fwaService ->
                    val isSuspended = false
                    ListAccountComponent(
                        isLoggedIn = !accountUIState.enableLogOutOnly,
                        isSuspended = isSuspended,
                        items = MyAccountMenuProvider.getAvailableMenuItems(
                            serviceType = fwaService.type,
                            dataSourceType = fwaService.dataSource,
                            clientType = postLogin.customer.type,
                            myAccountFeatureFlagHolder = myAccountFeatureFlagHolder
                        ),
                        onClick = onClick
                    )
                    // OnEmpty is reported from the composition body, so it fires again on every
                    // recomposition of this branch.
                    onBaseActions(ScreenAction.OnEmpty)
                }
            }

            ServiceType.HOME -> {
                postLogin.homeService?.let { homeService ->
                    val myAccountService = if (accountUIState.stickyHeaderType == StickyHeaderType.HOME_PENDING_INSTALLATION_SERVICES) {
                        MyAccountMenuProvider.getFilteredMenuItems(
                            serviceType = homeService.type,
                            dataSourceType = homeService.dataSource,
                            clientType = postLogin.customer.type,
                            myAccountFeatureFlagHolder = myAccountFeatureFlagHolder
                        )
                    } else {
                        MyAccountMenuProvider.getAvailableMenuItems(
                            serviceType = homeService.type,
                            dataSourceType = homeService.dataSource,
                            clientType = postLogin.customer.type,
                            myAccountFeatureFlagHolder = myAccountFeatureFlagHolder
                        )
                    }
                    // isSuspended is left at its default of false here.
                    ListAccountComponent(
                        isLoggedIn = !accountUIState.enableLogOutOnly,
                        items = myAccountService,
                        onClick = onClick
                    )
                    onBaseActions(ScreenAction.OnEmpty)
                }
            }

            // Same handling as FWA: isSuspended is fixed at false and the full available menu is
            // used.
            ServiceType.COPPER -> {
                postLogin.copperService?.let { copperService ->
                    val isSuspended = false
                    ListAccountComponent(
                        isLoggedIn = !accountUIState.enableLogOutOnly,
                        isSuspended = isSuspended,
                        items = MyAccountMenuProvider.getAvailableMenuItems(
                            serviceType = copperService.type,
                            dataSourceType = copperService.dataSource,
                            clientType = postLogin.customer.type,
                            myAccountFeatureFlagHolder = myAccountFeatureFlagHolder
                        ),
                        onClick = onClick
                    )
                    onBaseActions(ScreenAction.OnEmpty)
                }
            }

            ServiceType.MOBILE -> {
                postLogin.mobileService?.let { mobileService ->
                    val isSuspended =
                        accountUIState.stickyHeaderType == StickyHeaderType.MOBILE_SUSPENDED_SINISTER
                    ListAccountComponent(
                        isLoggedIn = !accountUIState.enableLogOutOnly,
                        isSuspended = isSuspended,
                        items = MyAccountMenuProvider.getMarketMenuItems(
                            serviceType = mobileService.type,
                            dataSource = mobileService.dataSource,
                            clientType = postLogin.customer.type,
                            market = mobileService.market,
                            myAccountFeatureFlagHolder = myAccountFeatureFlagHolder
                        ),
                        onClick = onClick
                    )
                    onBaseActions(ScreenAction.OnEmpty)
                }
            }

            else -> {
                // Unknown service types show no menu and report a generic error. The logout row
                // below is still drawn.
                onBaseActions(ScreenAction.OnGenericError())
            }
        }

        // Fills the leftover vertical space between the menu and the logout row.
        Spacer(Modifier.weight(1f))

        // isLoggedIn is not passed, so the logout row always uses the default true, whatever
        // enableLogOutOnly says.
        MyAccountLogOut(onClick = onClick)
    }
}

/**
 * Draws a divider, the logout row and, when the flag is set, a confirmation dialog.
 */
@Composable
fun MyAccountLogOut(isLoggedIn: Boolean = true, onClick: (MyAccountDetailsEvent) -> Unit) {
    // rememberSaveable keeps the open or closed dialog state across configuration changes.
    val dialogState = rememberSaveable { mutableStateOf(false) }

    // The context is captured during composition because the dialog callbacks run outside
    // composition, where stringResource cannot be called.
    val context = LocalContext.current
    Divider(
        color = AppColors.pearl
    )
    // A tap does not open the dialog itself. It sends OnShowLogoutDialog carrying the state
    // holder, leaving the handler to set the flag.
    ItemListAccount(
        isSelected = isLoggedIn, item = MyAccountMenuProvider.getLogoutItem()
    ) {
        onClick(
            MyAccountDetailsEvent.OnShowLogoutDialog(
                dialogState,
                MyAccountMenuProvider.getLogoutItem()
            )
        )
    }

    if (dialogState.value) {
        // Each button first sends OnCloseLogoutDialog and then sends its click event labelled with
        // the button's resolved text. Dismissing the dialog sends only the close event.
        CardDialog(
            title = stringResource(StringResourceIds.logoutTitle),
            subtitle = stringResource(StringResourceIds.logoutSubtitle),
            primaryText = stringResource(StringResourceIds.logoutPrimaryButton),
            showSecondaryButton = true,
            onDismissRequest = { onClick(MyAccountDetailsEvent.OnCloseLogoutDialog(dialogState)) },
            onPrimaryAction = {
                onClick(MyAccountDetailsEvent.OnCloseLogoutDialog(dialogState))
                onClick(
                    MyAccountDetailsEvent.OnModalPrimaryButtonClick(
                        context.getString(StringResourceIds.logoutPrimaryButton)
                    )
                )
            },
            onSecondaryAction = {
                onClick(MyAccountDetailsEvent.OnCloseLogoutDialog(dialogState))
                onClick(
                    MyAccountDetailsEvent.OnModalSecondaryButtonClick(
                        context.getString(StringResourceIds.logoutSecondaryButton)
                    )
                )
            }
        )
    }
}

/**
 * Thin entry point that passes every argument unchanged to MyAccountContent.
 */
@Composable
fun MyAccountScreen(
    modifier: Modifier = Modifier,
    accountUIState: AccountUIState,
    myAccountFeatureFlagHolder: MyAccountFeatureFlags,
    onClick: (MyAccountDetailsEvent) -> Unit,
    onBaseActions: (ScreenAction) -> Unit,
    postLogin: PostLogin,
) {
    MyAccountContent(
        modifier = modifier,
        accountUIState = accountUIState,
        myAccountFeatureFlagHolder = myAccountFeatureFlagHolder,
        onClick = onClick,
        postLogin = postLogin,
        onBaseActions = onBaseActions
    )
}
