/*
 * Supplies the factory lambda that builds the census services view model from a remote-backed
 * repository and analytics.
 */
package ar.com.zalvafen.galnorix.view.census

import viewmodel.CensusMobileServicesViewModel
import analytics.CensusAnalytics
import datasource.CensusRemoteDataSource
import repository.CensusRepository

internal val CensusViewModelInit: () -> CensusMobileServicesViewModel = {
    CensusMobileServicesViewModel(
        CensusRepository(
            CensusRemoteDataSource()
        ),
        CensusAnalytics()
    )
}
