/*
 * Loads the copper products for the logged-in service and publishes the result through a Compose
 * state that the UI reads through pages. fetchProductsAndServices takes the service id from the
 * login repository's post-login data and keeps it in serviceId. It then asks the model for the
 * products and folds the ApiSuccess or ApiError result into a CopperProductsState wrapped in
 * SuccessState. A failure does not leave the screen loading: it ends as a SuccessState with
 * hasError set.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.productsAndServices

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.mutableStateOf
import N5.CopperModel
import app.logging.Logger
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.viewmodel.dashboard.DashboardViewModel
import B4.CopperProductsInteractor
import com.zendalix.mobile.commons.CommonsApplication
import kotlinx.coroutines.launch
import q8.CopperProductsState
import s5.ApiError
import s5.ApiSuccess
import w9.LoadingState
import w9.State
import w9.SuccessState

class CopperProductAndServicesViewModel(private val model: CopperModel, interactor: CopperProductsInteractor) : DashboardViewModel(interactor) {
    /**
     * Starts as LoadingState(true), so the UI shows loading until the first fetch publishes a
     * result.
     */
    private val pagesFlow: MutableState<State<CopperProductsState>> = mutableStateOf(LoadingState(true))
    /**
     * Set only from post-login data, and kept between calls so that a later fetch can fall back to
     * it.
     */
    private lateinit var serviceId: String
    val pages: ComposeState<State<CopperProductsState>>
        get() = pagesFlow

    fun fetchProductsAndServices() {
        viewModelScope.launch {
            val loginRepository = CommonsApplication.getInstance().getLoginRepository()
            val postLogin = loginRepository.getPostLogin()
            if (postLogin != null) {
                serviceId = postLogin.data.serviceId
            } else {
                Logger.log("ar.com.zalvafen.galnorix", "PostLogin data is missing")
                if (!::serviceId.isInitialized) {
                    // Neither this call nor an earlier one supplied an id, so an error state is
                    // published and the request is skipped.
                    pagesFlow.value = SuccessState(CopperProductsState().copy(isLoading = false, hasError = true))
                    return@launch
                }
            }
            // Loading is shown only once a service id is known.
            pagesFlow.value = LoadingState(true)
            var state = CopperProductsState()
            // If postLogin was null, the serviceId set by an earlier call is reused here;
            // with no earlier value the null branch above reports an error and returns.
            when (val page = model.fetchProducts(serviceId)) {
                is ApiSuccess -> {
                    state = state.copy(products = page.data, isLoading = false)
                }
                is ApiError -> {
                    // A 401 is also passed to handleError along with pagesFlow. Both branches
                    // build the same state with isLoading false and hasError true, and pagesFlow
                    // is still set to SuccessState afterwards.
                    state = if (page.code == 401) {
                        handleError(pagesFlow, page.code, page.message)
                        state.copy(isLoading = false, hasError = true)
                    } else {
                        state.copy(isLoading = false, hasError = true)
                    }
                }
                else -> {
                    state = state.copy(isLoading = false, hasError = true)
                }
            }
            pagesFlow.value = SuccessState(state)
        }
    }
}
