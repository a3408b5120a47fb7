/*
 * Runs a multi-step onboarding upload through the VUOnboardingSDK service and reports the outcome
 * to an OperationListener. uploadData starts a new operation, and that operation's callback stores
 * the operation id and guid in shared fields. Every later call (front image, back image, selfie
 * registration, operation end) sends those fields, so they must be set first. Each step's callback
 * starts the next one: body code "909" after the front image leads to the back image, "912" after
 * the back image leads to registering the stored selfies, and a successful registration ends the
 * operation. Failures at any step go straight to the listener's onFailure.
 */
package app.callback

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.drareza.vuonboardingsdk.service.AddFrontCallback
import com.drareza.vuonboardingsdk.service.GenericCallback
import com.drareza.vuonboardingsdk.service.OperationEndCallback
import com.drareza.vuonboardingsdk.service.OperationNewCallback
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK
import com.drareza.vuonboardingsdk.service.api.models.GenericResponse
import com.drareza.vuonboardingsdk.service.api.models.SelfieBody
import com.drareza.vuonboardingsdk.service.api.models.onboarding.AddFrontResponse
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationEndResponse
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewReponse
import com.drareza.vuonboardingsdk.utils.Storage
import documents.ProtoStore as SelfieStore
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Continuations after a new-operation reply and after a front-image "909" reply run on
 * lifecycleScope, so they are cancelled if that lifecycle is destroyed.
 */
class BiometryApiHelper(
    private val context: Context,
    private val userIdentifier: String,
    private val userPhoneSpecification: UserPhoneSpecification,
    private val lifecycleScope: LifecycleCoroutineScope,
) {
    private val sdk: VUOnboardingSDK = VUOnboardingSDK.getInstance()
    private val storage: Storage = Storage.getInstance()

    /**
     * Stays 0 until a new-operation reply sets it, and is then sent with every later step.
     */
    private var operationId: Long = 0
    /**
     * Stays null until the new-operation reply sets it, and is sent alongside operationId.
     */
    private var operationGuid: String? = null

    private companion object

    /**
     * Internal listener for startNewOperation; onSuccess is suspend because it is invoked inside a
     * lifecycleScope coroutine and continues the upload.
     */
    interface UploadListener {
        fun onFailure(code: Int? = null, message: String? = null)

        suspend fun onSuccess()
    }

    /**
     * Callback for registerOnboarding: a reply with a body and no error body is not reported yet
     * but chains into ending the operation, whose callback reports to the same listener.
     */
    private fun createGenericCallback(listener: OperationListener) = object : GenericCallback {
        // Any thrown error is reported as code 98 with the throwable's message, as in every
        // callback here.
        override fun onError(e: Throwable) = listener.onFailure(98, e.message)

        override fun onResult(response: Response<GenericResponse>) {
            if (response.errorBody() == null && response.body() != null) {
                sdk.endOperationBarcodeOnboardingService(
                    userIdentifier,
                    operationId,
                    operationGuid,
                    createOperationEndCallback(listener),
                )
                return
            }

            // A missing or unparsable error body leaves error null, so the HTTP status is used;
            // for example, a 500 with a non-JSON body reports onFailure(500, null).
            val error = response.errorBody()?.parseError()

            val errorCode = error?.code ?: response.code()
            val message = error?.message
            listener.onFailure(errorCode, message)
        }
    }

    /**
     * Final step: onSuccess is reported only for a body whose identical flag is true, and it
     * passes the id and guid stored at the start.
     */
    private fun createOperationEndCallback(listener: OperationListener) = object : OperationEndCallback {
        override fun onError(e: Throwable) = listener.onFailure(98, e.message)

        override fun onResult(response: Response<OperationEndResponse>) {
            // This failure returns at once, so nothing else is reported for a response carrying an
            // error body.
            response.errorBody()?.let { body ->
                val error = body.parseError()
                val errorCode = error?.code ?: response.code()
                val message = error?.message
                listener.onFailure(errorCode, message)
                return
            }

            response.body()?.let {
                if (it.identical) {
                    listener.onSuccess(operationId, operationGuid)
                } else {
                    // The body's code string is converted with toIntOrNull, so a code such as "A1"
                    // reports onFailure(null, message).
                    listener.onFailure(it.code?.toIntOrNull(), it.message)
                }
                return
            }

            // With neither an error body nor a body, only the HTTP status is reported.
            listener.onFailure(response.code())
        }
    }

    /**
     * Used for the back image; onExpired is the path that continues with selfie registration.
     */
    private fun createSelfieCallback(
        onExpired: () -> Unit,
        onFailure: (code: Int?, message: String?) -> Unit,
    ) = object : GenericCallback {
        override fun onError(e: Throwable) = onFailure(98, e.message)

        override fun onResult(response: Response<GenericResponse>) {
            // Status code 912 in a successful body moves the flow on instead of failing
            if (response.errorBody() == null && response.body() != null) {
                // Any other body code, including a null one, falls through to the failure lines
                // with no error body, so a 200 reply with code "100" reports onFailure(200, null).
                response.body()?.code?.let {
                    when (it) {
                        "912" -> {
                            onExpired()
                            return
                        }
                    }
                }
            }

            val error = response.errorBody()?.parseError()

            val errorCode = error?.code ?: response.code()
            val message = error?.message
            onFailure(errorCode, message)
        }
    }

    private fun createAddFrontCallback(
        onRetry: suspend (Response<AddFrontResponse>) -> Unit,
        onFailure: (code: Int?, message: String?) -> Unit,
    ) = object : AddFrontCallback {
        override fun onError(e: Throwable) = onFailure(98, e.message)

        override fun onResult(response: Response<AddFrontResponse>) {
            // Status code 909 in a successful body moves the flow on instead of failing
            if (response.errorBody() == null && response.body() != null) {
                response.body()?.code?.let {
                    when (it) {
                        "909" -> {
                            // onRetry is suspend, so it is launched as a new coroutine and this
                            // callback returns without waiting for it.
                            lifecycleScope.launch {
                                onRetry(response)
                            }
                            return
                        }
                    }
                }
            }

            // A successful reply whose body code is not "909" also lands here, so it is reported
            // with its HTTP status, for example 200.
            val error = response.errorBody()?.parseError()

            val errorCode = error?.code ?: response.code()
            val expiredMessage = error?.message
            onFailure(errorCode, expiredMessage.toString())
        }
    }

    /**
     * The returned id and guid are saved before the step listener runs, because the next requests
     * read them from the fields.
     */
    private fun createNewOperationCallback(listener: UploadListener) = object : OperationNewCallback {
        override fun onError(e: Throwable) = listener.onFailure(98, e.message)

        override fun onResult(response: Response<OperationNewReponse>) {
            // As in the end callback, this failure returns at once, so nothing else is reported
            // after it.
            response.errorBody()?.let { body ->
                val error = body.parseError()

                val errorCode = error?.code ?: response.code()
                val message = error?.message
                listener.onFailure(errorCode, message)
                return
            }

            response.body()?.let { operationResponse ->
                lifecycleScope.launch {
                    // Written just before onSuccess in the same coroutine, so the front-image
                    // request it triggers sends the new id and guid.
                    operationId = operationResponse.operationId.toLong()
                    operationGuid = operationResponse.operationGuid
                    listener.onSuccess()
                }
                return
            }

            listener.onFailure(response.code())
        }
    }

    /**
     * Sends the back image under the current operation; createSelfieCallback sorts the reply.
     */
    private fun addBackOnboarding(image: String, onExpired: () -> Unit, onFailure: (code: Int?, message: String?) -> Unit) {
        VUOnboardingSDK
            .getInstance()
            .addBackOnboardingService(
                userIdentifier,
                operationId,
                image,
                operationGuid,
                createSelfieCallback(
                    onExpired = onExpired,
                    onFailure = onFailure,
                )
            )
    }

    /**
     * Sends the front image under the current operation; onRetry runs only for body code "909".
     */
    private fun addFrontOnboarding(
        image: String,
        onRetry: suspend (Response<AddFrontResponse>) -> Unit,
        onFailure: (code: Int?, message: String?) -> Unit,
    ) {
        sdk.addFrontOnboardingService(
            userIdentifier,
            operationId,
            image,
            operationGuid,
            createAddFrontCallback(
                onRetry = onRetry,
                onFailure = onFailure,
            )
        )
    }

    /**
     * Sends whatever operationId and operationGuid hold when called, so before a new operation
     * succeeds they are 0 and null.
     */
    fun registerOnboarding(selfies: List<SelfieBody>, analysisSelfies: List<SelfieBody>, listener: OperationListener) {
        sdk.registerOnboardingService(
            selfies,
            analysisSelfies,
            userIdentifier,
            operationId,
            operationGuid,
            createGenericCallback(listener),
        )
    }

    /**
     * Starts an operation of the given type with the device details; its callback fills
     * operationId and operationGuid.
     */
    private fun startNewOperation(operationType: String, listener: UploadListener) {
        sdk.newOperationOnboardingService(
            userIdentifier,
            operationType,
            null,
            false,
            userPhoneSpecification.versionName,
            userPhoneSpecification.operativeSystem,
            userPhoneSpecification.operativeSystemVersion,
            userPhoneSpecification.deviceManufacture,
            userPhoneSpecification.deviceName,
            true,
            createNewOperationCallback(listener),
        )
    }

    /**
     * Needs both selfie lists from storage; if either is null, it reports code 97 with no message
     * and stops.
     */
    private fun registerSelfies(listener: OperationListener) {
        if (storage.getSelfies() == null || storage.getAnalysisSelfies() == null) {
            listener.onFailure(97)
            return
        } else {
            registerOnboarding(storage.getSelfies(), storage.getAnalysisSelfies(), listener)
        }
    }

    /**
     * Reads the body as text and maps it with Gson; any exception, such as malformed JSON, yields
     * null, so callers fall back to the HTTP status.
     */
    private fun ResponseBody.parseError(): ErrorResponse? = try {
        Gson().fromJson(
            /* json = */ string(),
            /* classOfT = */ ErrorResponse::class.java,
        )
    } catch (e: Exception) {
        null
    }

    /**
     * onStart fires at once; the remaining steps run later through the SDK callbacks.
     */
    fun uploadData(listener: OperationListener, operationType: String) {
        listener.onStart()

        startNewOperation(
            operationType = operationType,
            listener = object : UploadListener {
                override suspend fun onSuccess() {
                    // Runs once the id and guid are set; an empty front selfie ends the upload
                    // with onFailure carrying no code or message.
                    val frontSelfie = SelfieStore.readFrontSelfie(context)

                    if (frontSelfie.length == 0) {
                        listener.onFailure()
                        return
                    }

                    addFrontOnboarding(
                        image = SelfieStore.readFrontSelfie(context),
                        onRetry = {
                            val backSelfie = SelfieStore.readBackSelfie(context)

                            if (backSelfie.length == 0) {
                                listener.onFailure()
                                // The labelled return leaves only the onRetry lambda, so the back
                                // image is not sent.
                                return@addFrontOnboarding
                            }

                            addBackOnboarding(
                                image = SelfieStore.readBackSelfie(context),
                                onExpired = { registerSelfies(listener) },
                                onFailure = { code, message ->
                                    listener.onFailure(code, message)
                                }
                            )
                        },
                        onFailure = { code, message ->
                            listener.onFailure(code, message)
                        }
                    )
                }

                // New-operation failures are passed through unchanged, including code 98 and
                // parsed error codes.
                override fun onFailure(code: Int?, message: String?) {
                    listener.onFailure(code, message)
                }
            }
        )
    }
}
