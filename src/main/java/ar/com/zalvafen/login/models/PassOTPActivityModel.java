/*
 * Backs the OTP screen: code checks are delegated unchanged to a SoftLoginActivityModel, while
 * resendOTP starts the OTP authentication tree again. When the restarted tree asks for a name, the
 * flow is pushed on through the node saved from the first attempt instead of the new one, and the
 * first node without a leading name prompt is handed to the listener as the new OTP step.
 */
package ar.com.zalvafen.login.models;

import android.content.Context;
import android.os.Handler;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.interfaces.ForgeRockCallOTPInterface;
import ar.com.zalvafen.login.interfaces.ForgeRockLoginOTPInterface;
import ar.com.zalvafen.login.interfaces.PassOTPActivityInterface;

import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.callback.NameCallback;

public class PassOTPActivityModel implements PassOTPActivityInterface.Model {

    private final static String TAG = LoginActivityModel.class.getSimpleName();

    private final SoftLoginActivityModel commonModel = new SoftLoginActivityModel();

    @Override
    public void authenticateOTPWithForgeRock(String OTPcode, Context context, Node node, ForgeRockLoginOTPInterface listener) {
        commonModel.authenticateOTPWithForgeRock( OTPcode, context, node, listener);
    }

    @Override
    public void resendOTP(Context context, Node inicialNode, ForgeRockCallOTPInterface listener) {
        FRSession.authenticate(context, context.getString(AppResources.string.forgerock_auth_service_otp), new NodeListener<FRSession>() {
                // Left empty: resendOTP only reports nodes and errors, so a completed session
                // produces no callback.
                @Override
                public void onSuccess(FRSession fRSession) {
                }

                @Override
                public void onCallbackReceived(Node node) {
                    // A name prompt means the flow restarted: continue with the initial node
                    if (node.getCallbacks().get(0) instanceof NameCallback) {
                        inicialNode.next(context, this);
                    }else {
                        // Only the first callback is checked; any other type, such as an OTP
                        // prompt, ends the resend with onSuccess on the main looper.
                        new Handler(context.getMainLooper()).post(() -> {
                            listener.onSuccess(node);
                        });
                    }
                }

                @Override
                public void onException(Exception e) {
                    new Handler(context.getMainLooper()).post(() -> {
                        listener.onError(e);
                    });
                }
            });
    }
}
