/*
 * Builds the navigation host that maps each bottom-bar route to its screen, picks the start screen
 * by the current service's type, and turns each screen's events into mainActions or the given
 * callbacks. The view models come from mainViewUiState and outlive the tab destinations, so tabs
 * start their loads in effects that mostly check for BasicLoading first and fetch only while
 * nothing has loaded yet. The more route shows nothing: it opens the bottom sheet and pops itself
 * off. Snackbar durations from the Material 3 screens are converted by name to the Material ones.
 */
package mainscreen

import androidx.compose.material.SnackbarDuration
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.benefits.BenefitsScreen
import app.bottomsheet.AccountUIState
import app.bottomsheet.HomeAction
import app.bottomsheet.MainViewUIState
import app.copper.home.HomeProductsAndServicesScreen
import app.copper.home.ScreenEvent
import app.copper.home.planScreen
import app.galnorix.ui.PackEvent
import app.home.start.StartCopperScreen
import app.home.start.StartFwaScreen
import app.home.start.StartMobileScreen
import app.model.PostLogin
import app.transaction.TransactionScreen
import app.navbar.NavigationItem
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import app.viewmodel.BasicLoading
import mapping.BusinessUnitMapper
import com.zendalix.mobile.commons.api.model.ServiceType
import app.home.start.HomeAction as StartAction

/**
 * The tabs of the main screen: start, products and services, benefits, the transactional tab,
 * and the more tab, which opens its bottom sheet over the current tab.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreenContent(
    navController: NavHostController,
    mainViewUiState: MainViewUIState,
    bottomPadding: Dp,
    postLogin: PostLogin,
    mainActions: (event: HomeAction) -> Unit,
    onAvailablesClick: (action: PackEvent) -> Unit,
    onBenefitClick: (action: StartAction) -> Unit,
    onServiceClick: (event: ScreenEvent) -> Unit,
    showSnackbar: (message: String, duration: SnackbarDuration) -> Unit
) {
    // Every tab's log-out is sent as the start screen's SessionExpired action, so all of them end
    // in the same handling.
    val onLogOut = { mainActions(HomeAction.OnHomeClick(StartAction.SessionExpired)) }
    val onHomeClick: (StartAction) -> Unit = { mainActions(HomeAction.OnHomeClick(it)) }
    val onShowSurvey = { mainActions(HomeAction.OnShowInitialSurvey) }
    // Both SnackbarDuration enums have the names Short, Long and Indefinite, so valueOf finds
    // each; a name with no match would throw.
    val showStartSnackbar: (String, androidx.compose.material3.SnackbarDuration) -> Unit =
        { message, duration -> showSnackbar(message, SnackbarDuration.valueOf(duration.name)) }
    // The main state and the account status taken from it are read when this function composes and
    // handed to the screens as plain values.
    val mainState = mainViewUiState.mainViewModel.uiState.value
    val accountStatus = mainState.content.serviceStatusUIState.headerState.profileState
    // The service type chooses both the start screen and the products screen.
    val serviceType = postLogin.currentService.type

    // The home route is the start destination that navigateToTab pops back to.
    NavHost(navController = navController, startDestination = NavigationItem.HomeItem.route) {
        composable(NavigationItem.HomeItem.route) {
            // Mobile and copper have their own start screens; every other type reaches the
            // fixed-internet start screen in the else branch.
            when (serviceType) {
                ServiceType.MOBILE -> StartMobileScreen(
                    Modifier, mainViewUiState.mobileViewModel, mainViewUiState.bottomSheetViewModel, bottomPadding.value,
                    mainState, postLogin, onHomeClick, onAvailablesClick, onLogOut, showStartSnackbar, onShowSurvey
                )
                ServiceType.COPPER -> StartCopperScreen(
                    Modifier, mainViewUiState.copperViewModel, mainViewUiState.bottomSheetViewModel, accountStatus,
                    bottomPadding.value, postLogin, onHomeClick, onLogOut, showStartSnackbar
                )
                else -> {
                    if (serviceType == ServiceType.HOME) {
                        // No start screen of its own: the home service shares the fixed-internet
                        // start screen, set up once for the current service.
                        remember(postLogin.currentService) {
                            // The last argument is true unless the TURN_OFF_BENEFITS_BANNER flag
                            // is available.
                            mainViewUiState.fwaViewModel.selectService(
                                postLogin.customer.country, postLogin.currentService,
                                BusinessUnitMapper.map(serviceType), !isFeatureAvailable(RemoteConfigFlag.TURN_OFF_BENEFITS_BANNER)
                            )
                        }
                        // The home view model, whose summary the home service's quick-access sheet
                        // waits on, is loaded once as the other start view models are.
                        LaunchedEffect(postLogin.currentService) {
                            // The effect runs again when the current service changes, but it
                            // fetches only while the summary is still loading.
                            if (mainViewUiState.homeViewModel.summaryStateFlow.value is BasicLoading) mainViewUiState.homeViewModel.fetchHome(postLogin.customer.type)
                        }
                    }
                    // Only HOME gets the setup above; the other types reach this screen with the
                    // view model as it stands.
                    StartFwaScreen(
                        Modifier, mainViewUiState.fwaViewModel, mainViewUiState.bottomSheetViewModel, bottomPadding.value,
                        accountStatus, postLogin, onHomeClick, onLogOut, showStartSnackbar, onShowSurvey
                    )
                }
            }
        }
        composable(NavigationItem.ProductsAndServicesItem.route) {
            // Mobile services show the plan screen; every other type shows the
            // products-and-services screen below.
            if (serviceType == ServiceType.MOBILE) {
                planScreen(
                    Modifier, mainViewUiState.planViewModel, postLogin, onServiceClick, onLogOut,
                    bottomPadding.value, true, mainState.market
                )
            } else {
                // The products of the current service are loaded once, when the tab first shows them.
                LaunchedEffect(Unit) {
                    // The effect runs each time this destination enters composition, so this check
                    // is what keeps a return to the tab from loading again.
                    if (mainViewUiState.homeProductsAndServicesViewModel.state.value is BasicLoading) {
                        mainViewUiState.homeProductsAndServicesViewModel.setSelectedService(postLogin.currentService)
                        mainViewUiState.homeProductsAndServicesViewModel.fetchProductsAndServices()
                    }
                }
                // The last argument is true only for the HOME service type.
                HomeProductsAndServicesScreen(
                    Modifier, mainViewUiState.homeProductsAndServicesViewModel, onLogOut, bottomPadding.value,
                    onServiceClick, serviceType, serviceType == ServiceType.HOME
                )
            }
        }
        composable(NavigationItem.BenefitsItem.route) {
            // The benefits of the current service are loaded once, when the tab first shows them.
            LaunchedEffect(Unit) {
                // Same guard as the products tab: the service is selected and benefits requested
                // only while the state is still loading.
                if (mainViewUiState.benefitViewModel.stateFlow.value is BasicLoading) {
                    mainViewUiState.benefitViewModel.selectService(postLogin.customer.country, postLogin.customer.country, postLogin.currentService)
                    mainViewUiState.benefitViewModel.loadBenefits()
                }
            }
            // Each callback is wrapped as a start action; benefit-item clicks from this tab always
            // pass true as the third value.
            BenefitsScreen(
                Modifier, mainViewUiState.benefitViewModel, bottomPadding,
                onLoyaltyBannerClick = { message, action -> onBenefitClick(StartAction.OnBannerActionClick(message, action)) },
                onBenefitClick = { benefit, index, isAvailable, isPrimary ->
                    onBenefitClick(StartAction.BenefitsOnBenefitItemClick(benefit, index, true, isAvailable, isPrimary))
                },
                promotionBannerClick = { onBenefitClick(StartAction.BenefitsOnBannerClick(it)) },
                onLogOut = onLogOut
            )
        }
        // This destination draws nothing; it exists only to open the more-options sheet over the
        // tab underneath.
        composable(NavigationItem.MoreItem.route) {
            LaunchedEffect(Unit) {
                // The sheet's content is switched to the more options before the sheet is shown.
                mainViewUiState.bottomSheetViewModel.showMoreOptions()
                mainViewUiState.bottomSheetViewModel.bottomSheetState.show()
                // Popping the more route makes the previous tab current again, so the bottom bar
                // keeps that tab selected under the sheet.
                navController.popBackStack()
            }
        }
        // No bottom-bar item has this route; it is reached from the docked transactional button.
        composable(TRANSACTIONAL_ROUTE) {
            // The operations of the current service are loaded each time the tab shows them.
            LaunchedEffect(Unit) {
                // Not guarded by a loading check: init with the customer's country and session,
                // then the fetch for the service's account, run on every entry.
                mainViewUiState.transactionViewModel.init(postLogin.customer.country, postLogin)
                mainViewUiState.transactionViewModel.fetchTransactionInfo(postLogin.currentService.contextAccountId)
            }
            // Operation taps go to mainActions as OnTransactionClick with the screen's value.
            TransactionScreen(
                Modifier, mainViewUiState.transactionViewModel, mainViewUiState.bottomSheetViewModel, accountStatus, postLogin,
                showStartSnackbar, bottomPadding.value, { mainActions(HomeAction.OnTransactionClick(it)) }, onLogOut
            )
        }
    }
}

/**
 * NavHost and the docked button share this constant, and the button's highlight compares against
 * it, so both must keep the same route.
 */
const val TRANSACTIONAL_ROUTE = "transaction"
