/*
 * Factory that returns a new TitleStateViewModel whose TitleStateConfig is built from the
 * title_state_config string, read from the activity on every call.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import res.AppStrings
import screenconfig.TitleStateConfig
import viewmodels.TitleStateViewModel

class CreateTitleStateProvider(
    private val activity: MainActivity
) : Function0<TitleStateViewModel> {
    override fun invoke(): TitleStateViewModel =
        TitleStateViewModel(TitleStateConfig(activity.getString(AppStrings.title_state_config)))
}
