package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import app.model.response.ApiErrorModelResponse
import app.model.response.EmptyModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.SuccessModelResponse
import app.plan.HomePlanRepository
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import kotlinx.coroutines.launch

/**
 * The home service's products and services screen: its products, as the repository brings them,
 * and its analytics under the screen's title.
 */
class HomePlanViewModel(
    private val repository: HomePlanRepository,
    val tracker: AnalyticsTracker
) : ViewModel() {

    lateinit var homeProducts: HomeProducts
    val productsResponse = MutableLiveData<Resource<HomeProducts>>()

    /**
     * Loading first, then the products; a business error or an empty answer is an error, a
     * failed connection a failure.
     */
    fun fetchHomeProducts(serviceId: String) {
        viewModelScope.launch {
            productsResponse.value = LoadingState(true)
            productsResponse.value = when (val response = repository.getProductsAndServices(serviceId)) {
                is SuccessModelResponse -> SuccessState(response.body)
                is ApiErrorModelResponse -> ErrorState(response.error.code, response.error.message)
                is EmptyModelResponse -> ErrorState(error = response.message)
                is ErrorModelResponse -> FailureState()
            }
        }
    }

    fun trackScreen() = tracker.trackScreen()

    fun trackServiceStatusClick() = tracker.trackUIInteraction("estado del servicio")
}
