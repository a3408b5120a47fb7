/*
 * Static logger with two parts. Every event overload ends in send, which writes the event to
 * Logcat and, once VUOnboardingSDK reports the logger initialized, posts an OnboardingLogInfoBody
 * without waiting for the answer. The gesture part keeps static lists of gesture details and
 * security events under one lock: addGestureToLog and addSecurityEventMessage fill them, getLog
 * turns them into text and records the outcome, getLogBody packs them into a SaveGestureLogBody,
 * and log(SaveGestureLogBody) sends that body and clears them for the next capture. getLog has to
 * run before getLogBody for its outcome to reach the body.
 */
package com.drareza.vuonboardingsdk.utils;

import android.util.Log;

import com.drareza.onboarding.CaptureStatus;
import com.drareza.onboarding.Challenge;
import com.drareza.onboarding.SessionState;
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK;
import com.drareza.vuonboardingsdk.service.api.OnboardingLogLoader;
import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.GestureDetail;
import com.drareza.vuonboardingsdk.service.api.models.OnboardingLogInfoBody;
import com.drareza.vuonboardingsdk.service.api.models.SaveGestureLogBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the SDK's events to the log service set by VUOnboardingSDK.initializeLogger (its URL is kept
 * as the session token and its key as the user name) and collects the gestures of a selfie capture.
 * Nothing is sent while the logger is not initialized.
 */
public class LogUtils {

    private static final String TAG = "VUOnboardingSDK";

    /**
     * Both lists, securityEvents included, are guarded by the gestures lock, so every reader and
     * writer synchronizes on gestures.
     */
    private static final List<GestureDetail> gestures = new ArrayList<>();
    private static final List<String> securityEvents = new ArrayList<>();
    /**
     * Start of the current capture, used as the body's begin date; it restarts each time a gesture
     * log is handled.
     */
    private static Date beginDate = new Date();
    /**
     * Outcome that getLog records for the next getLogBody, which resets it to false after reading
     * it.
     */
    private static boolean validationSucceeded;

    private LogUtils() {
    }

    public static void logInit(String transactionId, String event) {
        // The overloads without an operation id send 0.
        logInit(transactionId, 0L, event);
    }

    public static void logInit(String transactionId, Long operationId, String event) {
        send(transactionId, operationId, event, "Inicio");
    }

    public static void log(String transactionId, String event, Throwable t) {
        log(transactionId, 0L, event, t);
    }

    public static void log(String transactionId, Long operationId, String event, Throwable t) {
        // A null Throwable gives the description "Error: " with nothing after it.
        send(transactionId, operationId, event, "Error: " + (t == null ? "" : t.getMessage()));
    }

    public static void log(String transactionId, String event, GenericResponse response, int httpCode) {
        log(transactionId, 0L, event, response, httpCode);
    }

    public static void log(String transactionId, Long operationId, String event, GenericResponse response, int httpCode) {
        // With HTTP 500 and a response whose code is "E1" and message is "x", the description is
        // "HTTP 500 code: E1 message: x"; a null response leaves only "HTTP 500".
        String description = "HTTP " + httpCode;
        if (response != null) {
            description += " code: " + response.getCode() + " message: " + response.getMessage();
        }
        send(transactionId, operationId, event, description);
    }

    public static void log(String transactionId, Long operationId, String event, String message) {
        send(transactionId, operationId, event, message);
    }

    /**
     * Sends the gesture log of the capture that just ended and starts a new one.
     */
    public static void log(SaveGestureLogBody body) {
        // Sending is skipped when the logger is not initialized or the body is null, but the lists
        // are cleared and the begin date restarted in every case, so the next capture never
        // carries old gestures.
        if (VUOnboardingSDK.loggerInitialized() && body != null) {
            loader().saveGestureLog(body).enqueue(ignoring());
        }
        synchronized (gestures) {
            gestures.clear();
            securityEvents.clear();
        }
        beginDate = new Date();
    }

    public static void addSecurityEventMessage(String message) {
        synchronized (gestures) {
            securityEvents.add(message);
        }
        // The event is also written to Logcat as a warning, besides being kept for getLog.
        Log.w(TAG, message);
    }

    public static void addGestureToLog(Challenge gesture) {
        GestureDetail detail = new GestureDetail();
        detail.setName(gesture.getName());
        detail.setCorrectFrames(gesture.getCorrectFrames());
        detail.setIncorrectFrames(gesture.getIncorrectFrames());
        // A gesture counts as valid only when its status equals CaptureStatus.Valid; the timestamp
        // is the time of this call.
        detail.setValidationSucceeded(CaptureStatus.Valid.equals(gesture.getStatus()));
        detail.setReason(gesture.getErrorMessage());
        detail.setTimeStamp(new Date());
        synchronized (gestures) {
            gestures.add(detail);
        }
    }

    /**
     * Text of the gestures and security events collected so far, for saving to disk.
     */
    public static String getLog(boolean succeeded) {
        // Recorded before the text is built, so the next getLogBody can use it.
        validationSucceeded = succeeded;
        StringBuilder text = new StringBuilder();
        // The transaction and operation lines take the session's video path and start time, the
        // same values that getLogBody sends as transaction id and onboarding id.
        text.append("Transaccion: ").append(SessionState.getInstance().getVideoPath()).append('\n');
        text.append("Operacion: ").append(SessionState.getInstance().getStartTime()).append('\n');
        text.append("Resultado: ").append(succeeded ? "correcto" : "incorrecto").append('\n');
        synchronized (gestures) {
            for (GestureDetail detail : gestures) {
                // A gesture named X with 12 correct and 3 incorrect frames gives "X: valido
                // (12/3)", followed by its reason when it has one.
                text.append(detail.getName()).append(": ")
                        .append(detail.isValidationSucceeded() ? "valido" : "invalido")
                        .append(" (").append(detail.getCorrectFrames()).append('/').append(detail.getIncorrectFrames()).append(')');
                if (detail.getReason() != null) {
                    text.append(' ').append(detail.getReason());
                }
                text.append('\n');
            }
            for (String event : securityEvents) {
                text.append("Evento de seguridad: ").append(event).append('\n');
            }
        }
        return text.toString();
    }

    public static SaveGestureLogBody getLogBody() {
        SaveGestureLogBody body = new SaveGestureLogBody();
        body.setBeginDate(beginDate);
        body.setEndDate(new Date());
        body.setTransactionId(SessionState.getInstance().getVideoPath());
        body.setOnboardingId(SessionState.getInstance().getStartTime());
        synchronized (gestures) {
            // A copy, so the body keeps its gestures after log(body) clears the lists.
            body.setGestures(new ArrayList<>(gestures));
            boolean succeeded = validationSucceeded;
            // Without a recorded success, the body still counts as succeeded when every collected
            // gesture validated: three valid gestures give true, one invalid among them gives
            // false, and no gestures at all give false.
            if (!succeeded && !gestures.isEmpty()) {
                succeeded = true;
                for (GestureDetail detail : gestures) {
                    succeeded &= detail.isValidationSucceeded();
                }
            }
            body.setValidationSucceeded(succeeded);
        }
        // Reset so the next capture starts from a failed outcome unless getLog records a success.
        validationSucceeded = false;
        return body;
    }

    private static void send(String transactionId, Long operationId, String event, String description) {
        Log.d(TAG, event + ": " + description);
        // Without an initialized logger the event only reaches Logcat.
        if (!VUOnboardingSDK.loggerInitialized()) {
            return;
        }
        OnboardingLogInfoBody body = new OnboardingLogInfoBody();
        body.setTransactionId(transactionId);
        // A null operation id is sent as 0.
        body.setOperationId(operationId == null ? 0L : operationId);
        body.setEvent(event);
        body.setEventDescription(description);
        body.setStartDateTime(new Date());
        // Sent asynchronously; the response is ignored, and a failure only writes a Logcat
        // warning.
        loader().saveLog(body).enqueue(ignoring());
    }

    private static OnboardingLogLoader loader() {
        // Built fresh on each call, so it uses whatever token and user name SessionState holds at
        // that moment.
        return new OnboardingLogLoader(SessionState.getInstance().getSessionToken(), SessionState.getInstance().getUserName());
    }

    /**
     * A new callback for each call; the response branch does nothing, so error answers from the
     * server are not reported either.
     */
    private static <T> Callback<T> ignoring() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.w(TAG, "No se pudo enviar el log: " + t.getMessage());
            }
        };
    }
}
