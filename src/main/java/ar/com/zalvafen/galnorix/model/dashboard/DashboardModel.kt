/*
 * Serves dashboard data for a line (status, balance, consumption and voice notifications) by
 * combining remote services with optional local caches. Each fetch method first reads the cache by
 * lineId. Then, based on forceNetwork and on CacheTimeValidator's view of the entry's age, it
 * either returns cached data, returns cached data and then a network result, or goes straight to
 * the network. The network helpers call one service, save a successful payload into the matching
 * cache and turn each service result into the corresponding Resource type. A callback can fire
 * twice in one call, so callers must accept a cached Success followed by a second result.
 */
package ar.com.zalvafen.galnorix.model.dashboard

import androidx.annotation.VisibleForTesting
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.api.model.VoiceNotifications

import app.mobile.core.common.domain.Empty
import app.mobile.core.common.domain.Failure
import app.mobile.core.common.domain.HttpError
import app.mobile.core.common.domain.Resource
import app.mobile.core.common.domain.Success
import app.mobile.core.common.domain.dashboard.DashboardModelContract
import app.mobile.core.common.local.cache.BalanceCache
import app.mobile.core.common.local.cache.ConsumptionCache
import app.mobile.core.common.local.cache.LineStatusCache
import app.mobile.core.common.local.cache.VoiceCache
import app.mobile.core.common.local.entity.LineStatusEntity
import app.mobile.core.common.local.mapper.BalanceMapper
import app.mobile.core.common.local.mapper.ConsumptionMapper
import app.mobile.core.common.local.mapper.LineStatusMapper
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import app.mobile.core.common.network.service.account.AccountService
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService
import app.mobile.core.common.network.service.consumption.ConsumptionsService
import ar.com.zalvafen.galnorix.api.service.voice.VoiceService
import app.mobile.core.common.presentation.dashboard.BalanceModel
import app.mobile.core.common.presentation.dashboard.ConsumptionModel
import app.mobile.core.common.util.time.CacheTimeValidator

/**
 * Every cache is nullable; when one is null its reads yield null and each method falls through to
 * the network path.
 */
class DashboardModel(
    private val accountService: AccountService,
    private val consumptionsService: ConsumptionsService,
    private val balanceService: BalanceService,
    private val voiceService: VoiceService,
    private val lineStatusCache: LineStatusCache?,
    private val balanceCache: BalanceCache?,
    private val consumptionCache: ConsumptionCache?,
    private val voiceCache: VoiceCache?
) : DashboardModelContract {

    override suspend fun fetchLineStatus(
        lineId: String,
        forceNetwork: Boolean,
        callback: (Resource<List<LineStatus>>) -> Unit
    ) {

        // The cache age is taken from the first entity only. A missing, empty or invalid cache
        // fetches with errors shown. An outdated one emits the cached list and then a network
        // result with network errors masked. A fresh one emits only the cached list.
        suspend fun checkTimeAndReturnLatestStatus(statusCachedEntitied: List<LineStatusEntity>?) {

            val updatedAt = statusCachedEntitied?.firstOrNull()?.updatedAt
            if (statusCachedEntitied.isNullOrEmpty() || CacheTimeValidator.isInvalid(updatedAt)) {
                callback(fetchLineStatusFromNetwork(lineId, true))
            } else if (CacheTimeValidator.isOutdated(updatedAt)) {
                callback(Success(LineStatusMapper().map(statusCachedEntitied), fromCache = true))
                callback(fetchLineStatusFromNetwork(lineId, false))
            } else {
                callback(Success(LineStatusMapper().map(statusCachedEntitied), fromCache = true))
            }
        }

        // The cache is read before checking forceNetwork so that a forced refresh has the existing
        // entries at hand to delete.
        val statusCachedEntitied: List<LineStatusEntity>? = lineStatusCache?.get(lineId)
        if (forceNetwork) {
            // Entries are deleted before the call, so a failed forced fetch leaves no cached
            // status for this line, since only ServiceSuccess saves.
            statusCachedEntitied?.let { lineStatusCache?.delete(it) }
            callback(fetchLineStatusFromNetwork(lineId, true))
        } else {
            checkTimeAndReturnLatestStatus(statusCachedEntitied)
        }
    }

    override suspend fun fetchBalance(
        lineId: String, token: String, forceNetwork: Boolean,
        callback: (Resource<BalanceModel>) -> Unit
    ) {
        if (forceNetwork) {
            balanceCache?.get(lineId)?.let { balanceEntity ->
                balanceCache?.delete(balanceEntity.info, balanceEntity.items)
            }
            callback(fetchBalanceFromNetwork(lineId, token, true))
        } else {
            // Plain let rather than ?.let, so the block also runs with a null entity, which then
            // takes the network branch.
            balanceCache?.get(lineId).let { balanceEntity ->
                val updatedAt = balanceEntity?.info?.updatedAt
                if (balanceEntity == null || CacheTimeValidator.isInvalid(updatedAt)) {
                    callback(fetchBalanceFromNetwork(lineId, token, true))
                } else if (CacheTimeValidator.isOutdated(updatedAt)) {
                    // The cached balance is delivered first. The refresh passes showNetworkError
                    // false, so a network-level failure reaches the callback as 556 after data is
                    // already on screen.
                    callback(Success(BalanceMapper().map(balanceEntity), fromCache = true))
                    callback(fetchBalanceFromNetwork(lineId, token, false))
                } else {
                    callback(Success(BalanceMapper().map(balanceEntity), fromCache = true))
                }
            }
        }
    }

    override suspend fun getVoiceNotifications(
        lineId: String,
        token: String,
        userEmail: String,
        forceNetwork: Boolean
    ): Resource<VoiceNotifications> {
        // The return inside let exits the whole function. Both a forced call and an outdated entry
        // drop the entry and refetch. A fresh entry yields Empty, because this cache holds no
        // notifications to return.
        voiceCache?.get(lineId)?.let { entity ->
            return if (forceNetwork || CacheTimeValidator.isOutdated(entity.updatedAt)) {
                voiceCache?.delete(entity)
                getVoiceFromNetwork(lineId, token, userEmail)
            } else {
                Empty("dummy")
            }
        }
        // Reached when there is no cache or no entry for the line. The voice path never consults
        // CacheTimeValidator.isInvalid.
        return getVoiceFromNetwork(lineId, token, userEmail)
    }

    override suspend fun fetchConsumption(
        lineId: String, token: String, forceNetwork: Boolean,
        callback: (Resource<ConsumptionModel>) -> Unit
    ) {
        // As in fetchBalance, plain let runs even when the entity is null, and both branches
        // handle that case.
        consumptionCache?.get(lineId).let { consumptionEntity ->
            if (forceNetwork) {
                consumptionEntity?.let {
                    consumptionCache?.delete(
                        consumptionEntity.info,
                        consumptionEntity.items,
                        consumptionEntity.details
                    )
                }
                callback(fetchConsumptionFromNetwork(lineId, token, true))
            } else {
                // One mapper instance serves whichever cached branch runs.
                val consumptionsEntityBuilder = ConsumptionMapper()
                if (consumptionEntity == null || CacheTimeValidator.isInvalid(consumptionEntity.info.updatedAt)) {
                    callback(fetchConsumptionFromNetwork(lineId, token, true))
                } else if (CacheTimeValidator.isOutdated(consumptionEntity.info.updatedAt)) {
                    callback(
                        Success(
                            consumptionsEntityBuilder.map(consumptionEntity),
                            fromCache = true
                        )
                    )
                    // The refresh after the cached emission hides network-level errors, so the
                    // callback sees 556 instead of the service code.
                    callback(fetchConsumptionFromNetwork(lineId, token, false))
                } else {
                    callback(
                        Success(
                            consumptionsEntityBuilder.map(consumptionEntity),
                            fromCache = true
                        )
                    )
                }
            }
        }
    }

    /**
     * The network helpers are public only for tests and are called by the fetch methods with
     * showNetworkError set per cache state.
     */
    @VisibleForTesting
    suspend fun fetchLineStatusFromNetwork(
        lineId: String,
        showNetworkError: Boolean
    ): Resource<List<LineStatus>> {
        val serviceResult = accountService.getLineStatus(lineId)

        return when (serviceResult) {
            is ServiceEmpty -> Empty()
            is ServiceSuccess -> {
                // The save happens before returning, so the next non-forced call finds a fresh
                // entry and skips the network.
                lineStatusCache?.save(lineId, serviceResult.data)
                Success(serviceResult.data)
            }
            is ServiceFailure -> Failure(serviceResult.exception)
            is ServiceHttpError -> {
                // 556 stands for a network error that is not to be shown
                val errorCode =
                    if (serviceResult.isNetworkError && showNetworkError.not())
                        // Example: a network-level error with showNetworkError false becomes 556.
                        // A 500 with isNetworkError false stays 500 whatever the flag.
                        556
                    else
                        serviceResult.code
                HttpError(errorCode, serviceResult.message)
            }
        }
    }

    @VisibleForTesting
    suspend fun fetchBalanceFromNetwork(
        lineId: String,
        token: String,
        showNetworkError: Boolean
    ): Resource<BalanceModel> {
        val serviceResult = balanceService.getBalance(lineId, token)

        return when (serviceResult) {
            is ServiceEmpty -> Empty()
            is ServiceSuccess -> {
                // The balance cache takes the data first and lineId second, the reverse of the
                // line status cache's save.
                balanceCache?.save(serviceResult.data, lineId)
                // The raw service data is wrapped in BalanceModel here, whereas line status data
                // is returned unwrapped.
                Success(BalanceModel(serviceResult.data))
            }
            is ServiceFailure -> Failure(serviceResult.exception)
            is ServiceHttpError -> {
                // 556 stands for a network error that is not to be shown
                val errorCode =
                    if (serviceResult.isNetworkError && !showNetworkError)
                        // Same masking rule as for line status: only network-level errors on a
                        // refresh become 556.
                        556
                    else
                        serviceResult.code
                HttpError(errorCode, serviceResult.message)
            }
        }
    }


    @VisibleForTesting
    suspend fun getVoiceFromNetwork(
        lineId: String,
        token: String,
        userEmail: String
    ): Resource<VoiceNotifications> {
        // Voice has no showNetworkError flag, so every failure is reported with its original code.
        val serviceResult = voiceService.getVoiceNotifications(lineId, token, userEmail)

        return when (serviceResult) {
            is ServiceEmpty -> Empty()
            is ServiceSuccess -> {
                // Only lineId is passed to the cache. The notifications themselves are not stored,
                // which is why a fresh cache entry yields Empty in getVoiceNotifications.
                voiceCache?.save(lineId)

                Success(serviceResult.data)
            }
            is ServiceFailure -> Failure(serviceResult.exception)
            is ServiceHttpError -> {
                // The service code passes through unchanged, with no 556 masking.
                HttpError(serviceResult.code, serviceResult.message)
            }
        }
    }

    @VisibleForTesting
    suspend fun fetchConsumptionFromNetwork(
        lineId: String,
        token: String,
        showNetworkError: Boolean
    ): Resource<ConsumptionModel> {
        // This is the only source of fresh consumption data. fetchConsumption calls it on missing,
        // invalid, outdated or forced-refresh paths.
        val serviceResult = consumptionsService.getConsumption(lineId, token)

        return when (serviceResult) {
            is ServiceEmpty -> Empty()
            is ServiceSuccess -> {
                // The saved entity is what fetchConsumption later deletes field by field (info,
                // items, details) on a forced refresh.
                consumptionCache?.save(serviceResult.data, lineId)
                // The raw payload is wrapped in ConsumptionModel, matching the type produced by
                // ConsumptionMapper for cached entries.
                Success(ConsumptionModel(serviceResult.data))
            }
            is ServiceFailure -> Failure(serviceResult.exception)
            is ServiceHttpError -> {
                // 556 stands for a network error that is not to be shown
                val errorCode =
                    if (serviceResult.isNetworkError && !showNetworkError)
                        556
                    else
                        serviceResult.code
                // Code selection is the same as for balance and line status, with 556 only when a
                // network-level error occurs and showNetworkError is false.
                HttpError(errorCode, serviceResult.message)
            }
        }
    }

}
