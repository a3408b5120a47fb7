/*
 * Draws a daily internet detail from a UiState. The state becomes loader and error events for the
 * host, and taps become DailyInternetDetailAction values. Nothing is drawn until the state is a
 * SuccessState. Its body then fills a column with texts, the clickable banner, the availability
 * link and up to two buttons.
 */
package dailyinternet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offline.ScreenEvent
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.DailyInternetResponseModel
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import res.R

/**
 * A line's daily internet offer: the product, its bundles, its banner and its buttons; the loader
 * shows while it loads and a failed load shows the generic error.
 */
@Composable
fun DailyInternetDetailScreen(
    uiState: UiState<DailyInternetResponseModel>,
    onEvent: (ScreenEvent) -> Unit,
    onAction: (DailyInternetDetailAction) -> Unit,
) {
    // The effect is keyed on the state, so each new state sends its event once rather than on
    // every recomposition. A LoadingState whose isLoading is false hides the loader. Any state
    // that is neither loading nor success is reported as a generic error carrying that state.
    LaunchedEffect(uiState) {
        when (uiState) {
            is LoadingState -> onEvent(if (uiState.isLoading) ScreenEvent.ShowLoaderEvent else ScreenEvent.HideLoaderEvent)
            is SuccessState -> onEvent(ScreenEvent.HideLoaderEvent)
            else -> onEvent(ScreenEvent.ShowGenericErrorEvent(uiState))
        }
    }
    // The early return leaves the screen empty for loading and error states, so only a success
    // body reaches the layout below.
    val detail = (uiState as? SuccessState)?.body ?: return
    // Keyed on the loaded body, the banner impression is reported once per detail, with the banner
    // title as its label.
    LaunchedEffect(detail) { onAction(DailyInternetDetailAction.BannerImpression(detail.alsalorBanner.title)) }
    val available = stringResource(R.string.daily_internet_detail_available)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(detail.screenTitle)
        detail.alert?.let { Text("${it.title}: ${it.description}") }
        Text(detail.productTitle)
        Text(detail.productDescription)
        // Each bundle gets one line. For example, a bundle titled Day with 1 GB at $ 100 reads
        // "Day: 1 GB $ 100".
        detail.bundleData.forEach { Text("${it.title}: ${it.data.amount} ${it.data.unit} ${it.price.symbol} ${it.price.value}") }
        Text("${detail.bundleDataDetail.duration} · ${detail.bundleDataDetail.paymentMethod}")
        Column(Modifier.clickable { onAction(DailyInternetDetailAction.BannerClick(detail.alsalorBanner.action)) }) {
            Text(detail.alsalorBanner.title)
            Text(detail.alsalorBanner.description)
        }
        // The resolved availability text is also used as the tracking label of its click.
        Text(available, Modifier.clickable { onAction(DailyInternetDetailAction.AvailableDetailClick(available)) })
        // The primary button is drawn whenever the body is, greyed out when its enabled flag is
        // false. Its purchase action passes the detail's isIxdp as showPacks.
        detail.buttons.primaryButton.let { button ->
            PrimaryButton(Modifier.fillMaxWidth(), button.text, enabled = button.enabled) {
                onAction(DailyInternetDetailAction.PurchaseClick(button.text, button.action, detail.isIxdp))
            }
        }
        // The tertiary button is optional and is drawn only when the body has one. Tapping it
        // reports its text and action as a link click.
        detail.buttons.tertiaryButton?.let { button ->
            SecondaryButton(Modifier.fillMaxWidth(), button.text) { onAction(DailyInternetDetailAction.LinkClick(button.text, button.action)) }
        }
    }
}
