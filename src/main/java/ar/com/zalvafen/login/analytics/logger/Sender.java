/*
 * Copies a sign-in error record into the log service's model objects and passes them to AppLogger
 * in one call. The imported DataLog, DeviceLog, ErrorLog and UserLog are the service's classes;
 * the entity classes of the same names are reached only through ErrorLogin and ContextLog fields.
 */
package ar.com.zalvafen.login.analytics.logger;

import android.content.Context;

import ar.com.zalvafen.login.analytics.logger.entities.ContextLog;
import ar.com.zalvafen.login.analytics.logger.entities.ErrorLogin;

import com.zendalix.mobile.core.loggly.AppLogger;
import com.zendalix.mobile.core.loggly.model.DataLog;
import com.zendalix.mobile.core.loggly.model.DeviceLog;
import com.zendalix.mobile.core.loggly.model.ErrorLog;
import com.zendalix.mobile.core.loggly.model.UserLog;

/**
 * Sends a sign-in error log through the app's log service (AppLogger), tagged with its request id.
 */
public final class Sender {

    private Sender() {}

    public static void send(Context context, ErrorLogin errorLogin) {
        // error, context and each part of context must be non-null, or the reads below throw.
        ContextLog c = errorLogin.context;
        ErrorLog error = new ErrorLog(errorLogin.error.code, errorLogin.error.level, errorLogin.error.type, errorLogin.category, null);
        UserLog user = new UserLog(c.user.customerId, c.user.type);
        // Only ip is guarded, with null becoming an empty string, and the platform is always
        // "android".
        DeviceLog device = new DeviceLog(c.device.device, c.device.version, c.device.hasConnection,
                c.device.hasConnectionWifi, c.device.ip == null ? "" : c.device.ip, "android");
        DataLog data = new DataLog(c.content.code, c.content.level, c.content.type);
        AppLogger.INSTANCE.log(error, errorLogin.xReqId, user, device, data);
    }
}
