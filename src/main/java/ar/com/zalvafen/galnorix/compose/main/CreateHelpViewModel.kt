/*
 * Factory that returns a new HelpViewModel on each call, combining a help use case over a fresh
 * HelpRepository with a HelpConfig built from the help_config string.
 */
package ar.com.zalvafen.galnorix.compose.main

import help.HelpRepository
import kotlin.jvm.functions.Function0
import res.AppStrings
import screenconfig.HelpConfig
import serviceviewmodels.HelpViewModel
import supportdomain.GetHelpUseCase

class CreateHelpViewModel(
    private val activity: MainActivity
) : Function0<HelpViewModel> {
    override fun invoke(): HelpViewModel = HelpViewModel(
        HelpRepository().let(::GetHelpUseCase),
        HelpConfig(activity.getString(AppStrings.help_config))
    )
}
