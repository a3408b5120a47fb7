/*
 * Turns banner, menu and main-screen actions into Android navigation, with four outcomes: dialing
 * a number after a call permission request, opening a URL externally or in the in-app web view,
 * launching an app link only when some activity can handle it, or starting the Intent that
 * LinkManager resolves for a deeplink. The public entry points differ only in how they pick an
 * outcome: from a Type, from a BannerAction subclass or from a URL scheme. The only shared state
 * is phoneNumber, which startCall writes before dialPhone reads it.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import app.bottomsheet.AccountUIState
import app.lifecycle.PermissionHelper
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import com.zendalix.mobile.commons.api.model.AppLinkBannerAction
import com.zendalix.mobile.commons.api.model.BannerAction
import com.zendalix.mobile.commons.api.model.CallBannerAction
import com.zendalix.mobile.commons.api.model.DeeplinkBannerAction
import com.zendalix.mobile.commons.api.model.EventBannerAction
import com.zendalix.mobile.commons.api.model.Type

object BannerActionHandler {

    /**
     * Written by startCall and read by dialPhone. Because this object is a singleton, the latest
     * startCall wins, and reading the field before any startCall throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneNumber: String

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call.
     */
    fun dialPhone(context: Context) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }
        context.startActivity(intent)
    }

    fun startCall(context: Context, phone: String) {
        phoneNumber = phone
        // The context must be an Activity, or the cast throws ClassCastException. Dialing happens
        // in the callback given to requestCallPermission, so it reads phoneNumber as it stands
        // when that callback runs.
        PermissionHelper.requestCallPermission(context as Activity) {
            dialPhone(context)
        }
    }

    /**
     * Opens WhatsApp links directly; any other URL is shown in the in-app web view.
     */
    fun openLinkOrWebView(context: Context, url: String, title: String? = null) {
        // The check is a plain substring match anywhere in the string. The URL is trimmed only on
        // this branch and is passed to the web view as given.
        val intent = if (url.contains("wa.me")) {
            Intent(Intent.ACTION_VIEW, url.trim().toUri())
        } else {
            GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                context,
                title,
                url
            )
        }
        context.startActivity(intent)
    }

    fun openAppLink(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.trim().toUri())
        // When no installed activity resolves the Intent, nothing is started and nothing is
        // reported, which avoids ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    suspend fun handleDeeplinkAction(
        context: Context,
        action: String,
        linkManager: LinkManager,
        accountUIState: AccountUIState? = null,
        flow: String? = null,
    ) {
        // getLinkedDestination must return an Intent here, because any other result fails the cast
        // with an exception before anything is started.
        val intent = linkManager.getLinkedDestination(
            context,
            action.toUri(),
            flow,
            accountUIState
        ) as Intent
        context.startActivity(intent)
    }


    /**
     * Links of the see-more menu, read from remote config: a web link opens like any other link, a link of the app
     * (the user guide's onboarding) opens its screen.
     */
    fun handleAction(context: Context, action: String) =
        if (action.toUri().scheme in setOf("http", "https")) openLinkOrWebView(context, action) else openAppLink(context, action)

    /**
     * Banner and benefit actions of the main screen: a CALL with a click-to-call number dials it,
     * any other action goes through handleAction. The message titles the web view of EVENT links.
     */
    suspend fun handleAction(
        activity: Activity,
        type: Type?,
        redirect: String?,
        clickToCall: String? = null,
        message: String? = null,
        flow: String? = null,
        linkManager: LinkManager
    ) {
        // A CALL with a null or empty clickToCall falls through to the last branch, and
        // dispatchByType receives no phone there, so it does nothing. An EVENT with a null
        // redirect also lands there and, with a null action, does nothing.
        if (type == Type.CALL && !clickToCall.isNullOrEmpty()) {
            startCall(activity, clickToCall)
        } else if (type == Type.EVENT && redirect != null) {
            openLinkOrWebView(activity, redirect, message)
        } else {
            handleAction(activity, redirect, flow, linkManager, null, type)
        }
    }

    suspend fun handleTypedAction(
        context: Context,
        type: Type,
        action: String,
        linkManager: LinkManager
    ) {
        // Unlike dispatchByType, this treats every type other than APP_LINK and EVENT as a
        // deeplink, CALL included, and it passes on neither flow nor accountUIState.
        when (type) {
            Type.APP_LINK -> openAppLink(context, action)

            Type.EVENT -> openLinkOrWebView(context, action, null)

            Type.DEEP_LINK -> handleDeeplinkAction(
                context = context,
                action = action,
                linkManager = linkManager
            )

            else -> handleDeeplinkAction(
                context = context,
                action = action,
                linkManager = linkManager
            )
        }
    }

    /**
     * Resolves the action with no flow or account state, the same as the DEEP_LINK branch of
     * handleTypedAction.
     */
    suspend fun handleDeeplink(context: Context, action: String, linkManager: LinkManager) {
        handleDeeplinkAction(
            context = context,
            action = action,
            linkManager = linkManager
        )
    }

    suspend fun handleAction(
        context: Context,
        action: String?,
        flow: String?,
        linkManager: LinkManager,
        accountUIState: AccountUIState?,
        type: Type?
    ) {
        // Phone stays at its default, so a CALL routed through this overload never dials.
        dispatchByType(
            context = context,
            type = type,
            action = action,
            flow = flow,
            accountUIState = accountUIState,
            linkManager = linkManager
        )
    }

    suspend fun dispatchByType(
        context: Context,
        type: Type?,
        action: String?,
        phone: String? = null,
        title: String? = null,
        flow: String? = null,
        accountUIState: AccountUIState? = null,
        linkManager: LinkManager
    ) {
        // A null action or phone makes its branch a no-op, as do types without a branch. DEEP_LINK
        // and UNKNOWN are handled identically.
        when (type) {
            Type.CALL -> phone?.let { startCall(context, it) }
            // flow also serves as the web view title for events
            Type.EVENT -> action?.let { openLinkOrWebView(context, it, flow) }
            Type.DEEP_LINK -> action?.let {
                handleDeeplinkAction(
                    context = context,
                    action = it,
                    accountUIState = accountUIState,
                    flow = flow,
                    linkManager = linkManager
                )
            }
            Type.UNKNOWN -> action?.let {
                handleDeeplinkAction(
                    context = context,
                    action = it,
                    accountUIState = accountUIState,
                    flow = flow,
                    linkManager = linkManager
                )
            }
            Type.APP_LINK -> action?.let { openAppLink(context, it) }
            else -> {}
        }
    }

    suspend fun handleBannerAction(context: Context, action: BannerAction, linkManager: LinkManager) {
        // Chooses by the action's runtime class, and any BannerAction subclass not listed here is
        // ignored.
        when (action) {
            is EventBannerAction -> {
                openLinkOrWebView(context, action.urlRedirect, null)
            }

            is DeeplinkBannerAction -> {
                handleDeeplinkAction(
                    context = context,
                    action = action.urlRedirect,
                    linkManager = linkManager
                )
            }

            is CallBannerAction -> {
                startCall(context, action.callAction)
            }

            is AppLinkBannerAction -> {
                openAppLink(
                    context,
                    action.urlRedirect

                )
            }

            else -> {}
        }
    }
}
