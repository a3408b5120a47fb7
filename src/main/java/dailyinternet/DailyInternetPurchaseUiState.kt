package dailyinternet

import model.DailyInternetPurchaseModel

/** The purchase being confirmed, whether its activation runs, and how the activation ended. */
data class DailyInternetPurchaseUiState(
    val purchaseModel: DailyInternetPurchaseModel? = null,
    val loading: Boolean = false,
    val result: DailyInternetPurchaseAction? = null,
)
