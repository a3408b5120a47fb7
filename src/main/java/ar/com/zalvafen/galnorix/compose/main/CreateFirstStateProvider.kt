/*
 * Factory that first builds a lines use case over a new LinesRepository, then passes it with a
 * FirstStateConfig from the first_state_config string into a new FirstStateViewModel.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import lines.LinesRepository
import linesdomain.GetLinesUseCase
import res.AppStrings
import screenconfig.FirstStateConfig
import viewmodels.FirstStateViewModel

class CreateFirstStateProvider(
    private val activity: MainActivity
) : Function0<FirstStateViewModel> {
    override fun invoke(): FirstStateViewModel = GetLinesUseCase(LinesRepository()).let {
        FirstStateViewModel(it, FirstStateConfig(activity.getString(AppStrings.first_state_config)))
    }
}
