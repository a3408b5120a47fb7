/*
 * Wraps the EvdeNorManager push SDK and FirebaseMessaging for user and device registration, topic
 * subscription and interactive notification categories. registerUser and unregisterUser set or
 * drop the user id, and when the matching remote-config flag is on they log the manager's uuid
 * with the user id. Each show method builds a ButtonCategory of ActionButton2 entries labelled
 * from string resources and passes it to addInteractiveCategory. Topic calls go straight to
 * FirebaseMessaging and never touch the EvdeNorManager.
 */
package app.push

import android.content.Context
import app.lifecycle.isFeatureAvailable
import app.logging.LogPayload
import app.logging.Logger
import app.remoteconfig.RemoteConfigFlag
import app.res.DrawableIds
import app.res.StringResourceIds
import com.google.firebase.messaging.FirebaseMessaging
import evdenor.ActionButton2
import evdenor.ButtonCategory
import evdenor.EvdeNorManager
import constants.PushIOConstants

/**
 * Category ids and button ids are plain strings; each show method registers a category built from
 * them with the manager from EvdeNorManager.getInstance.
 */
abstract class PushManager {
	companion object {}

	/**
	 * This method is open so subclasses can add steps after the shared registration. It passes
	 * false to setLocationForRegistration, then sets the user id and small icon before the
	 * optional trace log.
	 */
	open fun registerUser(applicationContext: Context, userId: String) {
		var evdeNorManager = EvdeNorManager.getInstance(applicationContext);
		evdeNorManager.setLocationForRegistration(false);
		evdeNorManager.registerUserId(userId);
		evdeNorManager.setSmallIcon(DrawableIds.notificationIcon);

		// Logging happens only when TRACE_PUSH_IO_USER_REGISTER is available; the registration
		// calls above run either way.
		if(isFeatureAvailable(RemoteConfigFlag.TRACE_PUSH_IO_USER_REGISTER)) {
			val deviceId = evdeNorManager.getUuid()
			Logger.debug("REGISTER_USER", LogPayload("PUSH_IO", deviceId, userId).build())
		}
	}

	/**
	 * Registers the one-button category "loquiero", whose button uses the same id string as the
	 * category.
	 */
	fun showLoquieroNotification(context: Context) {
		var loquieroCategory = ButtonCategory();
		loquieroCategory.setCategory("loquiero");

		var loquieroButton = ActionButton2();
		loquieroButton.setId("loquiero");
		loquieroButton.setLabel(context.getString(StringResourceIds.loquieroButtonLabel));
		loquieroCategory.addButton(loquieroButton);

		EvdeNorManager.getInstance(context).addInteractiveCategory(loquieroCategory);
	}

	fun showConocermasNotification(context: Context) {
		var conocermasCategory = ButtonCategory();
		conocermasCategory.setCategory("conocermas");

		var conocermasButton = ActionButton2();
		conocermasButton.setId("conocermas");
		conocermasButton.setLabel(context.getString(StringResourceIds.conocermasButtonLabel));
		conocermasCategory.addButton(conocermasButton);

		EvdeNorManager.getInstance(context).addInteractiveCategory(conocermasCategory);
	}

	/**
	 * Registers four categories in this order: loquiero_OR_ahorano, loquiero,
	 * conocermas_OR_ahorano, conocermas. Each call builds its category anew, so calling this again
	 * passes the same ids to addInteractiveCategory again.
	 */
	fun showAllNotifications(context: Context) {
		showLoquieroOrAhoranoNotification(context);
		showLoquieroNotification(context);
		showConocermasOrAhoranoNotification(context);
		showConocermasNotification(context);
	}

	/**
	 * In this two-button category "ahorano" is added before "loquiero", so ahorano is the first
	 * button.
	 */
	fun showLoquieroOrAhoranoNotification(context: Context) {
		var loquieroOrAhoranoCategory = ButtonCategory();
		loquieroOrAhoranoCategory.setCategory("loquiero_OR_ahorano");

		var ahoranoButton = ActionButton2();
		ahoranoButton.setId("ahorano");
		ahoranoButton.setLabel(context.getString(StringResourceIds.ahoranoButtonLabel));
		// Only the ahorano buttons get the "BG" action; the loquiero and conocermas buttons never set it.
		ahoranoButton.setAction("BG");
		loquieroOrAhoranoCategory.addButton(ahoranoButton);

		var loquieroButton = ActionButton2();
		loquieroButton.setId("loquiero");
		loquieroButton.setLabel(context.getString(StringResourceIds.loquieroButtonLabel));
		loquieroOrAhoranoCategory.addButton(loquieroButton);

		EvdeNorManager.getInstance(context).addInteractiveCategory(loquieroOrAhoranoCategory);
	}

	/**
	 * Mirrors showLoquieroOrAhoranoNotification with conocermas in place of loquiero; the ahorano
	 * button keeps the same id, label and "BG" action.
	 */
	fun showConocermasOrAhoranoNotification(context: Context) {
		var conocermasOrAhoranoCategory = ButtonCategory();
		conocermasOrAhoranoCategory.setCategory("conocermas_OR_ahorano");

		var ahoranoButton = ActionButton2();
		ahoranoButton.setId("ahorano");
		ahoranoButton.setLabel(context.getString(StringResourceIds.ahoranoButtonLabel));
		ahoranoButton.setAction("BG");
		conocermasOrAhoranoCategory.addButton(ahoranoButton);

		var conocermasButton = ActionButton2();
		conocermasButton.setId("conocermas");
		conocermasButton.setLabel(context.getString(StringResourceIds.conocermasButtonLabel));
		conocermasOrAhoranoCategory.addButton(conocermasButton);

		EvdeNorManager.getInstance(context).addInteractiveCategory(conocermasOrAhoranoCategory);
	}

	/**
	 * The value is stored under the key "notification_service" as a STRING before registerDevice() and setRegistrationEnabled(true)
	 * run on the same manager.
	 */
	fun setNotificationService(applicationContext: Context, notificationService: String) {
		EvdeNorManager.getInstance(applicationContext).declarePreference("notification_service", notificationService, PushIOConstants.KeyValueType.STRING);
		EvdeNorManager.getInstance(applicationContext).registerDevice();
		EvdeNorManager.getInstance(applicationContext).setRegistrationEnabled(true);
	}

	/**
	 * Topic names go straight to Firebase and are not recorded here, so unsubscribing needs the
	 * same string.
	 */
	fun subscribeToTopic(topic: String) {
		FirebaseMessaging.getInstance().subscribeToTopic(topic);
	}

	/**
	 * The device id is read after unregisterUser() has run, so the logged value reflects the manager state
	 * after unregistering.
	 */
	fun unregisterUser(applicationContext: Context, userId: String) {
		var evdeNorManager = EvdeNorManager.getInstance(applicationContext);
		// The SDK call does not take userId; that value appears only in the trace log.
		evdeNorManager.unregisterUser();

		// A separate flag from the register trace, so each kind of tracing can be switched on or
		// off independently.
		if(isFeatureAvailable(RemoteConfigFlag.TRACE_PUSH_IO_USER_UNREGISTER)) {
			val deviceId = evdeNorManager.getUuid()
			Logger.debug("UNREGISTER_USER", LogPayload("PUSH_IO", deviceId, userId).build())
		}
	}

	fun unsubscribeFromTopic(topic: String) {
		FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
	}
}
