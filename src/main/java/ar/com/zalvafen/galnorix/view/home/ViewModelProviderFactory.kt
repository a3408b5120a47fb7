/*
 * Top-level factory lambda that builds a new CreditDetailViewModel on each call, backed by a
 * balance repository over the balance service and an analytics tracker labelled for the credit
 * detail screen.
 */
package ar.com.zalvafen.galnorix.view.home

import analytics2.AnalyticsTracker as CreditAnalytics

import ar.com.zalvafen.galnorix.api.service.balance.BalanceService as BalanceApi

import creditdetail.CreditDetailViewModel

import app.core.common.base.repository.balance.BalanceRepository

val ViewModelProviderFactory: () -> CreditDetailViewModel = {
    CreditDetailViewModel(
        balanceRepository = BalanceRepository(BalanceApi()),
        logger = CreditAnalytics("detalle de credito")
    )
}
