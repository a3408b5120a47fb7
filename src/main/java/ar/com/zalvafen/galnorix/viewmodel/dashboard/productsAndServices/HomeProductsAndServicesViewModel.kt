/*
 * Loads the home products for the service chosen through selectService and exposes the result as a
 * Compose state through pages. It also forwards UI tracking events to the interactor.
 * selectService must run before fetchProductsAndServices, because selectedService is lateinit and
 * reading it earlier throws. The fetch runs the model call in an async child, waits for it with
 * awaitAll, and then publishes the accumulated HomeProductsState as a SuccessState. On success the
 * content also carries two flags derived from the families: whether any product has a frozen
 * price, and whether every family is smart home.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.productsAndServices

import Eh.ServiceModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.mutableStateOf
import N5.HomePlanModel
import B4.HomeProductsInteractor
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.FamilyType
import ar.com.zalvafen.galnorix.api.model.HomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.viewmodel.dashboard.DashboardViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import q8.HomeProductsState
import s5.ApiError
import s5.ApiSuccess
import w9.LoadingState
import w9.State
import w9.SuccessState

class HomeProductsAndServicesViewModel(
    private val model: HomePlanModel,
    private val interactor: HomeProductsInteractor
) : DashboardViewModel(interactor) {
    private val pagesFlow: MutableState<State<HomeProductsState>> = mutableStateOf(LoadingState(true))
    private lateinit var selectedService: ServiceModel
    val pages: ComposeState<State<HomeProductsState>>
        get() = pagesFlow

    fun fetchProductsAndServices() {
        viewModelScope.launch {
            // Requests are collected as Deferred jobs so that the state is published only after
            // all of them finish; here a single job is added.
            val jobs = mutableListOf<Deferred<Unit>>()
            var state = HomeProductsState()
            pagesFlow.value = LoadingState(true)
            jobs += async {
                when (val productsResponse = model.fetchHomeProducts(selectedService.serviceId)) {
                    is ApiSuccess -> {
                        // Content is built from the response plus the two derived flags. The error
                        // branches keep the default content and only set hasError.
                        state = state.copy(
                            isLoading = false, hasError = false, content = state.content.withProducts(productsResponse.data, hasFrozenPrice(productsResponse.data)
                                , isOnlySmartHome(productsResponse.data)))
                    }
                    is ApiError -> {
                        // On a 401, handleError also receives pagesFlow, yet the state still ends
                        // with hasError and is published as a SuccessState after awaitAll.
                        state = if(productsResponse.code == 401) {
                            handleError(pagesFlow, productsResponse.code, productsResponse.message)
                            state.copy( isLoading = false, hasError = true)
                        } else {
                            state.copy( isLoading = false, hasError = true)
                        }
                    }
                    else -> {
                        state = state.copy( isLoading = false, hasError = true)
                    }
                }
            }
            jobs.awaitAll()
            pagesFlow.value = SuccessState(state)
        }
    }

    fun selectService(selectedService: ServiceModel) {
        this.selectedService = selectedService
    }

    /**
     * Only HomeFamilyDetail families are inspected. It returns true at the first product with
     * hasFrozenPrice, and false when there is none or the family list is empty.
     */
    private fun hasFrozenPrice(productsResponse: HomeProducts): Boolean {
        val families = productsResponse.family
        for (family in families) {
            if (family is HomeFamilyDetail) {
                for (product in family.products) {
                    if (product.hasFrozenPrice) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * True only if every family is SMARTHOME. For example, [SMARTHOME, SMARTHOME] gives true, any
     * other type in the list gives false, and an empty list gives true.
     */
    private fun isOnlySmartHome(productsResponse: HomeProducts): Boolean {
        val families = productsResponse.family
        for (family in families) {
            if(family.familyType != FamilyType.SMARTHOME) {
                return false
            }
        }
        return true
    }

    /**
     * Forwards the expand or collapse event unchanged to the interactor's tracking.
     */
    fun onComponentExpanded(element: String, component: String, isExpanded: Boolean) {
        interactor.trackComponent(element, component, isExpanded)
    }

    fun onElementClicked(element: String) {
        interactor.trackElement(element)
    }
}
