/*
 * Lets the program screen get a label for a recharge period and report a chosen amount, both
 * through the same interactor.
 */
package autopay.viewmodel

import app.recharge.analytics.ScheduledRechargeProgramScreen
import app.viewmodel.AnalyticsTracker
import autopay.screens.AutoPayPeriod
import java.math.BigDecimal

class AutoPayProgramViewModel(private val interactor: ScheduledRechargeProgramScreen) :
    AnalyticsTracker(interactor) {

    fun getProgramLabel(autoPayProgram: AutoPayPeriod) = interactor.describeProgram(autoPayProgram)

    fun trackRechargeAmount(value: BigDecimal) = interactor.trackAmount(value)
}
