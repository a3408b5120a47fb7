/*
 * Model contract for the fan-status check, keyed by line number and token.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

public interface FanStatusServiceInterface {

    interface Model{
        void callFanStatusService(Context ctx, String lineNumber, String token, FanStatusServiceListener listener);
    }
}
