/*
 * Stateless factory that returns a new DefaultStateViewModel with a default-constructed
 * DefaultStateConfig, so it needs no activity or string resource.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import screenconfig.DefaultStateConfig
import viewmodels.DefaultStateViewModel

object CreateDefaultStateProvider : Function0<DefaultStateViewModel> {
    override fun invoke(): DefaultStateViewModel = DefaultStateViewModel(DefaultStateConfig())
}
