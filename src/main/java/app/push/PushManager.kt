package app.push

import android.content.Context
import app.lifecycle.isFeatureAvailable
import app.logging.LogPayload
import app.logging.Logger
import app.remoteconfig.RemoteConfigFlag
import app.res.DrawableIds
import app.res.StringResourceIds
import com.google.firebase.messaging.FirebaseMessaging
import evdenor.M_2
import evdenor.N_2
import evdenor.u0_2
import ki.a_2

/**
 * Category ids and button ids are plain strings; each show method registers a category built from
 * them with the manager from u0_2.f.
 */
abstract class PushManager {
	companion object

	open fun registerUser(applicationContext: Context, userId: String) {
		var evdeNorManager = u0_2.f(applicationContext);
		evdeNorManager.l(false);
		evdeNorManager.m(userId);
		evdeNorManager.o(DrawableIds.notificationIcon);

		// Tracing is gated by a remote config flag, so the device id is only read and logged when
		// the flag is on.
		if(isFeatureAvailable(RemoteConfigFlag.TRACE_PUSH_IO_USER_REGISTER)) {
			val deviceId = evdeNorManager.e()
			Logger.debug("REGISTER_USER", LogPayload("PUSH_IO", deviceId, userId).build())
		}
	}

	fun showLoquieroNotification(context: Context) {
		var loquieroCategory = N_2();
		loquieroCategory.e("loquiero");

		var loquieroButton = M_2();
		loquieroButton.g("loquiero");
		loquieroButton.h(context.getString(StringResourceIds.loquieroButtonLabel));
		loquieroCategory.a(loquieroButton);

		u0_2.f(context).a(loquieroCategory);
	}

	fun showConocermasNotification(context: Context) {
		var conocermasCategory = N_2();
		conocermasCategory.e("conocermas");

		var conocermasButton = M_2();
		conocermasButton.g("conocermas");
		conocermasButton.h(context.getString(StringResourceIds.conocermasButtonLabel));
		conocermasCategory.a(conocermasButton);

		u0_2.f(context).a(conocermasCategory);
	}

	/**
	 * Registers all four categories in a fixed order; each call builds its category afresh.
	 */
	fun showAllNotifications(context: Context) {
		showLoquieroOrAhoranoNotification(context);
		showLoquieroNotification(context);
		showConocermasOrAhoranoNotification(context);
		showConocermasNotification(context);
	}

	fun showLoquieroOrAhoranoNotification(context: Context) {
		var loquieroOrAhoranoCategory = N_2();
		loquieroOrAhoranoCategory.e("loquiero_OR_ahorano");

		var ahoranoButton = M_2();
		ahoranoButton.g("ahorano");
		ahoranoButton.h(context.getString(StringResourceIds.ahoranoButtonLabel));
		// Only the ahorano buttons get f("BG"); the loquiero and conocermas buttons never set it.
		ahoranoButton.f("BG");
		loquieroOrAhoranoCategory.a(ahoranoButton);

		var loquieroButton = M_2();
		loquieroButton.g("loquiero");
		loquieroButton.h(context.getString(StringResourceIds.loquieroButtonLabel));
		loquieroOrAhoranoCategory.a(loquieroButton);

		u0_2.f(context).a(loquieroOrAhoranoCategory);
	}

	fun showConocermasOrAhoranoNotification(context: Context) {
		var conocermasOrAhoranoCategory = N_2();
		conocermasOrAhoranoCategory.e("conocermas_OR_ahorano");

		var ahoranoButton = M_2();
		ahoranoButton.g("ahorano");
		ahoranoButton.h(context.getString(StringResourceIds.ahoranoButtonLabel));
		ahoranoButton.f("BG");
		conocermasOrAhoranoCategory.a(ahoranoButton);

		var conocermasButton = M_2();
		conocermasButton.g("conocermas");
		conocermasButton.h(context.getString(StringResourceIds.conocermasButtonLabel));
		conocermasOrAhoranoCategory.a(conocermasButton);

		u0_2.f(context).a(conocermasOrAhoranoCategory);
	}

	/**
	 * The value is stored under the key "notification_service" as a STRING before i() and r(true)
	 * run on the same manager.
	 */
	fun setNotificationService(applicationContext: Context, notificationService: String) {
		u0_2.f(applicationContext).b("notification_service", notificationService, a_2.a_3.STRING);
		u0_2.f(applicationContext).i();
		u0_2.f(applicationContext).r(true);
	}

	fun subscribeToTopic(topic: String) {
		FirebaseMessaging.q().Q(topic);
	}

	/**
	 * The device id is read after w() has run, so the logged value reflects the manager state
	 * after unregistering.
	 */
	fun unregisterUser(applicationContext: Context, userId: String) {
		var evdeNorManager = u0_2.f(applicationContext);
		evdeNorManager.w();

		if(isFeatureAvailable(RemoteConfigFlag.TRACE_PUSH_IO_USER_UNREGISTER)) {
			val deviceId = evdeNorManager.e()
			Logger.debug("UNREGISTER_USER", LogPayload("PUSH_IO", deviceId, userId).build())
		}
	}

	fun unsubscribeFromTopic(topic: String) {
		FirebaseMessaging.q().T(topic);
	}
}
