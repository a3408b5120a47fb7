/*
 * Serves the older offers screen of one extra type. Once login and setType fix the line and the
 * type, observing extraDetailResponse fetches the type's offers and keeps them in extraDetail, and
 * the filtering and sorting methods build the shown lists from there. The chosen categories, the
 * sort order and the title are shared state: the list methods read the first two, and each
 * tracking call reports the title and, where it applies, the categories and sort order as they
 * stand at that moment.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.client.core.base.analytics.ExtraTypeMapper
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Success
import app.model.MobileService
import app.model.ServiceInfo
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraDetailCategory
import ar.com.zalvafen.galnorix.api.model.ExtraDetails
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.Offer
import ar.com.zalvafen.galnorix.api.model.value
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository
import ar.com.zalvafen.galnorix.view.model.Item

/**
 * The older offers screen of one type of extra: its offers (fetched once the screen observes
 * them), the categories chosen, the sort order and the offers shown, and their analytics.
 */
class ExtraDetailViewModelOld(
    private val extraRepository: ExtrasRepository,
    private val gaExtraManager: AnalyticsInteractor,
) : ViewModel() {

    /**
     * Both are lateinit and the fetch reads both, so login must have returned true and setType
     * must have run before the LiveData is first observed, or the read throws.
     */
    private lateinit var lineNumber: String
    private lateinit var type: ExtraType
    private var filterBy: String? = null
    private var title = ""
    private var categoriesToShow: List<ExtraDetailCategory> = emptyList()
    private var offersToShow: List<ExtraDetail> = emptyList()
    /**
     * The result of the last sortOffers, kept until the next one; getOffersSorted returns it as it
     * is.
     */
    private var offersSorted: List<ExtraDetail> = emptyList()
    private var sortOrder = ""
    private var bestDeal: Offer? = null
    private var selectedOffer: Offer? = null

    /** Read only after extraDetailResponse answered with success. */
    lateinit var extraDetail: ExtraDetails

    /** The type's offers: loading, then the outcome of the request. */
    val extraDetailResponse: LiveData<Resource<ExtraDetails>> by lazy {
        // The lazy delegate keeps a single LiveData, so the request runs when it is first
        // observed, and later observers get its outcome again instead of a new fetch.
        liveData {
            emit(LoadingState(true))
            // Empty becomes FailureState, an Error becomes IdleState with its message, and a
            // Failure becomes ErrorState with its throwable; only success fills extraDetail.
            emit(
                when (val result = extraRepository.fetchExtraDetails(lineNumber, type.value())) {
                    is Success -> SuccessState(result.data).also { extraDetail = result.data }
                    is Empty -> FailureState()
                    is Error -> IdleState(result.message)
                    is Failure -> ErrorState(result.message, result.throwable)
                }
            )
        }
    }

    /** A session serves the screen only on a mobile line; that line's offers are the ones shown. */
    fun login(service: ServiceInfo): Boolean {
        // Any other service type returns false and leaves lineNumber unset.
        val mobileService = service as? MobileService ?: return false
        lineNumber = mobileService.serviceId
        return true
    }

    fun setType(type: ExtraType) { this.type = type }
    fun getType(): ExtraType = type
    fun setFilterBy(filterBy: String?) { this.filterBy = filterBy }

    fun setTitle(title: String, type: ExtraType) {
        this.title = title
        // The screen view is sent each time the title is set, with the type mapped for analytics.
        gaExtraManager.trackScreenView(title, ExtraTypeMapper.map(type))
    }

    fun setBestDeal(offer: Offer) {
        bestDeal = offer
        gaExtraManager.trackBestDealView(title, offer)
    }

    fun setOffer(offer: Offer) {
        selectedOffer = offer
        // The single offer is reported at position 0 in a list holding only itself.
        gaExtraManager.trackOfferPosition(title, 0, offer, listOf(offer))
    }

    fun setOffersToShow(offers: List<ExtraDetail>) { offersToShow = offers }

    fun setCategoryToShow(categories: List<ExtraDetailCategory>) { categoriesToShow = categories }

    /** The offers of the chosen categories (all of them when none is chosen), in the sort order. */
    fun getOffersFiltered(): List<ExtraDetail> {
        val ids = categoriesToShow.map { it.id }
        // Example: with categories of ids a and b chosen, only offers whose category is a or b
        // remain, and they are then sorted.
        return sorted(if (ids.isEmpty()) extraDetail.offers else extraDetail.offers.filter { it.category in ids })
    }

    /** Every offer again, in the sort order, with no category chosen. */
    fun getShownOffers(): List<ExtraDetail> {
        // Clearing the choice also empties the subCategory that later tracking calls report.
        categoriesToShow = emptyList()
        return sorted(extraDetail.offers)
    }

    fun setSortOrder(order: String) { sortOrder = order }

    fun sortOffers(order: String) {
        // Sorts the list last given to setOffersToShow, not the fetched offers; setSortOrder alone
        // takes effect only at the next sort.
        sortOrder = order
        offersSorted = sorted(offersToShow)
    }

    fun getOffersSorted(): List<ExtraDetail> = offersSorted

    fun setSort(order: String) = gaExtraManager.trackSortChange(title, order, ExtraTypeMapper.map(type))

    /** The passes' types: one for each category. */
    fun getTypesForPasses(categories: List<ExtraDetailCategory>): List<Item> = categories.map { Item(it.id, it.name) }

    fun findItemsByType(categoryId: String): List<ExtraDetail> = extraDetail.offers.filter { it.category == categoryId }

    fun selectPassType(categoryId: String) = gaExtraManager.trackFilters(title, "tipo", categoryId)

    /**
     * Category names are joined with " - ": names X and Y give "X - Y", and no category gives an
     * empty string.
     */
    fun filtersApplied() = gaExtraManager.trackFilters(title, "aplicar", categoriesToShow.joinToString(" - ") { it.name })
    fun closeFilters() = gaExtraManager.trackFilters(title, "limpiar", "")
    fun backdropToggled() = gaExtraManager.trackElementClick(title, "abrir", "filtrar", ExtraTypeMapper.map(type))
    fun backdropClosed() = gaExtraManager.trackElementClick(title, "cerrar", "filtrar", ExtraTypeMapper.map(type))
    fun sortToggled() = gaExtraManager.trackElementClick(title, "abrir", "ordenar", ExtraTypeMapper.map(type))
    fun sortClosed() = gaExtraManager.trackElementClick(title, "cerrar", "ordenar", ExtraTypeMapper.map(type))

    fun gaOfferSelected(position: Int, list: List<ExtraDetail>) = gaExtraManager.trackExtraDetailSelected(
        name = title,
        extraDetailState = position,
        subCategory = categoriesToShow.joinToString(" - ") { it.name },
        sortOption = sortOrder,
        offers = list,
        extraType = ExtraTypeMapper.map(type),
        message = "detailed page",
    )

    fun trackItemVisibility() = gaExtraManager.trackExtraDetailLoaded(
        name = title,
        subCategory = categoriesToShow.joinToString(" - ") { it.name },
        sortOption = sortOrder,
        offers = offersToShow,
        extraType = ExtraTypeMapper.map(type),
        message = "detailed page",
    )

    /**
     * Available offers first; then "1" by price from lower to higher, "3" by validity from shorter
     * to longer, "4" from longer to shorter, and anything else by price from higher to lower.
     */
    private fun sorted(offers: List<ExtraDetail>): List<ExtraDetail> {
        // Offers with available true come first, since true sorts above false in descending order;
        // the order chosen below only breaks ties within each group.
        val available = compareByDescending<ExtraDetail> { it.available }
        // Any order other than 1, 3 and 4, the empty default included, falls to price from higher
        // to lower.
        val order = when (sortOrder) {
            "1" -> available.thenBy { it.price.value }
            "3" -> available.thenBy { hours(it) }
            "4" -> available.thenByDescending { hours(it) }
            else -> available.thenByDescending { it.price.value }
        }
        return offers.sortedWith(order)
    }

    /**
     * Durations are compared in hours: 2 days give 48, 3 hours give 3, and 1 of any other unit
     * counts as 720.
     */
    private fun hours(offer: ExtraDetail): Int = offer.duration.amount * when (offer.duration.unit) {
        DurationUnit.HOUR -> 1
        DurationUnit.DAY -> 24
        else -> 24 * 30
    }
}
