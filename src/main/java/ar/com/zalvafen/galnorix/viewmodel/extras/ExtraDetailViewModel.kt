/*
 * Holds the state of a screen that lists the offers of one extra type for a mobile line, and
 * reports the user's actions to analytics. fetchExtraListByType loads the details from the
 * repository on a coroutine and posts loading, success or failure states to the observed LiveData.
 * A success stores the full details and resets the working offer list. Filtering always starts
 * again from the full stored offers, keeps those whose category matches any active filter, and
 * then re-sorts them by the current sort option through chained comparators. The extra type must
 * be set, through setExtraType or trackScreen, before loading or tracking, and details must have
 * loaded before any filter, reset or filter-configuration call.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraDetailCategory
import ar.com.zalvafen.galnorix.api.model.ExtraDetails
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.Offer
import ar.com.zalvafen.galnorix.api.model.value
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.MobileService
import app.model.ServiceInfo
import androidx.lifecycle.ViewModel
import app.client.core.base.analytics.ExtraTypeMapper
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import app.core.shared.base.data.result.Empty as EmptyResult
import app.core.shared.base.data.result.Failure as ErrorResult
import app.core.shared.base.data.result.Error as PendingResult
import app.core.shared.base.data.result.Success as SuccessResult
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository
import app.client.core.base.ui.model.CategoryItem
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ExtraDetailViewModel(
    private val model: ExtrasRepository,
    private val analyticsInteractor: AnalyticsInteractor
) : ViewModel(),
    CoroutineScope {

    /**
     * The supervisor job is the whole coroutine context and has no dispatcher, so launched work
     * runs on Dispatchers.Default; that is why results reach the screen through postValue. Being a
     * supervisor, a failing child does not cancel the other children.
     */
    private val job = SupervisorJob()

    override val coroutineContext
        get() = job

    /**
     * Read when loading and by the analytics calls that map the extra type; reading it before
     * setExtraType or trackScreen throws.
     */
    lateinit var type: ExtraType
    /**
     * Full result of the last successful load. The filter, reset and best-deal methods read it and
     * throw until a load has succeeded.
     */
    lateinit var details: ExtraDetails
    /**
     * Initial filter from setFilterBy; a load marks as selected only the category whose id equals
     * it.
     */
    var selectedCategoryId: String? = null
    /**
     * Active filters. applyFilters replaces this list and removeFilter edits it in place, so a
     * list returned by getActiveFilters or getSelectedCategories reflects later removals.
     */
    var categories: MutableList<ExtraDetailCategory> = mutableListOf()
    /**
     * Working list, holding either all offers or the filtered subset, unsorted; sortOffers returns
     * a sorted copy and leaves it unchanged.
     */
    var offers: List<ExtraDetail> = emptyList()
    /**
     * Empty until applySorting runs, which sortOffers treats like any unknown option: price
     * descending.
     */
    var sortOption: String = ""

    val state = MutableLiveData<Resource<ExtraDetails>>()

    /** The line that the screen shows: its number, market and plan. */
    class UserInfo(private val service: MobileService) {
        fun getUserType(): String = service.market
        fun getLineNumber(): String = service.serviceId
        fun getPlanName(): String = service.description
    }

    /**
     * Set only by isSessionValid for a mobile line; getUserInfo throws before that.
     */
    private lateinit var userInfo: UserInfo
    private var screenName: String = ""

    /** A session serves the screen only on a mobile line; that line is the one it shows. */
    fun isSessionValid(valid: Boolean, service: ServiceInfo): Boolean {
        // A non-mobile service returns false whatever valid says; for a mobile line userInfo is
        // stored even when valid is false.
        val mobileService = service as? MobileService ?: return false
        userInfo = UserInfo(mobileService)
        return valid
    }

    fun getUserInfo(): UserInfo = userInfo
    fun getViewState(): LiveData<Resource<ExtraDetails>> = state
    fun setExtraType(extraType: ExtraType) { type = extraType }
    fun getExtraType(): ExtraType = type
    fun setFilterBy(filterBy: String?) { selectedCategoryId = filterBy }
    fun hasInitialFilter(): Boolean = selectedCategoryId != null
    fun getInitialFilter(): String? = selectedCategoryId
    fun getExtraDetails(): ExtraDetails = details
    /**
     * Built from every category of the loaded details; each item keeps only id and name, so the
     * selected marks set at load time are not carried over.
     */
    fun getFilterConfig(): List<CategoryItem> = toCategoryItems(details.categories)
    fun getActiveFilters(): List<ExtraDetailCategory> = categories
    fun getSelectedCategories(): List<ExtraDetailCategory> = categories
    fun getCurrentSorting(): String = sortOption
    /**
     * Clears the active filters and restores the full offer list before sorting.
     */
    fun getAllOffers(): List<ExtraDetail> = resetFilters()

    /**
     * The title becomes the screen name for every later tracking call, and the type is set first
     * so the screen view is mapped with it.
     */
    fun trackScreen(title: String, extraType: ExtraType) {
        screenName = title
        type = extraType
        trackScreenView(title)
    }

    fun applySorting(option: String): List<ExtraDetail> {
        sortOption = option
        trackSortChange(screenName, option)
        return sortOffers()
    }

    fun applyFilters(selected: List<ExtraDetailCategory>): List<ExtraDetail> {
        // Copied so that removeFilter can change it without touching the caller's list.
        categories = selected.toMutableList()
        // Names are joined with " - ": filters named A and B give "A - B".
        trackFilters(screenName, "aplicar", categories.joinToString(" - ") { it.name })
        return filterOffersByCategories()
    }

    fun removeFilter(filter: ExtraDetailCategory): List<ExtraDetail> {
        // Removal uses equality; a filter not in the list leaves it unchanged, but the offers are
        // still recomputed and re-sorted.
        categories.remove(filter)
        return filterOffersByCategories()
    }

    fun onFiltersCleared() = trackFilters(screenName, "limpiar", "")
    fun onFilterDismissed() = trackFilters(screenName, "cerrar", categories.joinToString(" - ") { it.name })
    fun trackSortClick() = trackElementClick(screenName, "click", "ordenar")
    fun trackFilterClick() = trackElementClick(screenName, "click", "filtrar")
    /**
     * Reports the working list, that is, the filtered offers in unsorted order.
     */
    fun trackOffersListed() = onExtraDetailLoaded(screenName, offers)
    /**
     * Sends nothing when the loaded details have no best deal.
     */
    fun trackOffersShown() { details.bestDeal?.let { trackBestDealView(screenName, it) } }
    /**
     * position must be a valid index of list, or list[position] throws.
     */
    fun trackOfferSelected(position: Int, list: List<ExtraDetail>) =
        onExtraDetailSelected(screenName, position, list, list[position])

    fun trackScreenView(screenName: String) {
        analyticsInteractor.trackScreenView(screenName, ExtraTypeMapper.map(type))
    }

    private fun ExtraDetailCategory.toCategoryItem() = CategoryItem(
        id = id,
        name = name
    )

    /**
     * Returns a new mutable list on each call.
     */
    fun toCategoryItems(list: List<ExtraDetailCategory>): List<CategoryItem> = list.mapTo(mutableListOf()) {
        it.toCategoryItem()
    }

    fun fetchExtraListByType(lineNumber: String) {

        launch {
            state.postValue(LoadingState(true))
            // type must already be set. Result kinds map to states as follows: success to
            // SuccessState, Failure to ErrorState, Empty to FailureState and Error to IdleState
            // with its message.
            when (val result = model.fetchExtraDetails(lineNumber, type.value())) {
                is SuccessResult -> {
                    details = result.data
                    // Marks the initial filter in the freshly loaded categories, so the filter
                    // screen can show it as chosen.
                    details.categories.forEach {
                        it.selected = it.id == selectedCategoryId
                    }
                    // Resets the working list to all offers but leaves the active filters as they
                    // were, so the two can disagree until a filter method runs.
                    offers = result.data.offers
                    state.postValue(SuccessState(result.data))
                }
                is ErrorResult -> state.postValue(
                    ErrorState(result.throwable, result.message))
                is EmptyResult -> state.postValue(FailureState())
                is PendingResult -> state.postValue(IdleState(result.message))
            }
        }
    }

    /**
     * In each chain the innermost comparator decides first, and each outer one only breaks its
     * ties. Option "1" puts higher available first, then lower price. Option "3" orders by
     * available, then duration unit and amount ascending, and "4" does the same with unit and
     * amount descending. "2", the empty default and any other value order by available, then price
     * descending. Under "1", two offers with equal available priced 10 and 5 give 5 then 10.
     */
    fun sortOffers(): List<ExtraDetail> {
        return when (sortOption) {
            "1" -> offers.sortedWith(ThenByPriceAscComparator(AvailableDescComparator())) //price from lower to higher
            "3" -> offers.sortedWith(
                ThenByDurationAmountAscComparator(
                    ThenByDurationUnitAscComparator(
                        AvailableDescSecondComparator()
                    )
                )
            ) // less than 1 month
            "4" -> offers.sortedWith(
                ThenByDurationAmountDescComparator(
                    ThenByDurationUnitDescComparator(
                        AvailableDescThirdComparator()
                    )
                )
            ) // more than 1 month
            else -> offers.sortedWith(ThenByPriceDescComparator(AvailableDescFourthComparator())) // price from higher to lower
        }
    }

    fun resetFilters() : List<ExtraDetail> {
        categories = mutableListOf()
        offers = details.offers
        return sortOffers()
    }

    fun filterOffersByCategories(): List<ExtraDetail> {
        // Each pass starts from the full loaded list, so removing a filter widens the result
        // again. An offer stays when its category equals the id of any active filter: with filters
        // A and B, offers in A or B stay and an offer in C is dropped.
        offers = if (categories.isEmpty()) {
            details.offers
        } else {
            details.offers.filter { offer -> categories.any { it.id == offer.category} }
        }
        return sortOffers()
    }

    fun offersForCategory(categoryId: String): List<ExtraDetail> {
        // The id "all" returns every loaded offer. This neither sorts nor changes the working list
        // or the active filters.
        return if (categoryId == "all") details.offers else details.offers.filter { it.category == categoryId }
    }

    fun trackElementClick(screenName: String, action: String, element: String) {
        analyticsInteractor.trackElementClick(
            screenName,
            action,
            element,
            ExtraTypeMapper.map(this.type)
        )
    }

    /**
     * The best deal is sent both as the offer and as a one-element list.
     */
    fun trackOfferPosition(screenName: String, bestDeal: Offer, position: Int) {
        analyticsInteractor.trackOfferPosition(
            screenName,
            position,
            bestDeal,
            listOf(bestDeal)
        )
    }

    fun trackBestDealView(screenName: String, bestDeal: Offer) {
        analyticsInteractor.trackBestDealView(
            screenName,
            bestDeal
        )
    }

    fun trackFilters(screenName: String, action: String, filters: String) {
        analyticsInteractor.trackFilters(
            screenName,
            action,
            filters
        )
    }

    fun onExtraDetailLoaded(screenName: String, list: List<ExtraDetail>) {
        // Empty string when no filter is active.
        val subCategory = categories.joinToString(" - ") { it.name }
        analyticsInteractor.trackExtraDetailLoaded(
            name = screenName,
            subCategory = subCategory,
            sortOption = sortOption,
            offers = list,
            extraType = ExtraTypeMapper.map(type),
            message = "detailed page"
        )
    }

    fun onExtraDetailSelected(
        screenName: String,
        position: Int,
        list: List<ExtraDetail>,
        extraDetail: ExtraDetail
    ) {
        val subCategory = categories.joinToString(" - ") { it.name }
        // Unlike the other tracking calls, the extra type comes from the selected offer rather
        // than from the screen's type.
        analyticsInteractor.trackExtraDetailSelected(
            name = screenName,
            extraDetailState = position,
            subCategory = subCategory,
            sortOption = sortOption,
            offers = list,
            extraType = ExtraTypeMapper.map(extraDetail.type),
            message = "detailed page"
        )
    }

    fun trackSortChange(screenName: String, type: String) {
        // The parameter type shadows the property, so the extra type below is read through
        // this.type. This local label also shadows the sortOption field, which is left unchanged.
        // Unknown options are sent as an empty label.
        val sortOption = when (type) {
            "1" -> "precio - menor a mayor"
            "2" -> "precio - mayor a menor"
            "3" -> "validez - menor a 1 mes"
            "4" -> "validez - mayor a 1 mes"
            else -> ""
        }

        analyticsInteractor.trackSortChange(screenName, sortOption, ExtraTypeMapper.map(this.type))
    }

    /**
     * Orders by available descending by comparing b before a; the three numbered copies below
     * behave the same. Like every comparator here, it casts both elements to ExtraDetail, so it
     * only works on lists of ExtraDetail.
     */
    class AvailableDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as ExtraDetail).available, (a as ExtraDetail).available)
        }
    }

    class AvailableDescSecondComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as ExtraDetail).available, (a as ExtraDetail).available)
        }
    }

    class AvailableDescThirdComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as ExtraDetail).available, (a as ExtraDetail).available)
        }
    }

    class AvailableDescFourthComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as ExtraDetail).available, (a as ExtraDetail).available)
        }
    }

    /**
     * Returns the parent's result when it is not zero; only on a tie does it compare price values
     * ascending.
     */
    class ThenByPriceAscComparator<T>(private val parent: Comparator<T>) : Comparator<T> {

        override fun compare(a: T, b: T): Int {
            val parentResult = parent.compare(a, b)
            return if (parentResult != 0) {
                parentResult
            } else {
                compareValues((a as ExtraDetail).price.value, (b as ExtraDetail).price.value)
            }
        }
    }

    /**
     * For option "3", the resulting order is: available first, then unit (natural order),
     * then amount ascending.
     */
    class ThenByDurationAmountAscComparator<T>(private val parent: Comparator<T>) :
        Comparator<T> {

        override fun compare(a: T, b: T): Int {
            val parentResult = parent.compare(a, b)
            return if (parentResult != 0) {
                parentResult
            } else {
                compareValues(
                    (a as ExtraDetail).duration.amount,
                    (b as ExtraDetail).duration.amount
                )
            }
        }
    }

    /**
     * This compares a before b, so duration units sort in ascending natural order.
     * ThenByDurationUnitDescComparator compares b before a, so it sorts them in descending order.
     */
    class ThenByDurationUnitAscComparator<T>(private val parent: Comparator<T>) :
        Comparator<T> {

        override fun compare(a: T, b: T): Int {
            val parentResult = parent.compare(a, b)
            return if (parentResult != 0) {
                parentResult
            } else {
                compareValues(
                    (a as ExtraDetail).duration.unit,
                    (b as ExtraDetail).duration.unit
                )
            }
        }
    }

    /**
     * Breaks the parent's ties by duration unit, comparing b before a so that units come in
     * descending order.
     */
    class ThenByDurationUnitDescComparator<T>(private val parent: Comparator<T>) :
        Comparator<T> {

        override fun compare(a: T, b: T): Int {
            val parentResult = parent.compare(a, b)
            return if (parentResult != 0) {
                parentResult
            } else {
                compareValues(
                    (b as ExtraDetail).duration.unit,
                    (a as ExtraDetail).duration.unit
                )
            }
        }
    }

    /**
     * Breaks the parent's ties by duration amount, comparing b before a, so that larger amounts
     * come first.
     */
    class ThenByDurationAmountDescComparator<T>(private val parent: Comparator<T>) :
        Comparator<T> {

        override fun compare(a: T, b: T): Int {
            val parentResult = parent.compare(a, b)
            return if (parentResult != 0) {
                parentResult
            } else {
                compareValues(
                    (b as ExtraDetail).duration.amount,
                    (a as ExtraDetail).duration.amount
                )
            }
        }
    }

    /**
     * Breaks the parent's ties by price value, comparing b before a, so that higher prices come
     * first; this is the order used for the default sort.
     */
    class ThenByPriceDescComparator<T>(private val parent: Comparator<T>) :
        Comparator<T> {

        override fun compare(a: T, b: T): Int {
            val parentResult = parent.compare(a, b)
            return if (parentResult != 0) {
                parentResult
            } else {
                compareValues((b as ExtraDetail).price.value, (a as ExtraDetail).price.value)
            }
        }
    }
}
