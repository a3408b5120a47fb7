/*
 * An abstract base activity that hosts Compose content inside a shared frame made of a top bar, a
 * loading indicator and a full-screen error view, all driven by the view model's state. Subclasses
 * supply `viewModel` and build their UI with `startBaseScreen` or `loadGenericError`. They route
 * `ScreenAction`s through `handleAction`, which mostly delegates to the view model. Creation
 * applies the open transition, configures the window and registers an optional back callback. Each
 * time it composes, `WhiteBaseScreen` reads `errorState` and `isLoading` from the view model to
 * choose between the error view and the normal scaffold.
 */
package ar.com.zalvafen.galnorix.compose.main

import a1.j1_2
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import errors.buildTransactionalError
import errorview.ErrorContent
import k2.v1_2
import commons.view.components.LoaderComponent as LoadingIndicator
import network.ApiError
import network.ApiResult
import res.R
import screen.LoadingView
import session.LogoutReason
import common.ErrorState
import app.offline.ScreenAction
import ui.theme.AppTypography
import ui.theme.AppColors.screenBackground as ScreenBackground
import ui.theme.AppColors.TitleText as TitleTextColor
import ui.theme.AppColors.IconTint as TopBarIconColor
import ui.theme.AppColors.TitleText as TopBarTitleColor
import transitions.ActivityTransitions
import viewmodel.WhiteBaseViewModel

abstract class WhiteBaseActivity : ApplicationActivity() {

    /**
     * Supplies all the state this frame reads (`errorState`, `isLoading`, `transactionalTexts`)
     * and receives every user action; it is first used by `handleAction` or the composed UI, not
     * by `onCreate`.
     */
    abstract val viewModel: WhiteBaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityTransitions.applyOpenTransition(this)
        configureWindow()
        // `backAction` is read only here, once per creation, so it must already be non-null when
        // `onCreate` runs; setting it later registers nothing.
        registerBackCallback()
    }

    /**
     * Each action maps to exactly one call, and only `TransactionalError` leaves this activity.
     */
    fun handleAction(action: ScreenAction) {
        when(action) {
            is ScreenAction.Refresh -> viewModel.refresh()
            is ScreenAction.TrackScreen -> viewModel.trackScreen()
            is ScreenAction.TrackEvent -> viewModel.trackEvent(action.event)
            is ScreenAction.Continue -> viewModel.onContinue()
            is ScreenAction.TransactionalError -> {
                val iconRes = action.iconRes
                val org = action.org
                val title = viewModel.transactionalTexts.title
                // A blank title such as "  " becomes null, so `buildTransactionalError` receives
                // either real text or null, never whitespace; the message is treated the same way.
                val errorTitle = title.takeIf { !it.isBlank() }
                val text = viewModel.transactionalTexts.message
                val errorText = text.takeIf { !it.isBlank() }
                val errorModel = buildTransactionalError(
                    iconRes = iconRes,
                    org = org,
                    errorTitle = errorTitle,
                    errorText = errorText,
                    nextTitle = action.nextTitle
                )

                startActivity(GenericTransactionalErrorActivity.newIntent(context = this, errorModel = errorModel))
                // Finishing after the start removes this screen from the back stack, so leaving
                // the error activity does not return here.
                finish()
            }
            is ScreenAction.Navigate -> navigateTo(action.destination)
            is ScreenAction.Update -> viewModel.update(action.value)
        }
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    private fun WhiteBaseScreen(
        modifier: Modifier = Modifier,
        hasBackButton: Boolean = true,
        hasCloseButton: Boolean = true,
        title: String? = null,
        onBackPressed: () -> Unit,
        onCancelPressed: () -> Unit,
        body: @Composable () -> Unit
    ) {
        // The error branch is checked first, so while `hasError` is true there is no scaffold, no
        // top bar and no loading indicator.
        if (viewModel.errorState.hasError) {
            // The error screen replaces the whole content
            Column(modifier = j1_2.a(Modifier)) {
                val state = viewModel.errorState
                // Only an `ApiError` with `isSessionExpired` logs out. Any other result, including
                // a non-`ApiError`, shows `GenericError` with the view model's title and
                // description, and these explicit arguments replace the string-resource defaults
                // even when they are null.
                if (state.result is ApiError<*>) {
                    if ((state.result as ApiError<*>).isSessionExpired)
                        logout(LogoutReason.SESSION_EXPIRED)
                    else
                        GenericError(state, viewModel.errorState.title, viewModel.errorState.description)
                } else {
                    GenericError(state, viewModel.errorState.title, viewModel.errorState.description)
                }
            }
        } else {
            LoadingView {
                Scaffold(
                    modifier = j1_2.a(Modifier),
                    topBar = {
                        if (hasCloseButton) {
                            // The first two slots of Material3 `TopAppBarColors`, the container
                            // and scrolled container colors, get the same value, so the bar does
                            // not change color on scroll.
                            val colors = TopAppBarColors(
                                v1_2.b.h(),
                                v1_2.b.h(),
                                TopBarIconColor,
                                TopBarTitleColor,
                                TopBarIconColor
                            )

                            CenterAlignedTopAppBar(
                                title = {
                                    if (title != null) {
                                        Text(
                                            text = title,
                                            style = AppTypography.titleStyle.copy(color = TitleTextColor)
                                        )
                                    }
                                },
                                navigationIcon = {
                                    if (hasBackButton) {
                                        IconButton(onClick = onCancelPressed) {
                                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                                        }
                                    }
                                },
                                actions = {
                                    if (!hasBackButton) {
                                        IconButton(
                                            onClick = { onBackPressed() },
                                            modifier = Modifier.padding(top = 8.dp, end = 8.dp)
                                        ) {
                                            Icon(Icons.Filled.Close, contentDescription = null)
                                        }
                                    }
                                },
                                colors = colors
                            )
                        }
                    },
                    backgroundColor = v1_2.b.h()
                ) {
                    Column {
                        // The indicator is drawn above the body rather than instead of it, so
                        // `body()` stays composed while loading.
                        if (viewModel.isLoading) {
                            LoadingIndicator()
                        }
                        body()
                    }
                }
            }
        }
    }

    @Composable
    fun CheckErrorResponse(
        response: ApiError<*>,
        showCustomError: @Composable () -> Unit,
        showOfflineError: @Composable () -> Unit
    ) {
        // The session-expiry check comes first, so a response that is both expired and offline
        // logs out instead of showing the offline view.
        if (response.isSessionExpired) logout(LogoutReason.SESSION_EXPIRED)
        else if (response.isOffline)
            showOfflineError()
        else
            showCustomError()
    }

    fun startBaseScreen(
        modifier: Modifier = Modifier,
        hasBackButton: Boolean = true,
        hasCloseButton: Boolean = true,
        title: String? = null,
        onCloseClick: () -> Unit = { closeScreen() },
        onBackClick: () -> Unit = { onBackPressedDispatcher.onBackPressed() },
        content: @Composable () -> Unit
    ) {
        // `setContent` replaces whatever the activity showed before, so each call to this method,
        // including the one inside `loadGenericError`, rebuilds the entire screen.
        setContent {
            Column(
                modifier = Modifier.fillMaxSize().background(ScreenBackground)
            ) {
                WhiteBaseScreen(
                    modifier = modifier,
                    hasBackButton = hasBackButton,
                    hasCloseButton = hasCloseButton,
                    title = title,
                    onBackPressed = {
                        onCloseClick()
                        viewModel.onClose()
                        ActivityTransitions.applyCloseTransition(this@WhiteBaseActivity)
                    },
                    onCancelPressed = {
                        viewModel.onBack()
                        onBackClick()
                    },
                    body = {
                        content()
                    }
                )
            }
        }
    }

    @Composable
    private fun GenericError(
        model: ErrorState,
        title: String? = getString(R.string.generic_error_title),
        description: String? = getString(R.string.generic_error_message)
    ) {
        // For example, title "Oops" and description "Try later" are logged as "Oops Try later",
        // and the third argument is the title, or "" when the title is null.
        viewModel.trackError(
            model.result,
            String.format("%1\$s %2\$s", title, description),
            title ?: String()
        )
        // Keyed on the activity, the lambda survives recompositions. Unlike the close icon, it
        // calls `viewModel.onClose` before `closeScreen`.
        val onCancelPressed = remember(this) {{ viewModel.onClose(); closeScreen(); ActivityTransitions.applyCloseTransition(this) }}
        ErrorContent(
            message = title,
            action = description,
            onActionPressed = onCancelPressed
        )
    }

    // Shows the base screen without a top bar and hands the error to the view model
    fun loadGenericError(
        model: ApiResult<*>? = null,
        title: String? = null,
        description: String? = null
    ) = startBaseScreen(hasCloseButton = false) {
        // The three arguments are passed to the view model unchanged, with null for any the caller
        // omitted.
        viewModel.setError(
            model,
            title,
            description
        )
    }

    /**
     * A subclass that overrides this with a non-null lambda takes over the system back press; null
     * leaves the dispatcher's default handling.
     */
    open val backAction: (() -> Unit)? = null

    fun registerBackCallback() {
        backAction?.let { actionOnBackPressed ->
            val onBackCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = actionOnBackPressed()
            }
            // The callback is created enabled and bound to this activity's lifecycle, so the
            // dispatcher drops it when the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, onBackCallback)
        }
    }
}
