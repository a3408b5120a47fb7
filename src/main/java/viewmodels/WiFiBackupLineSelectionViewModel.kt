/*
 * Drives the backup line choice. loadBenefitLines fetches the service's lines into
 * benefitLinesState and picks one to offer, and changeBenefitLine replaces that pick.
 * activateBenefitLine sends the activation and reports its outcome through backupState. serviceId
 * must be set first, since the fetch uses it, and the code and message of the last failed
 * activation stay readable through getErrorType and getErrorMessage.
 */
package viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.BenefitLine
import ar.com.zalvafen.galnorix.api.model.ContinuityOfServiceLines
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import benefitlines.BenefitLinesUiState
import kotlinx.coroutines.launch
import remote.LineRemote
import repository.LineRepository
import services.BenefitActivationService
import texts.BenefitLinesTexts
import w9.ApiErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State as BackupState
import w9.SuccessState

/**
 * The WiFi backup line selection: loads the lines that can share their data with the home
 * subscription, keeps the line on offer, and activates the benefit pack on it.
 */
class WiFiBackupLineSelectionViewModel(
    tracker: AnalyticsTracker,
    private val texts: BenefitLinesTexts,
    private val repository: LineRepository = LineRepository(LineRemote()),
    private val activationService: BenefitActivationService = BenefitActivationService(),
) : AnalyticsTracker(tracker.baseAnalyticsInteractor) {

    private var serviceId: String = ""
    private var lines: ContinuityOfServiceLines? = null
    private var offered: BenefitLineInfo? = null
    private var errorType: String = ""
    private var errorMessage: String = ""

    private val benefitLinesState: MutableState<BenefitLinesUiState> = mutableStateOf(BenefitLinesUiState(texts = texts))
    /**
     * Holds no value until the first activation, so observers see nothing before then.
     */
    private val backupState = MutableLiveData<BackupState<Any?>>()

    fun setServiceId(id: String) {
        serviceId = id
    }

    fun getBenefitLinesState(): State<BenefitLinesUiState> = benefitLinesState

    fun getBackupState(): LiveData<BackupState<Any?>> = backupState

    fun loadBenefitLines() {
        // Only loading changes here; the rest of the current state stays shown until the answer
        // replaces it.
        benefitLinesState.value = benefitLinesState.value.copy(loading = true)
        viewModelScope.launch {
            when (val result = repository.getBenefitLines(serviceId)) {
                is ServiceSuccess -> {
                    lines = result.data
                    // The first line without the pack active is the one on offer.
                    offered = result.data.lines.firstOrNull { !it.activePack }?.let(::infoOf)
                    // Success rebuilds the state whole, with loading false, the fetched lines and
                    // the offered line, which is null when every line already has its pack.
                    benefitLinesState.value = BenefitLinesUiState(texts, false, result.data, offered)
                }
                else -> benefitLinesState.value = BenefitLinesUiState(texts, false, null, null, error = true)
            }
        }
    }

    private fun infoOf(line: BenefitLine): BenefitLineInfo {
        // Relies on lines having been set just before; each offered line gets the same pack data
        // and duration from the header.
        val pack = checkNotNull(lines).header.pack
        return BenefitLineInfo(line.number, pack.data, pack.duration)
    }

    fun changeBenefitLine(offeredBenefitLine: BenefitLineInfo, selectedBenefitLine: BenefitLineInfo) {
        offered = selectedBenefitLine
        benefitLinesState.value = benefitLinesState.value.copy(offered = selectedBenefitLine)
    }

    fun activateBenefitLine(benefitLineInfo: BenefitLineInfo) {
        offered = benefitLineInfo
        backupState.value = LoadingState(true)
        viewModelScope.launch {
            // A missing line number is sent as an empty string, and the terms are empty while no
            // lines have loaded.
            val result = activationService.activate(benefitLineInfo.lineNumber.orEmpty(), getTermsAndConditions())
            backupState.value = when (result) {
                is ServiceSuccess -> SuccessState(result.data)
                is ServiceHttpError -> {
                    // Only an HTTP error sets errorType; a failure updates the message alone, so
                    // errorType can still hold an earlier code.
                    errorType = result.code.toString()
                    errorMessage = result.message
                    ApiErrorState(result.code, result.message)
                }
                is ServiceFailure -> {
                    errorMessage = result.exception.message.orEmpty()
                    ErrorState(result.exception)
                }
                else -> ErrorState()
            }
        }
    }

    /**
     * Throws IllegalStateException when no line has been offered or chosen, for example when every
     * fetched line already had its pack.
     */
    fun getBenefitLineInfo(): BenefitLineInfo = checkNotNull(offered)

    /** The benefit pack's id, which also names its terms and conditions. */
    fun getTermsAndConditions(): String = lines?.header?.pack?.id.orEmpty()

    fun getErrorType(): String = errorType

    fun getErrorMessage(): String = errorMessage
}
