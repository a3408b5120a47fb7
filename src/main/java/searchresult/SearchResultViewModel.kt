package searchresult

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.RegionLDIDetail

/**
 * Holds what the LDI search result screen read from its extras, so it survives rotation.
 */
class SearchResultViewModel : ViewModel() {
    var countryName: String = ""
    lateinit var regionDetail: RegionLDIDetail
    var countryList: String = ""
    var roamingResult: String = ""
}
