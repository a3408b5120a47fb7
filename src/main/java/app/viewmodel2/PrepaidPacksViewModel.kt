/*
 * Holds no state of its own and forwards pack list events and messages to a MonthlyPackTracker,
 * which also supplies the account id.
 */
package app.viewmodel2

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import analytics.packs.MonthlyPackTracker
import app.viewmodel.BaseViewModel2

class PrepaidPacksViewModel(
    private val interactor: MonthlyPackTracker
) : BaseViewModel2(interactor) {

    fun getAccountId() = interactor.categoryName

    //PACK LIST
    fun cachePacks(packs:List<PackDetailPrepaid>){
        // Only reports the list as viewed to the tracker; nothing is stored here.
        interactor.trackListViewed(packs)
    }

    fun cachePacksForService(id:Int, list:List<PackDetailPrepaid>){
        // Forwards the selected id with the whole list.
        interactor.trackItemSelected(id,list)
    }

    fun logError(message:String){
        interactor.trackError(message)
    }

    fun logMessage(message:String){
        interactor.trackErrorDetailed(message)
    }
}
