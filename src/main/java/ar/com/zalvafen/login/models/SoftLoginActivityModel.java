/*
 * Runs a soft login with a one-time code under a 15-second deadline. tryLogin starts a timer,
 * looks up the line number and gets a reCAPTCHA login token. It then walks a ForgeRock
 * authentication tree, filling in the name and token, until it reaches a node whose first callback
 * is not a name prompt; that node is kept in otpNode. Either otpReceived puts the code into that
 * node's password callback and authenticates again, or the timer ends first and sends the listener
 * to manual code entry. The lock and continueFlag let only the first of these two paths act.
 */
package ar.com.zalvafen.login.models;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import ar.com.zalvafen.login.R;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.otp.SoftLoginActivityInteractor;
import ar.com.zalvafen.login.entities.LoginLib;
import ar.com.zalvafen.login.entities.TokenDataUtils;
import ar.com.zalvafen.login.interfaces.CallBackResponse;
import ar.com.zalvafen.login.interfaces.ForgeRockCallOTPInterface;
import ar.com.zalvafen.login.interfaces.ForgeRockLoginOTPInterface;
import ar.com.zalvafen.login.interfaces.RecaptchaCallback;
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface;
import ar.com.zalvafen.login.interfaces.SoftLoginActivityInterface;
import ar.com.zalvafen.login.interfaces.SoftLoginCallbackInterface;
import ar.com.zalvafen.login.interfaces.SoftLoginCallbackOtpReceivedInterface;
import ar.com.zalvafen.login.utils.Utilities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import org.forgerock.android.auth.callback.Callback;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.callback.HiddenValueCallback;
import org.forgerock.android.auth.callback.NameCallback;
import org.forgerock.android.auth.callback.PasswordCallback;

/**
 * Model that the soft-login screen drives; the timer, otpNode and continueFlag are per-instance,
 * so one instance serves one login attempt at a time.
 */
public class SoftLoginActivityModel implements SoftLoginActivityInterface.Model {

    private static final String TAG = SoftLoginActivityModel.class.getSimpleName();
    /**
     * Guards continueFlag and the timer between the timer's onFinish, otpReceived and destroy.
     */
    private ReentrantLock lock;
    private CountDownTimer timer;
    /**
     * True until onFinish or otpReceived claims the flow; after that, both return without acting.
     */
    private boolean continueFlag;
    /**
     * Node whose first callback takes the code; it stays null until the ForgeRock tree gets past
     * the name prompt.
     */
    private Node otpNode;

    public SoftLoginActivityModel() {
        this.lock = new ReentrantLock();
        this.continueFlag = true;
    }

    /**
     * Creates and starts a fresh timer on each call; the field keeps only the latest one, which is
     * what destroy and the error paths cancel.
     */
    private void countDown(Context incomingContext, SoftLoginCallbackInterface incomingListener){
        // Duration and interval are both 15000 ms, and onTick does nothing, so only onFinish
        // matters, about 15 seconds after start.
        timer = new CountDownTimer(15000, 15000) {
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Taken under the same lock as otpReceived, so an arriving code and the deadline
                // cannot both proceed.
                lock.lock();
                if(continueFlag) {
                    continueFlag = false;
                    // If the tree already reached the code node, the listener gets that node;
                    // otherwise goUserOTP is called with none.
                    if (otpNode != null) {
                        incomingListener.goPassOTP(otpNode);
                    } else {
                        incomingListener.goUserOTP();
                    }
                    SoftLoginActivityInteractor.trackFinishCountDown(incomingContext);
                }
                lock.unlock();
            }
        }.start();
    }

    /**
     * The code reaches the server only through the password already set on node (otpReceived does
     * this); every outcome is posted to the main looper before the listener is called.
     */
    public void authenticateOTPWithForgeRock(String OTP, Context context, Node node, ForgeRockLoginOTPInterface incomingListener){
        // Paso 1: Realizamos inicio de sesion.
        FRSession.authenticate(context, context.getString(R.string.forgerock_auth_service_otp), new NodeListener<FRSession>() {
            @Override
            public void onException(Exception e) {
                new Handler(context.getMainLooper()).post(() -> {
                    incomingListener.onErrorLogin(e, null);
                });
            }

            @Override
            public void onSuccess(FRSession result) {
                // Token data is saved on the callback thread before the success post is queued.
                TokenDataUtils.Companion.getTokenDataUtils(context).saveData();
                new Handler(context.getMainLooper()).post(() -> {
                    incomingListener.onSuccesLogin();
                });
            }

            @Override
            public void onCallbackReceived(Node frNode) {
                List<Callback> actions = frNode.getCallbacks();
                // A name prompt from the new session is answered by resuming the prepared code
                // node with this same listener; any other first callback, or a null node, is
                // reported as a login error carrying the received node.
                if (actions.get(0) instanceof NameCallback && node != null) {
                    // Si se pide el nombre, se continua con el nodo del OTP
                    node.next(context, this);
                }else{
                    new Handler(context.getMainLooper()).post(() -> {
                        incomingListener.onErrorLogin(null, frNode);
                    });
                }
            }
        });
    }

    /**
     * Gets a reCAPTCHA token first; an empty client or a failed action is forwarded and ForgeRock
     * is never called.
     */
    public void callOTPWithForgeRock(Context context, String userName, RecaptchaClientErrorInterface rcei, ForgeRockCallOTPInterface incomingInterface){
        loginRecaptchaAction(rcei, new RecaptchaCallback() {
            @Override
            public void onEmptyClientFailure() {
                incomingInterface.onErrorEmptyRecaptchaClient();
            }

            @Override
            public void onFailureAction(Exception e) {
                incomingInterface.onErrorRecaptchaAction(e);
            }

            @Override
            public void onSuccessAction(String token) {
                //FLOW SOFT LOGIN
                FRSession.authenticate(context, context.getString(R.string.forgerock_auth_service_otp), new NodeListener<FRSession>() {

                    @Override
                    public void onException(Exception e) {
                        new Handler(context.getMainLooper()).post(() -> {
                            incomingInterface.onError(e);
                        });
                    }

                    @Override
                    public void onSuccess(FRSession result) {
                    }

                    @Override
                    public void onCallbackReceived(Node frNode) {
                        // Se completan el nombre de usuario y el token de reCAPTCHA y se continua
                        List<Callback> actions = frNode.getCallbacks();
                        // The first callback is cast to NameCallback and the second to
                        // HiddenValueCallback. Both are filled and the tree is continued with this
                        // listener, which repeats until the first callback is something other than
                        // a name prompt.
                        if (actions.get(0) instanceof NameCallback) {
                            NameCallback nameCallback = (NameCallback) actions.get(0);
                            HiddenValueCallback hiddenValueCallback = (HiddenValueCallback) actions.get(1);
                            nameCallback.setName(userName);
                            hiddenValueCallback.setValue(token);
                            frNode.next(context, this);
                        }else{
                            // Stored before the post so that otpReceived can use the node even
                            // before onSuccess reaches the listener.
                            otpNode = frNode;
                            new Handler(context.getMainLooper()).post(() -> {
                                incomingInterface.onSuccess(frNode);
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels under the same lock that onFinish takes.
        lock.lock();
        if(timer != null) {
            timer.cancel();
        }
        lock.unlock();
    }

    @Override
    public void loginRecaptchaAction(RecaptchaClientErrorInterface rcei, RecaptchaCallback callback){
        // A null client is reported synchronously through onEmptyClientFailure, and no task is
        // run.
        RecaptchaTasksClient recaptchaClient = LoginLib.Companion.getRecaptchaClient(rcei);
        if(recaptchaClient != null) {
            // The token or the exception arrives later through the Task listeners, not in this
            // call.
            Task<String> task = recaptchaClient.executeTask(RecaptchaAction.LOGIN);
            task.addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    callback.onSuccessAction(token);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    callback.onFailureAction(e);
                }
            });
        }else{
            callback.onEmptyClientFailure();
        }
    }

    @Override
    public void otpReceived(Context context, String OTP, SoftLoginCallbackOtpReceivedInterface incomingInterface) {
        // Claims the flow; the lock stays held until a login result callback below releases it.
        lock.lock();
        // Ignored when the deadline has already passed or an earlier code claimed the flow.
        if(!continueFlag) {
            lock.unlock();
            return;
        }
        continueFlag = false;

        // Stops the timer so onFinish will not also send the user to manual entry.
        if(timer != null) {
            timer.cancel();
        }
        // The first callback is cast to PasswordCallback and receives the code as characters. When
        // otpNode is null or has no callbacks this step is skipped, and the later name prompt is
        // reported as a login error.
        if(otpNode != null && otpNode.getCallbacks() != null && !otpNode.getCallbacks().isEmpty()) {
            PasswordCallback callback = (PasswordCallback) otpNode.getCallbacks().get(0);
            callback.setPassword(OTP.toCharArray());
        }
        authenticateOTPWithForgeRock(OTP, context, otpNode, new ForgeRockLoginOTPInterface() {
            @Override
            public void onSuccesLogin() {
                incomingInterface.onSuccesLogin();
                lock.unlock();
            }

            @Override
            public void onErrorLogin(Exception e, Node authNode) {
                incomingInterface.goUsertOTP(e);
                lock.unlock();
            }
        });
    }

    @Override
    public void tryLogin(Context context, RecaptchaClientErrorInterface clientError, SoftLoginCallbackInterface incomingListener) {
        // The timer starts before the line-number lookup, so the 15 seconds cover the lookup,
        // reCAPTCHA and the ForgeRock steps.
        countDown(context, incomingListener);

        // The line number returned here is the user name sent in the name callback.
        Utilities.getLineNumber(context, new CallBackResponse() {
            @Override
            public void onResponse(String incomingUserName) {
                BaseAnalyticsIteractor.trace(context, incomingUserName);
                callOTPWithForgeRock(context, incomingUserName, clientError, new ForgeRockCallOTPInterface() {
                    @Override
                    public void onSuccess(Node node) {
                        // Stores the same node that callOTPWithForgeRock already saved before
                        // posting this call.
                        SoftLoginActivityModel.this.otpNode = node;
                    }

                    @Override
                    public void onErrorRecaptchaAction(Exception e) {
                        incomingListener.onErrorRecaptchaAction(e);
                    }

                    @Override
                    public void onErrorEmptyRecaptchaClient() {
                        incomingListener.onErrorEmptyRecaptchaClient();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A ForgeRock error stops the deadline so the timer will not redirect
                        // after the error is shown.
                        if(timer != null) {
                            timer.cancel();
                        }
                        incomingListener.onErrorForgerock(e);
                    }
                });
            }

            @Override
            public void onError(String error) {
                // With no line number no login starts, so the timer is stopped before the error is
                // reported.
                if(timer != null) {
                    timer.cancel();
                }
                incomingListener.onErrorLineNumber(error);
            }
        });
    }
}
