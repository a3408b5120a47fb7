package ar.com.zalvafen.galnorix.view.home

import creditanalytics.CreditAnalytics

import creditapi.BalanceApi

import creditdetail.CreditDetailViewModel

import creditrepository.BalanceRepository

/**
 * Builds a new view model with its own repository and analytics; ViewModelProvider calls it only
 * when no instance exists yet.
 */
val ViewModelProviderFactory: () -> CreditDetailViewModel = {
    CreditDetailViewModel(
        balanceRepository = BalanceRepository(BalanceApi()),
        logger = CreditAnalytics("detalle de credito")
    )
}
