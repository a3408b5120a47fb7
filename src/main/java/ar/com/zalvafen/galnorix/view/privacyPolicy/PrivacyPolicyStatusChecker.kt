/*
 * Gates a flow on the user's privacy-policy acceptance, using an activity-scoped view model to
 * fetch status and an activity-result launcher to open policy screens. checkPolicyForSection
 * watches a per-section status and opens the privacy screen when it is unaccepted, while
 * checkPrivacyPolicy watches a combined privacy-and-offers response plus a loading flag. Both
 * store a wrapped finish callback in onFinish, which the launcher's result handler also calls when
 * a policy screen returns one of its result codes. registerLauncher must run before a check needs
 * to open a screen, since launcher is read unguarded.
 */
package ar.com.zalvafen.galnorix.view.privacyPolicy

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.privacy.PolicyStatusModel
import app.privacy2.PrivacyPolicyStatusService
import app.privacypolicy.viewmodel.PrivacyPolicyModuleViewModel
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyStatus
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import com.zendalix.mobile.commons.api.model.Customer
import tallevik.FeatureFlag
import tallevik.isRuleEnabled
import kotlinx.coroutines.launch

class PrivacyPolicyStatusChecker(private val activity: AppCompatActivity) {

    /**
     * Replaced by each check and read by the response handlers and handleActivityResult, which
     * tests isInitialized because no check may have set it yet.
     */
    private lateinit var onFinish: () -> Unit
    private var policyScreenShown = false

    /**
     * ViewModelProvider scopes the instance to the activity, so it is shared with anything else
     * requesting this class from the same activity.
     */
    val viewModel: PrivacyPolicyModuleViewModel by lazy { obtainViewModel(this) }
    /**
     * Assigned only by registerLauncher; launching before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    fun checkPolicyForSection(
        section: String,
        customer: Customer,
        onLoading: () -> Unit,
        onError: (UiState<PrivacyPolicyStatus>) -> Unit,
        flow: String,
        onFinish: () -> Unit
    ) {
        // With the skip rule enabled, the callback runs synchronously and no status is requested.
        if (isPolicyCheckSkipped(customer)) {
            onFinish()
            return
        }

        val observer = Observer<UiState<PrivacyPolicyStatus>> {
            handlePolicyResponse(onLoading, this, flow, onError, it)
        }

        // The stored wrapper also detaches this run's observer, so after acceptance or a returning
        // policy screen no further emissions reach handlePolicyResponse.
        this.onFinish = {
            observeFinish(onFinish, this, observer)
        }

        // Reset before each run so this run can open the privacy screen once.
        policyScreenShown = false
        // The request goes out before observing; if the live data already holds a value, observe
        // delivers it to the new observer at once.
        viewModel.checkIfUserAcceptedPrivacyPolicy(section)
        viewModel.getPrivacyStatusLiveData().observe(activity, observer)
    }

    fun checkPrivacyPolicy(customer: Customer?, onFinish: suspend () -> Unit) {
        if (isPolicyCheckSkipped(customer)) {
            // The callback is a suspend function, so even the skip path needs a coroutine from the
            // activity's lifecycle scope.
            activity.lifecycleScope.launch {
                onFinish()
            }
            return
        }

        // Unlike checkPolicyForSection, the stored callback only launches the caller's callback
        // and removes no observers.
        this.onFinish = {
            launchCheckCoroutine(this, onFinish)
        }

        viewModel.checkIfUserAcceptedPrivacyPolicyV2()

        viewModel.getPolicyResponseLiveData().observe(activity, Observer {
            handleStatusResponse(this, onFinish, it)
        })

        viewModel.getLoadingFlag().observe(activity, Observer {
            handleFlagUpdate(this, onFinish, it)
        })
    }

    fun isPolicyCheckSkipped(customer: Customer?): Boolean {
        // A null customer yields false, so only a known customer with SKIP_PRIVACY_POLICY_CHECK
        // enabled bypasses the check.
        return customer != null &&
            customer.isRuleEnabled(FeatureFlag.SKIP_PRIVACY_POLICY_CHECK)
    }

    fun createPrivacyPolicyIntent(showOnly: Boolean, flow: String): Intent {
        return PrivacyPolicyActivity.createIntent(activity, showOnly, flow)
    }

    fun createOffersPolicyIntent(status: PolicyStatusResponse): Intent {
        return OffersAndPrivacyPolicyActivity.createIntent(
            context = activity,
            policyStatus = status
        )
    }

    fun registerLauncher(
        onResult: ((ActivityResult) -> Unit)? = null
    ): ActivityResultLauncher<Intent> {
        // AndroidX requires registration before the activity is started; each call replaces the
        // stored launcher.
        launcher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            handleActivityResult(onResult, this, it)
        }
        return launcher
    }

    companion object {

        private fun handleActivityResult(
            onResult: ((ActivityResult) -> Unit)?,
            checker: PrivacyPolicyStatusChecker,
            result: ActivityResult
        ) {
            // The caller's callback runs for every result code, before the finish logic below.
            onResult?.invoke(result)
            // Result codes sent back by the policy screens
            if (result.resultCode == 32 ||
                result.resultCode == 31 ||
                result.resultCode == 33
            ) {
                // Fall back to the view model when no finish callback has been set
                if (checker::onFinish.isInitialized) {
                    checker.onFinish()
                } else {
                    checker.viewModel.showLoading()
                }
            }
        }

        private fun obtainViewModel(
            checker: PrivacyPolicyStatusChecker
        ): PrivacyPolicyModuleViewModel {
            return ViewModelProvider(
                checker.activity,
                BaseViewModelFactory {
                    // The provider calls this factory only when it holds no stored instance for
                    // the activity.
                    newViewModelInstance()
                }
            ).get(PrivacyPolicyModuleViewModel::class.java)
        }

        private fun newViewModelInstance(): PrivacyPolicyModuleViewModel {
            return PrivacyPolicyModuleViewModel(
                PolicyStatusModel(
                    PrivacyPolicyStatusService()
                )
            )
        }

        private fun handleStatusResponse(
            checker: PrivacyPolicyStatusChecker,
            onFinish: suspend () -> Unit, uiState: UiState<PolicyStatusResponse>
        ) {
            // Loading is ignored; any state other than loading or success also finishes, so a
            // failed status request does not block the flow.
            when (uiState) {
                is LoadingState -> Unit

                is SuccessState -> {
                    val response = uiState.body

                    val shouldShowPolicies = response.privacyPolicyStatus.enabled ||
                        response.offersPolicyState.enabled

                    // A disabled policy counts as accepted. Example: privacy enabled and accepted,
                    // offers enabled and unaccepted gives shouldShowPolicies true and
                    // allPoliciesAccepted false, so the offers screen opens; with both disabled,
                    // shouldShowPolicies is false and the flow finishes.
                    val allPoliciesAccepted = (!response.privacyPolicyStatus.enabled || response.privacyPolicyStatus.accepted) &&
                        (!response.offersPolicyState.enabled || response.offersPolicyState.accepted)

                    when {
                        !shouldShowPolicies || allPoliciesAccepted -> {
                            checker.activity.lifecycleScope.launch { onFinish() }
                        }

                        else -> {
                            // The full response is passed so the screen receives both policy
                            // states.
                            checker.launcher.launch(
                                checker.createOffersPolicyIntent(response)
                            )
                        }
                    }
                }

                else -> checker.activity.lifecycleScope.launch { onFinish() }
            }
        }

        private fun launchCheckCoroutine(
            checker: PrivacyPolicyStatusChecker,
            onFinish: suspend () -> Unit
        ) {
            checker.activity.lifecycleScope.launch {
                onFinish()
            }
        }

        private fun handleFlagUpdate(
            checker: PrivacyPolicyStatusChecker,
            onFinish: suspend () -> Unit,
            flag: Boolean
        ) {
            // Each true value launches another finish, so repeated true emissions run onFinish
            // more than once. Loading is hidden after a true value (hiding it on a false one would
            // set the flag again while it is being delivered).
            if (flag) {
                checker.activity.lifecycleScope.launch {
                    onFinish.invoke()
                }
                checker.viewModel.hideLoading()
            }
        }

        private fun observeFinish(
            onFinish: () -> Unit,
            checker: PrivacyPolicyStatusChecker,
            observer: Observer<UiState<PrivacyPolicyStatus>>
        ) {
            onFinish()
            // Removes only this run's observer; other observers on the same live data stay
            // attached.
            checker.viewModel.getPrivacyStatusLiveData().removeObserver(observer)
        }

        private fun handlePolicyResponse(
            onLoading: () -> Unit,
            checker: PrivacyPolicyStatusChecker,
            flow: String,
            onError: (UiState<PrivacyPolicyStatus>) -> Unit,
            uiState: UiState<PrivacyPolicyStatus>
        ) {
            // States other than loading or success go to onError and leave the observer attached,
            // so a later emission can still finish or open the screen.
            when (uiState) {
                is LoadingState -> onLoading()
                is SuccessState -> {
                    val accepted =
                        uiState.body.isPrivacyPolicyAccepted
                    if (!accepted) {
                        // Only the first unaccepted success of a check opens the policy screen. Each
                        // new check resets the flag, so later unaccepted emissions within the same
                        // check are ignored.
                        if (!checker.policyScreenShown) {
                            checker.launcher.launch(checker.createPrivacyPolicyIntent(false, flow))
                        }
                        checker.policyScreenShown = true
                    } else {
                        checker.onFinish()
                    }
                }

                else -> onError(uiState)
            }
        }
    }
}
