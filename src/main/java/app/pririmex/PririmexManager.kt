/*
 * Writes user, event and purchase attributes into the shared Pririmex properties and decides
 * whether to show a survey intercept. setUserProperties stores its wrapper in a companion field,
 * and setEventProperties later reads the user-level keys from it, so setUserProperties should run
 * first. showSurvey writes event properties and maps the screen to an intercept id. Behind a
 * remote-config flag, it finds a matching survey in remote JSON, asks Pririmex to evaluate
 * targeting and, on a pass, shows the survey either at once or after a delay. showWebViewSurvey
 * skips the config lookup: it copies its metadata into the properties and evaluates the given
 * intercept id directly.
 */
package app.pririmex

import android.content.Context
import android.os.Build
import app.lifecycle.runIfFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.utils.pririmex.PririmexSurvey
import ar.com.zalvafen.galnorix.utils.pririmex.SurveyFeature
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.pririmex.digital.Properties
import com.pririmex.digital.Pririmex
import com.pririmex.digital.TargetingResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PririmexManager {

    companion object {
        /**
         * Last wrapper passed to setUserProperties. While it is null, setEventProperties writes
         * none of the user, account, market or business-unit keys that come from it.
         */
        private var wrapper: PririmexWrapper? = null

        /**
         * One Pririmex instance is shared by every method here, so they all read and write the
         * same properties object.
         */
        private val pririmex: Pririmex = Pririmex.instance()

        /**
         * Parses the PRIRIMEX_SURVEYS remote-config JSON into a PririmexSurvey; it is built once
         * and reused for every lookup.
         */
        private val adapter: JsonAdapter<PririmexSurvey> =
            Moshi
                .Builder()
                .build()
                .adapter(PririmexSurvey::class.java)

        fun setUserProperties(
            pririmexWrapper: PririmexWrapper,
            analytics: FirebaseAnalytics? = null,
        ) {
            with(pririmex.properties) {
                // Default properties
                setString("platform", "Android")
                setString("app_version", "13.0.7")
                setString("device_model", Build.MODEL)
                // User properties
                pririmexWrapper.userDocument?.let { setString("user_id", it) }
                // An optional field is written only when it is non-null; a null value leaves the
                // key untouched rather than clearing it.
                pririmexWrapper.currentServiceId?.let { setString("context_account_id", it) }
                pririmexWrapper.contextMarket?.let { setString("context_market", it) }
                pririmexWrapper.businessUnit?.let { setString("business_unit", it) }
                pririmexWrapper.userCountry?.let { setString("user_country", it) }
                pririmexWrapper.isConvergent?.let { setString("is_convergent", it) }
                pririmexWrapper.clientType?.let { setString("client_type", it) }
                // Both Firebase IDs arrive through Task listeners, so ga_session_id and
                // user_pseudo_id are written only when the Task completes, possibly after this
                // method returns, and only when analytics is passed.
                analytics?.sessionId?.addOnCompleteListener { task -> putGaSessionId(this, task) }
                analytics?.appInstanceId?.addOnCompleteListener { task -> putUserPseudoId(this, task) }
            }
            // The wrapper is saved so that later setEventProperties calls can reuse its user-level
            // fields.
            wrapper = pririmexWrapper
        }

        private fun putGaSessionId(
            properties: Properties,
            firebaseInstanceId: Task<*>,
        ) {
            properties.setString("ga_session_id", "${firebaseInstanceId.result}")
        }

        private fun putUserPseudoId(
            properties: Properties,
            appInstanceId: Task<*>,
        ) {
            properties.setString("user_pseudo_id", appInstanceId.result as String?)
        }

        /**
         * Mixes per-event values from the argument with user-level values from the stored wrapper.
         * For example, context_market comes from the wrapper saved by setUserProperties, not from
         * pririmexWrapper.
         */
        fun setEventProperties(
            pririmexWrapper: PririmexWrapper,
            analytics: FirebaseAnalytics? = null,
        ) {
            with(pririmex.properties) {
                // Default properties
                setString("platform", "Android")
                setString("app_version", "13.0.7")
                setString("device_model", Build.MODEL)
                // Event properties
                pririmexWrapper.screen?.let { setString("screen", it) }
                wrapper?.contextMarket?.let { setString("context_market", it) }

                pririmexWrapper.operationSuccess?.let { setString("operation_success", it) }
                wrapper?.userDocument?.let { setString("user_id", it) }
                wrapper?.currentServiceId?.let { setString("context_account_id", it) }
                wrapper?.businessUnit?.let { setString("business_unit", it) }

                // Purchase properties
                pririmexWrapper.transactionId?.let { setString("transaction_id", it) }
                pririmexWrapper.uiInteraction?.let { setString("ui_interaction", it) }
                pririmexWrapper.purchase?.let { setString("purchase", it) }
                pririmexWrapper.value?.let { setString("value", it) }
                pririmexWrapper.itemCategory?.let { setString("item_category", it) }
                pririmexWrapper.itemId?.let { setString("item_id", it) }
                // paymentMethod is reported under the key operation_variant.
                pririmexWrapper.paymentMethod?.let { setString("operation_variant", it) }

                // User properties
                wrapper?.isConvergent?.let { setString("is_convergent", it) }
                wrapper?.userCountry?.let { setString("user_country", it) }
                wrapper?.clientType?.let { setString("client_type", it) }
                // Reached only when analytics is non-null; showSurvey passes none, so its calls
                // never refresh these two IDs.
                analytics?.sessionId?.addOnCompleteListener { task -> putGaSessionIdFromTask(this, task) }
                analytics?.appInstanceId?.addOnCompleteListener { task -> putUserPseudoIdFromTask(this, task) }
            }
        }

        private fun putGaSessionIdFromTask(
            properties: Properties,
            firebaseInstanceId: Task<*>,
        ) {
            properties.setString("ga_session_id", "${firebaseInstanceId.result}")
        }

        private fun putUserPseudoIdFromTask(
            properties: Properties,
            appInstanceId: Task<*>,
        ) {
            properties.setString("user_pseudo_id", appInstanceId.result as String?)
        }

        /**
         * onDismiss runs when the flag path skips the survey or targeting does not pass.
         * trackSurveyDialog receives the survey id and flow once a survey is shown.
         */
        fun showSurvey(
            context: Context,
            pririmexWrapper: PririmexWrapper,
            onDismiss: (() -> Unit)? = null,
            delay: Long? = null,
            trackSurveyDialog: (surveyId: String, channelName: String) -> Unit,
        ) {
            // Event properties are written first, so they are already set when the intercept is
            // evaluated.
            setEventProperties(pririmexWrapper)
            // A copy is used, so the caller's wrapper keeps its own surveyInterceptId.
            val surveyWrapper =
                pririmexWrapper.copy(
                    surveyInterceptId = resolveInterceptId(pririmexWrapper),
                )
            // The flag decides between running the eligibility check and calling onDismiss
            // straight away.
            runIfFeatureAvailable(
                featureFlag = RemoteConfigFlag.TURN_OFF_PRIRIMEX,
                onAvailableFeature = { showSurveyIfEligible(surveyWrapper, delay, trackSurveyDialog, onDismiss, context) },
                onNotAvailableFeature = { notifyDismissed(onDismiss) },
            )
        }

        /**
         * Both dashboard screens share one intercept id. For example, screen "dashboard movil"
         * resolves to "general_dashboard", while any other screen keeps the wrapper's
         * surveyInterceptId, which may be null.
         */
        private fun resolveInterceptId(pririmexWrapper: PririmexWrapper): String? =
            if (pririmexWrapper.screen == "dashboard hogar" || pririmexWrapper.screen == "dashboard movil") {
                "general_dashboard"
            } else {
                pririmexWrapper.surveyInterceptId
            }

        private fun showSurveyIfEligible(
            pririmexWrapper: PririmexWrapper,
            delay: Long?,
            trackSurveyDialog: (surveyId: String, channelName: String) -> Unit,
            onDismiss: (() -> Unit)?,
            context: Context,
        ) {
            val surveys =
                GalnorixApplication
                    .remoteCommunicationModule
                    .remoteConfigManager
                    .isAvailableString("PRIRIMEX_SURVEYS")
            // If the string is empty, parses to null, or matches no feature, nothing is shown and
            // onDismiss is not called.
            if (surveys.isNotEmpty()) {
                // The first feature whose flow or id equals the intercept id wins. For example,
                // "general_dashboard" matches a feature with that flow even if its id differs, and
                // targeting is then evaluated for that feature's id.
                adapter.fromJson(surveys)?.surveys?.let { features ->
                    features
                        .firstOrNull { feature ->
                            feature.flow == pririmexWrapper.surveyInterceptId || feature.id == pririmexWrapper.surveyInterceptId
                        }?.let { survey ->
                            pririmex.evaluateIntercept(survey.id) { targetingResult ->
                                handleSurveyTargeting(
                                    delay,
                                    trackSurveyDialog,
                                    survey,
                                    onDismiss,
                                    context,
                                    targetingResult,
                                )
                            }
                        }
                }
            }
        }

        private fun handleSurveyTargeting(
            delay: Long?,
            trackSurveyDialog: (surveyId: String, channelName: String) -> Unit,
            survey: SurveyFeature,
            onDismiss: (() -> Unit)?,
            context: Context,
            targetingResult: TargetingResult?,
        ) {
            // A null TargetingResult counts as not passed and leads to onDismiss.
            if (targetingResult?.passed() == true) {
                // With a delay, the display runs in a new Main-dispatcher coroutine; without one,
                // it is called directly inside the targeting callback.
                delay?.let { milliseconds ->
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(milliseconds)
                        pririmex.displayIntercept(context, survey.id)
                    }
                } ?: pririmex.displayIntercept(context, survey.id)
                // Tracking happens right away, not after the delay. For example, with delay 3000
                // the survey is tracked now and displayed about three seconds later.
                trackSurveyDialog(survey.id, survey.flow)
            } else {
                onDismiss?.invoke()
            }
        }

        private fun notifyDismissed(onDismiss: (() -> Unit)?) {
            onDismiss?.invoke()
        }

        /**
         * Unlike showSurvey, this consults no remote-config flag or survey list, writes no event
         * properties, and has no callback for failed targeting.
         */
        fun showWebViewSurvey(
            context: Context,
            interceptId: String,
            metadata: Map<String, String>?,
            delay: Long? = null,
        ) {
            // Each metadata entry becomes a property of the same name before evaluation, and
            // nothing here removes it afterwards.
            metadata?.let {
                metadata.forEach { (key, value) ->
                    pririmex.properties.setString(key, value)
                }
            }
            pririmex.evaluateIntercept(interceptId) { targetingResult ->
                onWebViewTargetingResult(delay, context, interceptId, targetingResult)
            }
        }

        private fun onWebViewTargetingResult(
            delay: Long?,
            context: Context,
            interceptId: String,
            targetingResult: TargetingResult?,
        ) {
            // Failed or null targeting results are ignored. A non-null delay postpones the display
            // by that many milliseconds on the Main dispatcher.
            if (targetingResult?.passed() == true) {
                if (delay == null) {
                    pririmex.displayIntercept(context, interceptId)
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(delay)
                        pririmex.displayIntercept(context, interceptId)
                    }
                }
            }
        }
    }
}
