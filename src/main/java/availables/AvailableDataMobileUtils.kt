package availables

import app.model.AvailableTab
import availabledetail.AvailableDetailMobileScreenContent
import app.galnorix.ui.AvailableDetailMobileScreenUiState
import app.galnorix.ui.PackEvent
import app.galnorix.ui.ScreenEvent
import app.offline.ScreenAction
import app.viewmodel.BasicSuccessResponse
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.available.formatUnusedAmount
import app.res.StringResourceIds
import java.math.BigDecimal

/**
 * Crea un tab de la lista principal con el contenido de la pestaña.
 *
 * @param id Identificador del tab
 * @param title Título del tab
 * @param isSelected Indica si el tab está seleccionado
 * @param enableCompaniesFilters Habilita los filtros por compañía
 * @param availableDetailMobileState Estado con la información de datos disponibles
 * @param screenActions Manejador para acciones de la pantalla
 * @param onClick Manejador de clic para eventos de navegación
 * @return Objeto AvailableTab configurado
 */
fun createTab(
    id: Int,
    title: String,
    isSelected: Boolean,
    enableCompaniesFilters: Boolean,
    modifier: Modifier,
    availableDetailMobileState: BasicSuccessResponse<AvailableDetailMobileScreenUiState>,
    screenActions: (ScreenAction) -> Unit,
    screenAvailableActions: (ScreenEvent) -> Unit,
    onClick: (PackEvent) -> Unit

): AvailableTab = AvailableTab(
    id = id,
    title = title,
    content = {
        AvailableDetailMobileScreenContent(
            modifier = modifier,
            availableData = availableDetailMobileState.body,
            market = availableDetailMobileState.body.market,
            onClickScreenAction = screenActions,
            onClickScreenAvailableAction = screenAvailableActions,
            onClick = onClick,
            enableCompaniesFilters = enableCompaniesFilters,
            isSelected = isSelected
        )
    }
)

/**
 * Obtiene las pestañas de datos disponibles según el estado del usuario.
 *
 * @param availableDetailMobileState Estado con la información de datos disponibles
 * @param screenActions Manejador para acciones de la pantalla
 * @param onClick Manejador de clic para eventos de navegación
 * @return Lista de pestañas de datos disponibles
 */
@Composable
fun getMyAvailableTabs(
    modifier: Modifier,
    availableDetailMobileState: BasicSuccessResponse<AvailableDetailMobileScreenUiState>,
    screenActions: (ScreenAction) -> Unit,
    screenAvailableActions: (ScreenEvent) -> Unit,
    onClick: (PackEvent) -> Unit

): List<AvailableTab> {
    // Every tab gets the same response body; tabs differ only by id, title, isSelected and
    // enableCompaniesFilters, so the content composable must branch on those flags.
    val availableDataState = availableDetailMobileState.body
    val shouldShowCreditData = availableDataState.shouldShowCreditTab
    val isRoaming = availableDataState.isRoaming

    // Branch order matters: the combined credit-and-roaming case must come first, or the
    // single-flag branches would catch it and drop a tab.
    return when {
        // Here two tabs are created with isSelected true (main and credit), and the credit tab
        // alone enables company filters.
        shouldShowCreditData && isRoaming -> listOf(
            createTab(0, stringResource(StringResourceIds.available_tab_main), true, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick),
            createTab(1, stringResource(StringResourceIds.available_tab_roaming), false, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick),
            createTab(2, stringResource(StringResourceIds.available_tab_credit), true, true, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick)
        )
        // Without roaming, an extra tab takes index 0 and main moves to index 1, so ids do not map
        // to the same title across branches.
        shouldShowCreditData -> listOf(
            createTab(0, stringResource(StringResourceIds.available_tab_extra), false, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick),
            createTab(1, stringResource(StringResourceIds.available_tab_main), true, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick),
            createTab(2, stringResource(StringResourceIds.available_tab_credit), false, true, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick)
        )
        // Roaming without credit yields two tabs, main at index 0 selected and roaming at index 1.
        isRoaming -> listOf(
            createTab(0, stringResource(StringResourceIds.available_tab_main), true, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick),
            createTab(1, stringResource(StringResourceIds.available_tab_roaming), false, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick)
        )
        else ->
            listOf(
                createTab(0, stringResource(StringResourceIds.available_tab_extra), false, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick),
                createTab(1, stringResource(StringResourceIds.available_tab_main), true, false, modifier, availableDetailMobileState, screenActions, screenAvailableActions, onClick)
            )
    }
}

/**
 * Formatea el texto de datos disponibles.
 *
 * @param context Contexto para acceder a los recursos de cadena
 * @param isAppLimit Si hay límite de aplicación
 * @param totalAmount Cantidad total
 * @param unusedAmount Cantidad no utilizada
 * @return Texto formateado
 */
fun availableSubtitle(
    context: Context,
    isAppLimit: Boolean,
    totalAmount: BigDecimal,
    unusedAmount: BigDecimal
): String =
    if (isAppLimit) {
        // The app-limit text replaces the amounts entirely; totalAmount and unusedAmount are
        // ignored in this branch.
        context.getString(StringResourceIds.available_app_limit)
    } else {
        // Without an app limit, the amounts are passed through as given, total first and unused
        // second.
        formatUnusedAmount(totalAmount, unusedAmount)
    }

/**
 * Verifica si no hay nada disponible en un mercado específico.
 *
 * @param market El mercado para verificar
 * @param unusedAmount Cantidad no utilizada disponible
 * @param totalAmount Cantidad total disponible
 * @param isAppLimit Si hay límite de aplicación en efecto
 * @return true si no hay nada disponible, false en otro caso
 */
fun isNothingAvailable(
    market: String,
    unusedAmount: BigDecimal,
    totalAmount: BigDecimal,
    isAppLimit: Boolean
): Boolean {
    // Solo aplica al mercado pospago o cuando no hay código de mercado
    if (market == "pospago" || market.isEmpty()) {
        // Solo si no hay cantidades disponibles y no hay límite de aplicación
        if (unusedAmount.compareTo(BigDecimal.ZERO) <= 0 &&
            totalAmount.compareTo(BigDecimal.ZERO) <= 0 &&
            !isAppLimit
        ) {
            // compareTo is used rather than equals so that scale is ignored, e.g. 0.00 counts as
            // zero; negative amounts also count as nothing available.
            return true
        }
    }

    // Any market other than "pospago" or empty always reports something available, whatever the
    // amounts.
    return false
}
