package viewmodel

import analytics.CensusAnalytics
import androidx.lifecycle.ViewModel
import repository.CensusRepository

/** View model of the census screens (the customer's mobile services to register); it reads them through the repository and tracks through the analytics. */
class CensusMobileServicesViewModel(
    private val repository: CensusRepository,
    private val analytics: CensusAnalytics,
) : ViewModel()
