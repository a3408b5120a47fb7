/*
 * Shows a content modal from a UiState and routes everything it can do to two callbacks. Loader
 * and error display go to deepLinkHandler as ScreenEvents. Each item's parts are drawn in a fixed
 * order, and each part is skipped when it is null. Links inside the HTML texts become
 * OpenUrlEvents, and the buttons pass their ModalAction to actionHandler.
 */
package app.recharge.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offline.ScreenEvent
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.ModalAction
import ar.com.zalvafen.galnorix.api.model.ModalItem
import commons.view.components.HTMLTextComponent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.TerciaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Content modal fetched by id: each item shows its title, text, benefits and up to three actions.
 * Links inside the texts open through the host; the actions go to actionHandler.
 */
@Composable
fun ModalScreen(
    modifier: Modifier = Modifier,
    modalState: UiState<ModalScreenUiState>,
    deepLinkHandler: (ScreenEvent) -> Unit,
    actionHandler: (ModalAction) -> Unit
) {
    // Loading asks the host for its loader. Both error and success hide it first, then the error
    // also asks for the generic error screen with the error state. Other states do nothing.
    when (modalState) {
        is LoadingState -> deepLinkHandler(ScreenEvent.ShowLoaderEvent)
        is ErrorResponse -> {
            deepLinkHandler(ScreenEvent.HideLoaderEvent)
            deepLinkHandler(ScreenEvent.ShowGenericErrorEvent(modalState))
        }
        is SuccessState -> {
            deepLinkHandler(ScreenEvent.HideLoaderEvent)
            // The caller's modifier is chained after the padding and scroll, so it applies inside
            // them and not around them.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .verticalScroll(rememberScrollState())
                    .then(modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Items are drawn one after another in list order; an empty list leaves an empty
                // column.
                modalState.body.content.modal.items.forEach { item ->
                    ModalItemContent(item, deepLinkHandler, actionHandler)
                }
            }
        }
        else -> Unit
    }
}

/**
 * Each part of the item is optional, and each part's top padding sets the gap above it: texts 16,
 * benefits 8, the first button 24, the others 12.
 */
@Composable
private fun ModalItemContent(
    item: ModalItem,
    deepLinkHandler: (ScreenEvent) -> Unit,
    actionHandler: (ModalAction) -> Unit
) {
    // One handler is shared by every text of the item, so any link opens through the host as a URL
    // event.
    val onLinkClick: (String) -> Unit = { url -> deepLinkHandler(ScreenEvent.OpenUrlEvent(url)) }
    item.title?.let {
        HTMLTextComponent(
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.typography.headlineStyle.copy(color = AppColors.Indigo),
            text = it.html,
            onLinkClick = onLinkClick
        )
    }
    item.content?.let {
        HTMLTextComponent(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            style = AppTypography.typography.bodyStyle,
            text = it.html,
            onLinkClick = onLinkClick
        )
    }
    item.additionalContentTitle?.let {
        HTMLTextComponent(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            style = AppTypography.typography.titleStyle,
            text = it.html,
            onLinkClick = onLinkClick
        )
    }
    // Each benefit is its own text block; a null or empty list draws none.
    item.contentBenefits?.forEach {
        HTMLTextComponent(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            style = AppTypography.typography.bodyStyle,
            text = it.html,
            onLinkClick = onLinkClick
        )
    }
    // The button hands its own action object to actionHandler, so the caller tells the three
    // buttons apart by the action they carry.
    item.primaryAction?.let { action ->
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = action.label,
            onClick = { actionHandler(action) }
        )
    }
    item.secondaryAction?.let { action ->
        SecondaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            text = action.label,
            onClick = { actionHandler(action) }
        )
    }
    // This button takes its click through a parameter named action instead of onClick.
    item.tertiaryAction?.let { action ->
        TerciaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            text = action.label,
            action = { actionHandler(action) }
        )
    }
}
