package duplicate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.ScreenEvent
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import res.StringResources

/** What the duplicate benefit's screen asks of its activity. */
sealed class ScreenAction {
    /** The activation was asked for the benefit; the transaction id is the offer's request. */
    data class Submit(val transactionId: String, val benefit: ExtraBenefit) : ScreenAction()
    data class Terms(val benefit: ExtraBenefit) : ScreenAction()
    /** The benefit was activated under the transaction id. */
    data class Success(val transactionId: String, val benefit: ExtraBenefit) : ScreenAction()
}

/** The offered benefit once loaded, and the activation's transaction once it succeeded. */
data class DuplicateBenefitUiState(
    val benefit: ExtraBenefit? = null,
    val transactionId: String? = null
)

/**
 * The duplicate benefit's offer: its name and description, the activate button and the terms
 * link. Once the activation has a transaction, the screen reports it as a success.
 */
@Composable
fun DuplicateBenefitScreen(
    state: DuplicateBenefitUiState,
    onUiEvent: (ScreenEvent) -> Unit,
    onScreenAction: (ScreenAction) -> Unit
) {
    val benefit = state.benefit ?: return
    LaunchedEffect(Unit) { onUiEvent(ScreenEvent.OnScreenView) }
    state.transactionId?.let { transactionId ->
        LaunchedEffect(transactionId) { onScreenAction(ScreenAction.Success(transactionId, benefit)) }
    }
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        Text(text = stringResource(StringResources.duplicateBenefitTitle), fontSize = 20.sp)
        Text(text = benefit.name, fontSize = 16.sp, modifier = Modifier.padding(top = 12.dp))
        benefit.description?.text?.let { Text(text = it, modifier = Modifier.padding(top = 8.dp)) }
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = stringResource(StringResources.benefit_activate_button),
            enabled = state.transactionId == null,
            onClick = { onScreenAction(ScreenAction.Submit(benefit.id, benefit)) }
        )
        SecondaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            text = stringResource(StringResources.benefit_terms),
            onClick = { onScreenAction(ScreenAction.Terms(benefit)) }
        )
    }
}
