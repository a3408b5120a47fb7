package app.push

import android.content.Context
import evdenor.EvdeNorManager

/**
 * Runs the shared registration first, then calls EvdeNorManager.setDebugLogging(false) after it.
 */
class DefaultPushManager: PushManager() {
	override fun registerUser(applicationContext: Context, userId: String) {
		super.registerUser(applicationContext, userId)
		EvdeNorManager.setDebugLogging(false)
	}
}
