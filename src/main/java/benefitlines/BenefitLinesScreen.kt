package benefitlines

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.ContinuityOfServiceLines
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import commons.view.components.LoaderComponent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import navigation.NavigationEvent
import texts.BenefitLinesTexts

/** The lines that can share data with the home WiFi, the one on offer, and whether they are loading. */
data class BenefitLinesUiState(
    val texts: BenefitLinesTexts,
    val loading: Boolean = true,
    val lines: ContinuityOfServiceLines? = null,
    val offered: BenefitLineInfo? = null,
    val error: Boolean = false,
)

/** What the line selection asks for: a line (another one than the offer changes it), or the terms. */
sealed class BenefitLineAction {
    class SelectLine(private val offered: BenefitLineInfo, private val selected: BenefitLineInfo?) : BenefitLineAction() {
        fun hasSelectedBenefitLine(): Boolean = selected != null
        fun getOfferedBenefitLine(): BenefitLineInfo = offered
        fun getSelectedBenefitLine(): BenefitLineInfo = checkNotNull(selected)
    }

    object OpenTerms : BenefitLineAction()
}

/**
 * The pack on offer and the account's lines: tapping another line offers it, the button activates
 * the pack on the line on offer.
 */
@Composable
fun BenefitLinesScreen(
    state: BenefitLinesUiState,
    dispatchNavigationEvent: (NavigationEvent) -> Unit,
    dispatchBenefitLineAction: (BenefitLineAction) -> Unit,
) {
    if (state.loading) {
        LoaderComponent()
        return
    }
    val lines = state.lines
    val offered = state.offered
    if (lines == null || offered == null) {
        dispatchNavigationEvent(NavigationEvent.Back)
        return
    }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = lines.header.title)
        Text(text = state.texts.textTitle, modifier = Modifier.padding(vertical = 8.dp))
        lines.lines.filter { !it.activePack }.forEach { line ->
            val info = BenefitLineInfo(line.number, lines.header.pack.data, lines.header.pack.duration)
            val mark = if (line.number == offered.lineNumber) "● " else "○ "
            Text(
                text = mark + line.alias.ifEmpty { line.number },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
                    if (line.number != offered.lineNumber) dispatchBenefitLineAction(BenefitLineAction.SelectLine(offered, info))
                },
            )
        }
        PrimaryButton(text = state.texts.buttonContinueText) {
            dispatchBenefitLineAction(BenefitLineAction.SelectLine(offered, null))
        }
        SecondaryButton(text = lines.header.pack.name) { dispatchBenefitLineAction(BenefitLineAction.OpenTerms) }
    }
}
