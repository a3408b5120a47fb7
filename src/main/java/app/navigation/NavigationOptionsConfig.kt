package app.navigation

import ar.com.zalvafen.galnorix.view.model.NavigationOption
import app.lifecycle.getStringWithParams
import app.res.R

/**
 * Configuración de las opciones de navegación para las navigation cards
 * 
 * Aquí se definen las opciones y qué keys del ConfigService se usan para cada una
 */
object NavigationOptionsConfig {
    
    /**
     * Built once, on first access to this object, so each getStringWithParams call runs only then
     * and its result is kept. The third argument is passed by position, unlike the named titleId
     * and descriptionId.
     */
    val navigationOptions = listOf(
        NavigationOption(
            title = R.string.str_mis_combos_title,
            description = R.string.str_mis_combos_description,
            getStringWithParams("CONFIG_SERVICE_COMBOS_URL"),
        ),
        NavigationOption(
            title = R.string.str_portability_title,
            description = R.string.str_portability_description,
            getStringWithParams("CONFIG_PORTABILITY_URL"),
        ),
        NavigationOption(
            title = R.string.str_portability_status_title,
            description = R.string.str_portability_status_description,
            getStringWithParams("CONFIG_PORTABILITY_STATUS_URL"),
        ),
        NavigationOption(
            title = R.string.str_prepaid_chip_title,
            description = R.string.str_prepaid_chip_description,
            getStringWithParams("CONFIG_PREPAID_CHIP_URL"),
        ),
    )
}
