/*
 * Holds the dashboard screen's state for one logged-in line and loads that state through
 * coroutines on the main thread. fetchAllData starts four loaders for line status, balance,
 * consumption and voice notifications. Each loader publishes a LoadedState or FailedState to its
 * own LiveData, and loadingLiveData is switched on before they start and off after their jobs are
 * joined. Lateinit fields such as postLogin, balance and consumption are filled by setters or by a
 * successful balance load, and they must be set before their getters run. getMinuteSummary turns
 * the balance minute entry into total, unused and roaming-flag values, and two activation methods
 * send benefit requests through extrasModel.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard

import android.app.Application
import androidx.lifecycle.MutableLiveData
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.api.model.Voice
import ar.com.zalvafen.galnorix.api.model.VoiceNotifications
import ar.com.zalvafen.galnorix.api.model.VoiceType
import ar.com.zalvafen.galnorix.view.model.PostLogin
import ar.com.zalvafen.galnorix.viewmodel.StatusViewModel
import f.a.b.a.f.AmountUtils
import f.a.b.a.h.m.ExtrasModel
import f.a.b.a.h.Empty
import f.a.b.a.h.Error
import f.a.b.a.h.Success
import f.a.b.a.h.Unavailable
import f.a.b.a.h.k.UserRepository
import f.a.b.a.l.AmountProvider
import f.a.b.a.m.m.Balance
import f.a.b.a.m.m.Consumption
import f.a.b.a.m.m.LineService
import f.a.b.a.c.f.Activated
import f.a.b.a.c.f.AlreadyActivated
import f.a.b.a.c.f.Ineligible
import f.a.b.a.c.f.Failed
import f.a.b.a.n.ErrorState
import f.a.b.a.n.FailedState
import f.a.b.a.n.IdleState
import f.a.b.a.n.LoadedState
import f.a.b.a.n.LoadingState
import f.a.b.a.n.Resource
import f.a.b.a.n.State
import f.a.b.a.n.SuccessState
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope itself, so every launch in this class runs as a child of job on
 * Dispatchers.Main.
 */
class DashboardViewModel(
    application: Application,
    private val model: UserRepository,
    private val extrasModel: ExtrasModel,
) : StatusViewModel(application),
    CoroutineScope {

    /**
     * Must be set through setPostLogin before fetchAllData or either activation method runs. All
     * of them read it, and an unset lateinit throws.
     */
    private lateinit var postLogin: PostLogin
    private lateinit var selectedMobileService: LineService
    private lateinit var balance: Balance
    private lateinit var consumption: Consumption
    private lateinit var voiceList: List<Voice>
    /**
     * Reset to false only at the end of fetchAllData. While it is true, voice notifications are
     * requested as if isShrunk were set.
     */
    private var fetching: Boolean = false

    /*
     * Helper variables
     */
    private lateinit var totalMinutesOnNet: BigDecimal
    /**
     * These four helpers are scratch values rewritten on every getMinuteSummary call. They stay
     * unset until that call runs with a non-null minute entry.
     */
    private lateinit var unusedMinutesOnNet: BigDecimal
    private lateinit var totalMinutesOffNet: BigDecimal
    private lateinit var unusedMinutesOffNet: BigDecimal

    private lateinit var voiceCallNumber: String

    /**
     * Carries the benefit id with the caller's voicePosition, so an observer can match a result to
     * the list item that asked for it.
     */
    private val benefitActivationLiveData = MutableLiveData<Resource<Pair<String, Int>>>()
    /**
     * Same shape as benefitActivationLiveData but fed only by activateSummerBenefit, so the two
     * flows never overwrite each other's state.
     */
    private val summerBenefitActivationLiveData = MutableLiveData<Resource<Pair<String, Int>>>()

    private val job = SupervisorJob()
    /**
     * Computed on each access by combining the single SupervisorJob with the main dispatcher, so
     * every launch shares that job as its parent.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val lineStatusLiveData = MutableLiveData<State<List<LineStatus>>>()

    private val balanceLiveData = MutableLiveData<State<Balance>>()
    private val consumptionLiveData = MutableLiveData<State<Consumption>>()
    private val voiceNotificationsLiveData = MutableLiveData<State<VoiceNotifications>>()

    fun getBalance() = balance
    fun getBalanceLiveData() = balanceLiveData
    fun getConsumption() = consumption
    fun getConsumptionLiveData() = consumptionLiveData
    fun getLineStatusLiveData() = lineStatusLiveData
    fun getLoadingLiveData() = loadingLiveData

    /**
     * Returns [total, unused, showRoaming]. showRoaming stays 1 unless the second branch is taken,
     * which sets it to 0. Without a minute entry the result is [0, 0, 1]. balance must already be
     * set, which hasBalance can check.
     */
    fun getMinuteSummary(): Array<BigDecimal> {
        var totalMinutes: BigDecimal = balance.minute?.totalAmount ?: BigDecimal(0)
        var unusedMinutes: BigDecimal = balance.minute?.unusedAmount ?: BigDecimal(0)
        var showRoaming: BigDecimal = BigDecimal(1)
        balance.minute?.let {
            // Each helper is first reset from AmountProvider. updateMinuteTotals then overwrites
            // only the on-net or the off-net pair, depending on isOnPersonal.
            totalMinutesOnNet = AmountProvider.amount()
            unusedMinutesOnNet = AmountProvider.amount()
            totalMinutesOffNet = AmountProvider.amount()
            unusedMinutesOffNet = AmountProvider.amount()

            updateMinuteTotals()

            // Example: an on-net total of -1 and an off-net total of 100 with 40 unused lands here
            // and yields [100, 40, 1].
            if (isPositive(totalMinutesOffNet) && hasMinutes(unusedMinutesOffNet) && isUnlimited(totalMinutesOnNet)) {
                totalMinutes = totalMinutesOffNet
                unusedMinutes = unusedMinutesOffNet
            } else if (isPositive(totalMinutesOffNet) && isUnusedAmountValid(unusedMinutesOffNet) && hasMinutes(totalMinutesOnNet)) {
                if (isPositive(totalMinutesOnNet) && isPositive(totalMinutesOffNet)) {
                    totalMinutes = totalMinutesOnNet.add(totalMinutesOffNet)
                    unusedMinutes = unusedMinutesOnNet.add(unusedMinutesOffNet)
                    showRoaming = BigDecimal.valueOf(0)
                } else {
                    // Reached only when the on-net total is -1, since hasMinutes already ruled out
                    // the other non-positive values. Off-net minutes are left out of the result.
                    totalMinutes = totalMinutesOnNet
                    unusedMinutes = unusedMinutesOnNet
                    showRoaming = BigDecimal.valueOf(0)
                }
            } else if (isPositive(totalMinutesOnNet) && isPositive(totalMinutesOffNet)) {
                totalMinutes = totalMinutesOnNet.add(totalMinutesOffNet)
                unusedMinutes = unusedMinutesOnNet.add(unusedMinutesOffNet)
            } else if (isUnlimited(totalMinutesOffNet) && isUnlimited(totalMinutesOnNet)) {
                // Both totals are -1 here, so the on-net total of -1 is returned together with its
                // unused value.
                totalMinutes = totalMinutesOnNet
                unusedMinutes = unusedMinutesOnNet
            }
        }

        // When no branch matches, the values read directly from balance.minute at the top are
        // returned unchanged.
        return arrayOf(totalMinutes, unusedMinutes, showRoaming)
    }

    fun getPostLogin() = postLogin

    fun getSelectedMobileService() = selectedMobileService

    fun getVoiceCallNumber() = voiceCallNumber

    fun getVoiceList() = voiceList

    fun getVoiceNotificationsLiveData() = voiceNotificationsLiveData

    /**
     * True for any positive amount, or for exactly -1, which isUnlimited treats as unlimited.
     */
    fun hasMinutes(minutes: BigDecimal): Boolean {
        return (isPositive(minutes) || isUnlimited(minutes))
    }

    /**
     * Lets callers check before getBalance or getMinuteSummary, both of which throw on an unset
     * lateinit.
     */
    fun hasBalance() = this::balance.isInitialized

    fun isFetching() = fetching

    fun isUnusedAmountValid(unusedMinutes: BigDecimal) = AmountUtils.isValid(unusedMinutes)

    fun setBalance(balance: Balance) {
        this.balance = balance
    }

    fun setConsumption(consumption: Consumption) {
        this.consumption = consumption
    }

    fun updateMinuteTotals() {
        // isOnPersonal decides which pair receives the minute amounts. When it is null nothing is
        // copied, so the AmountProvider values stay. A null total or unused amount likewise leaves
        // only that helper as it was.
        balance.minute?.let {
            if (it.isOnPersonal == true) {
                balance.minute?.totalAmount?.let { totalAmount ->
                    totalMinutesOnNet = totalAmount
                }
                balance.minute?.unusedAmount?.let { unusedAmount ->
                    unusedMinutesOnNet = unusedAmount
                }
            } else if (it.isOnPersonal == false) {
                balance.minute?.totalAmount?.let { totalAmount ->
                    totalMinutesOffNet = totalAmount
                }
                balance.minute?.unusedAmount?.let { unusedAmount ->
                    unusedMinutesOffNet = unusedAmount
                }
            }
        }
    }

    fun setFetching(fetching: Boolean) {
        this.fetching = fetching
    }

    fun setPostLogin(postLogin: PostLogin) {
        this.postLogin = postLogin
    }

    fun setSelectedMobileService(selectedMobileService: LineService) {
        this.selectedMobileService = selectedMobileService
    }

    fun setVoiceCallNumber(voiceCallNumber: String) {
        this.voiceCallNumber = voiceCallNumber
    }

    fun setVoiceList(voiceList: List<Voice>) {
        this.voiceList = voiceList
    }

    private fun isPositive(totalMinutes: BigDecimal): Boolean {
        return totalMinutes > BigDecimal.ZERO
    }

    private fun isUnlimited(totalMinutes: BigDecimal): Boolean {
        // Uses ==, which for BigDecimal also compares scale, so -1.0 does not count as unlimited.
        // isPositive uses compareTo and ignores scale.
        return totalMinutes == BigDecimal.valueOf(-1)
    }

    fun fetchAllData(
        lineNumber: String,
        market: String,
        serviceId: String?,
        isShrunk: Boolean
    ) {
        // The scope uses a SupervisorJob on the main dispatcher. A failing child does not cancel
        // its siblings, and the LiveData writes use .value, so they need the main thread.
        launch {
            // Set before any loader starts so that observers can show progress while the loaders
            // run.
            loadingLiveData.value = true

            // Each fetch call launches its own child coroutine and returns its Job at once, so all
            // four run concurrently. Line status is keyed by the logged service id rather than
            // serviceId.
            val jobs = arrayListOf(
                fetchLineStatus(getPostLogin().getServiceLogged().serviceId, isShrunk),
                fetchBalance(lineNumber, serviceId, isShrunk),
                fetchConsumption(lineNumber, market, isShrunk),
                fetchVoiceNotifications(lineNumber, market, serviceId, isFetching() || isShrunk)
            )
            // Suspends until all four launched jobs complete. Only after that is fetching cleared
            // and loading turned off.
            jobs.joinAll()

            setFetching(false)
            loadingLiveData.value = false
        }
    }

    fun fetchBalance(lineNumber: String, serviceId: String?, isShrunk: Boolean) =
        launch {
            // The result arrives through the callback. Empty maps to FailedState(204) and
            // Unavailable to FailedState(209).
            model.getBalance(lineNumber, serviceId, isShrunk) { result ->
                when (result) {
                    is Success -> {
                        // Only the balance loader also stores its data in a field, and getBalance,
                        // hasBalance and getMinuteSummary read that field.
                        setBalance(result.data)
                        balanceLiveData.value = LoadedState(result.data, result.message)
                    }
                    is Error -> balanceLiveData.value = FailedState(result.code, result.message)
                    is Empty -> balanceLiveData.value = FailedState(204)
                    is Unavailable -> balanceLiveData.value = FailedState(209)
                }
            }
        }

    fun fetchConsumption(lineNumber: String, market: String, isShrunk: Boolean) =
        launch {
            // Uses the same mapping as fetchBalance, but the data is only published and never
            // written to the consumption field.
            model.getConsumption(lineNumber, market, isShrunk) { result ->
                when (result) {
                    is Success -> consumptionLiveData.value = LoadedState(result.data, result.message)
                    is Error -> consumptionLiveData.value = FailedState(result.code, result.message)
                    is Empty -> consumptionLiveData.value = FailedState(204)
                    is Unavailable -> consumptionLiveData.value =
                        FailedState(209)
                }
            }
        }

    fun fetchLineStatus(serviceLoggedId: String, isShrunk: Boolean) =
        launch {
            // Unlike the other loaders, Empty and Unavailable both become FailedState(999), so
            // observers cannot tell them apart here.
            model.getLineStatus(serviceLoggedId, isShrunk) { result ->
                when (result) {
                    is Success -> {
                        lineStatusLiveData.value = LoadedState(result.data)
                    }
                    is Error -> lineStatusLiveData.value =
                        FailedState(result.code, result.message)
                    is Empty, is Unavailable -> lineStatusLiveData.value =
                        FailedState(999)
                }
            }
        }

    fun fetchVoiceNotifications(
        lineNumber: String,
        market: String,
        serviceId: String?,
        isShrunk: Boolean
    ) =
        launch {
            // getVoiceNotifications returns its result directly instead of through a callback, so
            // the when runs inside this coroutine. An Empty result whose message is not empty
            // leaves the LiveData untouched.
            when (val apiResult =
                model.getVoiceNotifications(lineNumber, market, serviceId, isShrunk))
            {
                is Success -> {
                    val response = apiResult.data
                    // Drops every entry typed VoiceType.UNKNOWN. The published VoiceNotifications
                    // is built from this filtered list alone.
                    val filteredVoiceList: MutableList<Voice> = mutableListOf()
                    response.voiceList.forEach {
                        if (it.type != VoiceType.UNKNOWN)
                            filteredVoiceList.add(it)
                    }
                    voiceNotificationsLiveData.value =
                        LoadedState(VoiceNotifications(voiceList = filteredVoiceList))
                }
                is Error -> voiceNotificationsLiveData.value =
                    FailedState(apiResult.code, apiResult.message)
                is Empty -> if (apiResult.message.isEmpty()) voiceNotificationsLiveData.value = FailedState(204)
                is Unavailable -> voiceNotificationsLiveData.value = FailedState(209)
            }
        }

    /*************** Benefit Activation **************/

    fun activateBenefit(benefitId: String, voicePosition: Int): Unit {
        // If there is no current mobile service, or it has no serviceId, nothing is launched and
        // the LiveData keeps its last value.
        postLogin.getCurrentMobileService()?.serviceId?.let { serviceId ->
            launch {
                benefitActivationLiveData.value = LoadingState(true)

                // Activated and AlreadyActivated both count as success and echo the benefit id and
                // voicePosition. Ineligible becomes an IdleState with its message, and Failed
                // becomes an ErrorState.
                when (val result = extrasModel.activate(serviceId, benefitId)) {
                    is Activated ->
                        benefitActivationLiveData.value = SuccessState(Pair(benefitId, voicePosition))

                    is AlreadyActivated ->
                        benefitActivationLiveData.value = SuccessState(Pair(benefitId, voicePosition))

                    is Ineligible ->
                        benefitActivationLiveData.value = IdleState(result.message)

                    is Failed -> benefitActivationLiveData.value =
                        ErrorState(result.code, result.message)
                }
            }
        }
    }

    fun activateSummerBenefit(benefitId: String, voicePosition: Int): Unit {
        // Takes the service id from currentService, whereas activateBenefit uses
        // getCurrentMobileService. Results map to states the same way as in activateBenefit.
        val serviceId = postLogin.currentService.serviceId
        launch {
            summerBenefitActivationLiveData.value = LoadingState(true)

            when (val result = extrasModel.activate(serviceId, benefitId)) {
                is Activated -> summerBenefitActivationLiveData.value = SuccessState(Pair(benefitId, voicePosition))

                is AlreadyActivated -> summerBenefitActivationLiveData.value = SuccessState(Pair(benefitId, voicePosition))

                is Ineligible -> summerBenefitActivationLiveData.value = IdleState(result.message)

                is Failed -> summerBenefitActivationLiveData.value = ErrorState(result.code, result.message)
            }
        }
    }

    /**
     * Observers of this and the summer LiveData first receive LoadingState(true), then one final
     * state per request.
     */
    fun getBenefitActivationLiveData() = benefitActivationLiveData
    fun getSummerBenefitActivationLiveData() = summerBenefitActivationLiveData
}
