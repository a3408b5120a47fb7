/*
 * Invoked by the view model factory to build an LdiViewModel backed by a repository over the plan
 * service, with an analytics tracker labelled by the activity's LDI title string.
 */
package ar.com.zalvafen.galnorix.view.ldi

import ar.com.fenroto.R

import analytics2.AnalyticsTracker as LdiAnalytics

import ar.com.zalvafen.galnorix.api.service.plan.PlanService as LdiApi

import app.core.common.base.domain.plan.LdiRepository

import ldiviewmodel.LdiViewModel

class LdiViewModelProvider(val activity: LdiActivity) : () -> LdiViewModel {
    override fun invoke(): LdiViewModel {
        return LdiViewModel(
            ldiRepository = LdiRepository(LdiApi()),
            logger = LdiAnalytics(activity.getString(R.string.ldi_title))
        )
    }
}
