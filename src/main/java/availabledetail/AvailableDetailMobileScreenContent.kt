/*
 * Draws one tab of the availables detail from the shared screen state. The main composable picks a
 * branch, and that branch checks only its own section's loading and error flags before it draws
 * the credit, data or passes section. Each section keeps its expanded flag in remember, so the
 * flag survives recomposition but resets when the section leaves the composition. Taps on sections
 * and tooltips report ScreenEvent values and buy buttons report PackEvent values. Each click
 * handler flips its local flag before it builds the event, so the event carries the new state.
 */
package availabledetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.available.formatUnusedAmount
import app.galnorix.ui.AvailableDetailMobileScreenUiState
import app.galnorix.ui.PackEvent
import app.galnorix.ui.ScreenEvent
import app.offline.ScreenAction
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.AvailableCreditContent
import ar.com.zalvafen.galnorix.view.model.AvailableDataContent
import ar.com.zalvafen.galnorix.view.model.DataType
import ar.com.zalvafen.galnorix.view.model.DetailContent
import availables.availableSubtitle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Content of one tab of the availables detail. The tab is told apart by its flags: the credit tab
 * enables the companies filters, the main tab is the selected one and shows the local data; the
 * other tab shows the roaming data when the line is roaming, else the local packs and passes.
 */
@Composable
fun AvailableDetailMobileScreenContent(
    modifier: Modifier = Modifier,
    availableData: AvailableDetailMobileScreenUiState,
    market: String,
    onClickScreenAction: (ScreenAction) -> Unit,
    onClickScreenAvailableAction: (ScreenEvent) -> Unit,
    onClick: (PackEvent) -> Unit,
    enableCompaniesFilters: Boolean,
    isSelected: Boolean,
) {
    // verticalScroll comes before padding, so the padding scrolls with the content, and the
    // modifier passed in wraps both.
    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Branches are checked in order, so a tab with both enableCompaniesFilters and isSelected
        // set shows credit.
        when {
            enableCompaniesFilters -> {
                val credit = availableData.availableDetailCreditContent
                // Loading is checked before error, so a section flagged both shows nothing; on
                // success a null credit content falls back to a default AvailableCreditContent
                // instead of hiding the section.
                when {
                    credit.loading -> Unit
                    credit.error -> Text(stringResource(R.string.available_detail_error))
                    else -> CreditSection(credit.content ?: AvailableCreditContent(), onClickScreenAvailableAction)
                }
            }
            // An unselected tab reaches this branch only when the line is roaming, and then it is
            // the roaming tab; for example, isSelected false with isRoaming true gives
            // isRoamingTab true and the roaming content.
            isSelected || availableData.isRoaming -> {
                val isRoamingTab = !isSelected
                val data = if (isRoamingTab) availableData.availableDetailRoamingMobileContent else availableData.availableDetailMobileContent
                when {
                    data.loading -> Unit
                    data.error -> Text(stringResource(R.string.available_detail_error))
                    else -> DataSection(data.content, market, isRoamingTab, onClickScreenAvailableAction, onClick)
                }
            }
            else -> {
                // Not selected and not roaming: only the local limited packs are shown, reported
                // as non-roaming passes.
                val data = availableData.availableDetailMobileContent
                when {
                    data.loading -> Unit
                    data.error -> Text(stringResource(R.string.available_detail_error))
                    else -> PassesSection(data.content.limitedContent, false, onClickScreenAvailableAction, onClick)
                }
            }
        }
    }
}

@Composable
private fun DataSection(
    content: AvailableDataContent,
    market: String,
    isRoaming: Boolean,
    onEvent: (ScreenEvent) -> Unit,
    onClick: (PackEvent) -> Unit,
) {
    // availableSubtitle takes a Context as an argument, so the context is read here during
    // composition.
    val context = LocalContext.current
    // The local title also labels the roaming section and is the element name sent in its events.
    val title = stringResource(R.string.available_detail_local_title)
    // The internet detail rows start collapsed.
    var expanded by remember { mutableStateOf(false) }
    Text(
        text = title,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        modifier = Modifier.clickable {
            expanded = !expanded
            onEvent(
                if (isRoaming) ScreenEvent.OnRoamingDetailClicked(title, expanded)
                else ScreenEvent.OnLocalDataDetailClicked(title, expanded)
            )
        }
    )
    Text(
        text = availableSubtitle(context, false, content.internet.totalAmount, content.internet.unusedAmount),
        fontSize = 24.sp,
        modifier = Modifier.padding(top = 8.dp)
    )
    // Only the internet details fold; the unlimited rows below are always listed.
    if (expanded) {
        content.internet.details.forEach { DetailRow(it) }
    }
    if (content.unlimitedContent.isNotEmpty()) {
        Text(
            text = stringResource(R.string.available_detail_unlimited_title),
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 16.dp)
        )
        content.unlimitedContent.forEach { DetailRow(it) }
    }
    // The limited packs come through PassesSection, which adds its own divider and a title that
    // can be folded.
    PassesSection(content.limitedContent, isRoaming, onEvent, onClick)
    val packsLabel = stringResource(R.string.available_detail_buy_pack)
    // Roaming and local buy buttons send different events with the same label and title; the
    // trailing flag equals isRoaming.
    Button(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        onClick = {
            onClick(
                if (isRoaming) PackEvent.OnRoamingBuyPackClick(packsLabel, title, true)
                else PackEvent.OnBuyPackClick(packsLabel, title, false)
            )
        }
    ) { Text(packsLabel) }
    // The FAQ link appears only when the content has frequent questions, and those questions
    // travel with the event.
    content.frequentQuestions?.let { faq ->
        val faqLabel = stringResource(R.string.available_detail_faq)
        TextButton(onClick = { onEvent(ScreenEvent.OnFaqClicked(faqLabel, faq)) }) { Text(faqLabel) }
    }
    // The empty note needs a non-empty market and all three lists empty; with an empty market
    // nothing is said here.
    if (market.isNotEmpty() && content.internet.details.isEmpty() && content.limitedContent.isEmpty() && content.unlimitedContent.isEmpty()) {
        Text(stringResource(R.string.available_detail_empty), modifier = Modifier.padding(top = 8.dp))
    }
}

@Composable
private fun PassesSection(
    details: List<DetailContent>,
    isRoaming: Boolean,
    onEvent: (ScreenEvent) -> Unit,
    @Suppress("UNUSED_PARAMETER") onClick: (PackEvent) -> Unit,
) {
    val title = stringResource(R.string.available_detail_passes_title)
    // Passes start expanded, unlike the internet details.
    var expanded by remember { mutableStateOf(true) }
    HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
    Text(
        text = title,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.clickable {
            expanded = !expanded
            onEvent(
                if (isRoaming) ScreenEvent.OnRoamingPassesDetailClicked(title, expanded)
                else ScreenEvent.OnLocalDataPassesDetailClicked(title, expanded)
            )
        }
    )
    // An empty list shows the empty text whether or not the section is folded, and the title can
    // still be tapped and still sends events.
    if (details.isEmpty()) {
        Text(stringResource(R.string.available_detail_empty), modifier = Modifier.padding(top = 8.dp))
    } else if (expanded) {
        details.forEach { DetailRow(it) }
    }
}

@Composable
private fun DetailRow(detail: DetailContent) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Text(text = detail.description)
        Text(
            text = when {
                // Unlimited is checked before the data type. SMS and voice amounts drop their
                // fraction through toBigInteger, so 12.7 shows as 12. Every other type goes to
                // formatUnusedAmount with both the total and the unused amount.
                detail.unlimited -> stringResource(R.string.unlimited)
                detail.dataType == DataType.SMS -> "${detail.unusedAmount.toBigInteger()} ${stringResource(R.string.sms)}"
                detail.dataType == DataType.VOICE -> "${detail.unusedAmount.toBigInteger()} ${stringResource(R.string.global_minutes)}"
                else -> formatUnusedAmount(detail.totalAmount, detail.unusedAmount)
            },
            fontWeight = FontWeight.SemiBold
        )
        Text(text = stringResource(R.string.expires_on, detail.expirationDate.shortDate()), fontSize = 12.sp)
    }
}

@Composable
private fun CreditSection(credit: AvailableCreditContent, onEvent: (ScreenEvent) -> Unit) {
    // Tapping the credit title sends the tooltips event; this title does not fold anything.
    Text(
        text = stringResource(R.string.available_detail_credit_title),
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        modifier = Modifier.clickable { onEvent(ScreenEvent.OnClickToolTips) }
    )
    // When the formatted amount is empty, the symbol and the value are joined with a space
    // instead.
    Text(text = credit.amount.formatted.ifEmpty { "${credit.amount.symbol} ${credit.amount.value}" }, fontSize = 24.sp)
    // The pill, expiration and tooltip lines are each drawn only when present.
    credit.pillText?.let { Text(it) }
    credit.expirationDate?.let { Text(stringResource(R.string.expires_on, it.shortDate()), fontSize = 12.sp) }
    credit.tooltipText?.let { Text(it, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp)) }
    Button(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), onClick = { onEvent(ScreenEvent.OnClickToRechargeButton) }) {
        Text(stringResource(StringResourceIds.recharge_button))
    }
    // The consumption link shows when either the content allows it or the view model set the web
    // view entry point flag on the credit content.
    if (credit.canCheckConsumption || credit.isAvailableWebViewEntryPoint) {
        TextButton(onClick = { onEvent(ScreenEvent.OnClickEntryPointConsumption) }) {
            Text(stringResource(StringResourceIds.consumption_entry_point))
        }
    }
}

/**
 * Creates a new formatter on each call with a fixed day/month/year pattern, so day and month are
 * always two digits.
 */
private fun Date.shortDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(this)
