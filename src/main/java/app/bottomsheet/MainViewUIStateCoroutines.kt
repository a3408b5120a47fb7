package app.bottomsheet

import ar.com.zalvafen.galnorix.api.model.StickyHeaderType

/**
 * Pasa la visibilidad del detalle al view model principal.
 */
suspend fun MainViewUIState.setDetailVisibility(visible: Boolean) {
    mainViewModel.setDetailVisible(visible)
}

/**
 * Actualiza el texto y el tipo del sticky header en el view model principal.
 */
suspend fun MainViewUIState.setStickyHeader(text: String, stickyHeaderType: StickyHeaderType) {
    // Both calls receive the same type, so the header text and its type always change together.
    mainViewModel.updateStickyHeader(text, stickyHeaderType)
    mainViewModel.updateStickyHeaderType(stickyHeaderType)
}

/**
 * Prepara el paso del bottom sheet y espera a que termine la llamada suspendida.
 */
suspend fun MainViewUIState.waitForState() {
    // Preparing must come before reading the current step, so the step read is the one just
    // prepared.
    bottomSheetViewModel.prepareStep()

    val currentStep = bottomSheetViewModel.getCurrentStep()
    currentStep.l()
}
