/*
 * Loads card top-up data for a line and keeps the user's choice of credit option for a recharge
 * screen. fetchTopUpRecharge stores a successful CardRecharge in a private lateinit field and
 * posts states to rechargeResult. getRechargeBenefit, getSortedRechargeOptions and a non-null
 * setBestRechargeOption all read that field, so they must run only after a Success, or they throw.
 * Selection is a chosen option plus an "other" flag, and setBestRechargeOption enriches and stores
 * a suggested option. The getters turn these into view models, and the selected one embeds the
 * basic best option.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.shared.base.core.analytics.interactor.recharge.CardRechargeAnalyticsInteractor
import app.shared.base.core.model.line.LineService
import app.shared.base.core.network.result.Empty
import app.shared.base.core.network.result.HttpError
import app.shared.base.core.network.result.NetworkException
import app.shared.base.core.network.result.Success
import app.shared.base.core.repository.recharge.CardRechargeRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import ar.com.zalvafen.galnorix.api.model.BestRechargeOption
import ar.com.zalvafen.galnorix.api.model.CardRecharge
import ar.com.zalvafen.galnorix.api.model.CreditRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeBenefit
import ar.com.zalvafen.galnorix.view.model.BasicBestRechargeOption
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CardRechargeViewModel(
    private val repository: CardRechargeRepository,
    private val analyticsInteractor: CardRechargeAnalyticsInteractor
) : ViewModel(), CoroutineScope {
    /**
     * Assigned only on Success, and a later Success replaces it.
     */
    private lateinit var recharge: CardRecharge
    lateinit var selectedMobileService: LineService

    val rechargeResult: MutableLiveData<Resource<CardRecharge>> = MutableLiveData()
    /**
     * A fresh SupervisorJob on the main dispatcher is the context, so a failure in one launch does
     * not cancel later fetches.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Null means no listed option is chosen, and together with otherOptionSelected it describes
     * the whole selection.
     */
    private var selectedRechargeOption: CreditRechargeOption? = null
    private var bestRechargeOption: BestRechargeOption? = null

    /**
     * Readable from outside but changed only by selectCreditRechargeOption and clearSelection.
     */
    var otherOptionSelected: Boolean = false
        private set

    fun fetchTopUpRecharge(lineNumber: String, market: String) {
        launch {
            rechargeResult.value = LoadingState(true)
            when (val response = repository.getTopUpRecharge(lineNumber = lineNumber, market = market)) {
                is Success -> {
                    recharge = response.data
                    rechargeResult.value = SuccessState(response.data)
                }
                is Empty -> rechargeResult.value = FailureState()
                is NetworkException -> rechargeResult.value = IdleState(response.exception)
                is HttpError -> rechargeResult.value = ErrorState(response.code, response.message)
            }
        }
    }

    fun clearSelection() {
        selectedRechargeOption = null
        otherOptionSelected = false
    }

    /**
     * True when a listed option is chosen or the other-amount flag is set, and false after
     * clearSelection.
     */
    fun hasSelection() = selectedRechargeOption != null || otherOptionSelected

    /**
     * A null plan counts as false.
     */
    fun hasPbuPlan() = selectedMobileService.plan?.isPbu ?: false

    /**
     * Takes the first benefit, and an empty benefits list makes first() throw
     * NoSuchElementException.
     */
    internal fun getRechargeBenefit(): RechargeBenefit = recharge.rechargeParams.benefits.first()

    internal fun selectCreditRechargeOption(
        selectedOption: CreditRechargeOption?,
        isOtherOption: Boolean
    ) {
        // Both fields are overwritten unconditionally, so passing null with false clears any
        // earlier choice.
        otherOptionSelected = isOtherOption
        selectedRechargeOption = selectedOption
    }

    fun getSortedRechargeOptions(): List<CreditRechargeOption> {
        // Maps each highlighted id to its position. For example, highlights x, z, y give x→0, z→1,
        // y→2, and if an id repeats, associate keeps its last index.
        val highlightIndex = recharge.rechargeHighlights.withIndex().associate { it.value to it.index }

        // Options whose id is not highlighted are dropped, and the rest follow highlight order.
        // For example, options y, w, x with highlights x, z, y yield x, y.
        return recharge.rechargeOptions
            .filter { recharge.rechargeHighlights.contains(it.id) }
            .sortedWith(HighlightOrderComparator(highlightIndex))
    }

    // Orders options by the position of their id in the highlights list
    internal class HighlightOrderComparator<T>(
        val highlightIndex: Map<String, Int>
    ) : Comparator<T> {
        /**
         * Lookups always hit when called from getSortedRechargeOptions, since only highlighted ids
         * reach it. A missing id would give null, which compareValues sorts first.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                highlightIndex[(o1 as CreditRechargeOption).id],
                highlightIndex[(o2 as CreditRechargeOption).id]
            )
        }
    }

    fun trackClose() {
        analyticsInteractor.trackClose()
    }

    fun trackSelectedPrice(options: List<CreditRechargeOption>) {
        // Only the first option's credit amount is sent, and an empty list makes first() throw.
        analyticsInteractor.trackSelectedPrice(options.first().creditAmount.value)
    }

    fun trackElementClick(element: String) {
        analyticsInteractor.trackElementClick(element)
    }

    fun trackImpression() {
        analyticsInteractor.trackImpression()
    }

    fun setBestRechargeOption(bestRechargeOption: BestRechargeOption?) {
        // For a non-null argument, the object is mutated in place. It copies hasWhatsapp from the
        // recharge option with the same id (false if none matches) and attaches the first benefit.
        bestRechargeOption?.run {
            val option = recharge.rechargeOptions.firstOrNull { option ->
                option.id == bestRechargeOption.id
            }
            bestRechargeOption.hasWhatsApp = option?.hasWhatsapp ?: false
            bestRechargeOption.rechargeBenefit = getRechargeBenefit()
        }
        // Stored even when null, so passing null clears a previous best option.
        this.bestRechargeOption = bestRechargeOption
    }

    /**
     * Reduces the best option to its title, duration and credit amount value, and returns null
     * when none is stored.
     */
    fun getBasicBestRechargeOption(): BasicBestRechargeOption? =
        bestRechargeOption?.let {
            BasicBestRechargeOption(
                it.title,
                it.duration,
                it.creditAmount.value
            )
        }

    /**
     * Returns null when no listed option is chosen, even if otherOptionSelected is true. Otherwise
     * it bundles the option, the first benefit and the basic best option, which may itself be
     * null.
     */
    fun getSelectedCreditRechargeOption(): SelectedCreditRechargeOption? =
        selectedRechargeOption?.let {
            SelectedCreditRechargeOption(
                it,
                getRechargeBenefit(),
                getBasicBestRechargeOption()
            )
        }
}
