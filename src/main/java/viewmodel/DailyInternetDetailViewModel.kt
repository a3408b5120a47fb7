/*
 * Loads a line's daily internet detail into a Compose state. On success it builds the purchase
 * model that the purchase needs and records the flow for analytics. setUp must run before
 * loadDetail, because the request uses the lineId that setUp stores. trackingFlow prefers the
 * loaded response's flow and otherwise falls back to the one the analytics object holds.
 */
package viewmodel

import analytics.DailyInternetDetailAnalytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.viewmodel.AnalyticsTracker
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.DailyInternetResponseModel
import com.zendalix.mobile.commons.api.model.Customer
import kotlinx.coroutines.launch
import model.DailyInternetPurchaseModel
import repository.DailyInternetRepository

/** A line's daily internet offer, loaded from its calls, and the purchase it leads to. */
class DailyInternetDetailViewModel(
    private val repository: DailyInternetRepository,
    private val analytics: DailyInternetDetailAnalytics,
) : AnalyticsTracker(analytics) {
    private var lineId = ""
    private var account: Customer? = null

    var uiState by mutableStateOf<UiState<DailyInternetResponseModel>>(LoadingState(true))
        private set

    /**
     * Assigned only by a successful loadDetail; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var purchaseModel: DailyInternetPurchaseModel
        private set

    val trackingFlow: String get() = (uiState as? SuccessState)?.body?.metrics?.flow ?: analytics.getFlow()

    val screenName: String get() = analytics.getScreenName()

    fun setUp(lineId: String, account: Customer) {
        this.lineId = lineId
        this.account = account
    }

    fun loadDetail() {
        uiState = LoadingState(true)
        viewModelScope.launch {
            // With no prior setUp this asks for the empty line id.
            val response = repository.getDetail(lineId)
            uiState = if (response is SuccessResponse) {
                val detail = response.body
                // Only the first bundle's price is used. A price with symbol "$" and value 100
                // gives the model "$ 100" and 100.0; with no bundle the model gets an empty price
                // and 0.0.
                val price = detail.bundleData.firstOrNull()?.price
                purchaseModel = DailyInternetPurchaseModel(
                    productId = detail.productId,
                    title = detail.productTitle,
                    description = detail.productDescription,
                    price = price?.let { "${it.symbol} ${it.value}" }.orEmpty(),
                    amount = price?.value?.toDouble() ?: 0.0,
                )
                // The flow is stored before trackScreen runs, and the screen is tracked only when
                // the load succeeds.
                analytics.setFlow(detail.metrics?.flow)
                trackScreen()
                SuccessState(detail)
            } else ErrorResponse()
        }
    }

    fun trackBannerImpression(banner: String, screenName: String) {
        // The screen name is passed as the message before the impression is sent.
        analytics.setMessage(screenName)
        analytics.trackBannerImpression(banner)
    }
}
