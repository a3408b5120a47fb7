package ar.com.zalvafen.galnorix.compose.main

import e6.PopUpToBuilder

/**
 * Configuración de navegación con popUpTo inclusivo
 *
 * Lambda Class: configura el PopUpToBuilder para que sea inclusivo.
 */
class PopUpToInclusiveConfig private constructor() : (PopUpToBuilder) -> Unit {

    override fun invoke(popUpTo: PopUpToBuilder) {
        // Inclusive also removes the popUpTo destination itself, not just the entries above it.
        popUpTo.inclusive = true
    }

    companion object {
        val instance: PopUpToInclusiveConfig = PopUpToInclusiveConfig()
    }
}
