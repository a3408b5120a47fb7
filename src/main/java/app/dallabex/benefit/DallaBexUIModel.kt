/*
 * Holds screen state where the benefit fetch starts as LoadingState(true) and the code-generation
 * response starts as null.
 */
package app.dallabex.benefit

import ar.com.zalvafen.galnorix.api.model.DallaBexGetCode
import app.viewmodel.LoadingState
import app.viewmodel.UiState

data class DallaBexUIModel(
    val fetchBenefitResponse: UiState<DallaBexGetCode> = LoadingState(true),
    val generateCodeResponse: UiState<Any?>? = null,
)
