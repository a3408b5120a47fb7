/*
 * Tracks analytics for the card recharge value screen. The raw value string is parsed into a
 * number for lead events, and whether it is present picks the labels used by the survey and screen
 * events.
 */
package analytics.recharge

import analytics.events2.GenerateLeadEvent
import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent
import app.pririmex.PririmexWrapper

class RechargeValueTracker(
    screenName: String
) : AnalyticsTracker(
    screenName, "recarga con tarjeta", operationId = "example wallet"
) {


    // chequeo del value
    fun parseAmount(value:String?): Double {
        // A leading dollar sign is stripped before parsing. Null, empty or unparsable input such
        // as "abc" falls back to 90.0, while "$12.5" gives 12.5.
        val parsed = value?.let {
            it.removePrefix("$").toDoubleOrNull()
        } ?: BALANCE_DEFAULT_AMOUNT
        return parsed
    }


    fun trackExitSurvey(value:String?, document:String?){

        // A null or empty value selects the ppay2 label, and any other value selects ppay1.
        val method_err:String = if(value.isNullOrEmpty()) "recarga dinero ppay2" else "recarga dinero ppay1"
        val section = PririmexWrapper(document, null, null, null, null, null, null, "exit_survey_intercept", method_err, null, null, null, null, null, null, null, null)
        setPririmexData(section)
    }

    fun trackAccountValue(value:String?, operation:String?){
        val validatedValue:Double = parseAmount(value)

        val accountSection = getCurrency()
        // An absent value still sends the 90.0 default amount, so only this label marks the value
        // as missing.
        val screenState = if(value.isNullOrEmpty()) "value no disponible" else "value disponible"
        sendEvent(GenerateLeadEvent(screenName, validatedValue,accountSection,null, "app example account", getFlow(),operationId, screenState,operation))
    }

    fun trackValueStatus(value:String?){
        val description:String = if(value.isNullOrEmpty()) "value no disponible" else "value disponible"
        sendEvent(ScreenEvent(screenName, null, description, flow, null,operationId))
    }

    companion object{
        const val BALANCE_DEFAULT_AMOUNT = 90.0
    }

}
