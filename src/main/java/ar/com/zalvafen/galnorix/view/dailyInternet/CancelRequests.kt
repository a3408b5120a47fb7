package ar.com.zalvafen.galnorix.view.dailyInternet

/** The cancel screen's request: the product's cancellation goes to its confirmation. */
internal fun DailyInternetCancelActivity.handleCancelRequest(product: String) =
    startActivity(DailyInternetConfirmCancellationActivity.newIntent(this, product))

/** The confirmation's request: the product is cancelled. */
internal fun DailyInternetConfirmCancellationActivity.handleCancelRequest(product: String) = viewModel.cancel(product)
