/*
 * Fetches the home products of a selected service, derives two summary flags from them and
 * publishes the combined UI state through Compose state; it also forwards two tracking events to a
 * ServiceStatusTracker. setSelectedService must run before fetchProductsAndServices, because the
 * fetch reads the lateinit selectedService inside its async block and throws if it was never set.
 * The fetch sets loading, runs one async request, waits for it and then publishes a
 * BasicSuccessResponse.
 */
package app.dashboard.products

import kotlinx.coroutines.Dispatchers
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.FamilyType
import ar.com.zalvafen.galnorix.api.model.HomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.login.extensions.launchDeferred
import app.lifecycle.LoginWrapper
import app.model.ServiceInfo
import app.model.response.SuccessModelResponse
import app.plan.HomePlanRepository
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import analytics.ServiceStatusTracker
import quickaccess.viewmodel.ServicesScreenViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.copper.home.HomeProductAndServicesUiState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class HomeProductsAndServicesViewModel(
    private val model: HomePlanRepository,
    private val interactor: ServiceStatusTracker
) : ServicesScreenViewModel(interactor) {

    val state = mutableStateOf<BasicResponse<HomeProductAndServicesUiState>>(
        BasicLoading(
            true
        )
    );
    private lateinit var selectedService: ServiceInfo

    fun fetchProductsAndServices() {
        // Built outside the launched block and reassigned by the async lambda, so the value
        // published after awaitAll is whatever the request wrote.
        var viewState = HomeProductAndServicesUiState()
        launchDeferred(
            this.viewModelScope,
            Dispatchers.Main
        ) {
            state.value = BasicLoading(true)
            val stack = mutableListOf<Deferred<Unit>>()
            stack.add(async {
                when (val response = model.getProductsAndServices(selectedService.serviceId)) {
                    is SuccessModelResponse -> {
                        viewState = viewState.copy(
                            false,
                            false,
                            viewState.content.copy(
                                homeProducts = response.body,
                                hasFrozenPrice = hasFrozenPriceProduct(response.body),
                                onlySmarthome = isOnlySmartHome(response.body)
                            )
                        )
                    }

                    else -> {
                        // Any non-success response sets the second flag and keeps the default
                        // content.
                        viewState = viewState.copy(
                            false,
                            true
                        )
                    }
                }
            })
            stack.awaitAll()
            state.value = BasicSuccessResponse(viewState)
        }
    }

    /**
     * Only HomeFamilyDetail entries are inspected and other family types are skipped. It returns
     * true at the first frozen-price product, and false for an empty family list.
     */
    fun hasFrozenPriceProduct(homeProducts: HomeProducts): Boolean {
        homeProducts.family.forEach {
            if (it is HomeFamilyDetail) {
                if (it.products.any { product -> product.hasFrozenPrice }) {
                    return true
                }
            }
        }
        return false
    }

    fun getState(): State<BasicResponse<HomeProductAndServicesUiState>> = state

    fun setSelectedService(selectedService: ServiceInfo) {
        this.selectedService = selectedService
    }

    /**
     * Kotlin's all is true on an empty list, so a response with no families counts as smart home
     * only; a single family of another type makes it false.
     */
    fun isOnlySmartHome(homeProducts: HomeProducts): Boolean {
        return homeProducts.family.all { detail -> detail.familyType == FamilyType.SMARTHOME }
    }

    fun trackInteraction(element: String, component: String, opened: Boolean) {
        interactor.trackComponentExpand(
            element,
            component,
            opened
        )
    }

    fun trackElement(element: String) {
        interactor.trackServiceStatusClick(element)
    }

}
