/*
 * Starts WelcomeActivity through the activity's welcomeActivityForResult launcher so its result
 * comes back.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent

import ar.com.zalvafen.login.view.welcome.WelcomeActivity

internal fun WelcomeLaunchBlock(activity: LoginRoutingActivity) = activity.welcomeActivityForResult.launch(
    Intent(activity, WelcomeActivity::class.java)
)
